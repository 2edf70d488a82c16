/*
 * Callback that reports the chosen position as an int index.
 */
package net.britelix.app.listener;

/** 选中某一行/某一页时回调其位置 */
public interface PageListener {
    void onPageSelected(int position);
}
