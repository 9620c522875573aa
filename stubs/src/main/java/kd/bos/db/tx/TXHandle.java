/*
 * Stand-in for the business platform's transaction handle: the in-memory store has no
 * transactions, so the handle is a plain one.
 */
package kd.bos.db.tx;

public class TXHandle {

    public void markRollback() {
    }

    public void close() {
    }
}
