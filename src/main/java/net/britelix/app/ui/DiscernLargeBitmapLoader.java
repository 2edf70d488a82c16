/*
 * Observable source that downloads the image at the given URL and emits it as one Bitmap. Any
 * exception is printed and a null bitmap is emitted instead, so subscribers such as
 * DiscernLargeBitmapAction must accept null. Only onNext is called, and neither onCompleted nor
 * onError is ever signalled.
 */
package net.britelix.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

class DiscernLargeBitmapLoader implements Observable.OnSubscribe<Bitmap> {

    private DiscernLargeActivity activity;
    private final String url;

    DiscernLargeBitmapLoader(DiscernLargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        loadBitmap(subscriber);
    }

    private void loadBitmap(Subscriber<? super Bitmap> subscriber) {
        Bitmap bitmap = null;
        try {
            // openStream does blocking network I/O, so this source must be subscribed on a
            // background scheduler; on the Android main thread it fails.
            InputStream inputStream = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the try block succeeded, so a failure still produces one emission,
        // with null.
        subscriber.onNext(bitmap);
    }
}
