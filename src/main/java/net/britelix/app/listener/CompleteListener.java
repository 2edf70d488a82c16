/*
 * Callback for a finished operation, carrying no result or error.
 */
package net.britelix.app.listener;

/** 某项操作完成 */
public interface CompleteListener {
    void onComplete();
}
