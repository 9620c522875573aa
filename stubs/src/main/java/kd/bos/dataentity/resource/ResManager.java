/*
 * Stand-in for the business platform's resource manager: there are no language packs here, so the
 * given text is used, filled with the arguments.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resId, String project, Object... args) {
        return String.format(text, args);
    }
}
