/*
 * Stand-in for the business platform's transaction entry: hands out a plain handle.
 */
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
