/*
 * Pauses the given image loader while a RecyclerView moves and resumes it when scrolling stops, so
 * rows scroll without image work in between. The two flags choose which movement pauses it:
 * pauseOnScroll for finger dragging, pauseOnFling for the settling after a fling.
 */
package net.britelix.app.scroll;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** RecyclerView 滚动时按设置暂停图片加载, 停止时恢复 */
public class ImageScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle resumes whatever the flags say. Example with (true, false): dragging
                // pauses, and the fling that follows does not resume, so loading stays paused
                // until the list is idle.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
