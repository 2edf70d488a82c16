/*
 * RxJava consumer that receives the downloaded bitmap and hands it to the activity's scaleBitmap
 * for the enlarged view.
 */
package net.britelix.app.ui;

import android.graphics.Bitmap;

import rx.functions.Action1;

class DiscernLargeBitmapAction implements Action1<Bitmap> {

    /**
     *显示放大的图
     */
    private DiscernLargeActivity activity;

    DiscernLargeBitmapAction(DiscernLargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    private void showBitmap(Bitmap bitmap) {
        // Skips null, which DiscernLargeBitmapLoader emits when download or decoding fails.
        if(bitmap!=null){
            activity. scaleBitmap(bitmap);
        }

    }
}
