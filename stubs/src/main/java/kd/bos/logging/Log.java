/*
 * Stand-in for the business platform's Log.
 */
package kd.bos.logging;

public interface Log {

    void warn(String message, Throwable e);
}
