/*
 * Refits a PhotoView's zoom once its image has finished loading.
 */
package net.britelix.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The attacher fits its image only when the view's layout changes, so it is refitted once the
 * loaded image is in the view.
 */
class DiscernComparisonLoadListener extends SimpleImageLoadingListener {

    private final PhotoViewAttacher attacher;

    DiscernComparisonLoadListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a finished load triggers the refit; failed or cancelled loads fall to
        // SimpleImageLoadingListener's empty handlers.
        attacher.update();
    }
}
