/*
 * Shows one image full-screen in a ZoomImageView, handled by the "isSeal" type. Types 2 and 3 load
 * directly with seal mode off; type 3 also uses the small-picture options and a different title.
 * Any other type loads directly when width or height is 0. Otherwise loadScaledBitmap fetches the
 * bitmap on an io thread with DiscernLargeBitmapLoader and delivers it on the main thread to
 * DiscernLargeBitmapAction, which is given this activity. scaleBitmap resizes a bitmap to the size
 * derived from width, height and the screen dpi. Each menu click toggles the display mode.
 */
package net.britelix.app.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;
import net.britelix.app.utils.ImageOptions;
import net.britelix.app.widgets.ZoomImageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 印章大图
 */
public class DiscernLargeActivity extends BaseActivity {

    private ZoomImageView zoomImageView;
    private double width;
    private double height;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discern_result_large);
    }

    @Override
    protected void initListener() {
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * 获取图片路径
         */
        String path = "http://cdn.gallery.example/" + getIntent().getStringExtra("path");
        int sealType = getIntent().getIntExtra("isSeal", 1);
        width = getIntent().getDoubleExtra("width", 0);
        height = getIntent().getDoubleExtra("height", 0);

        Logger.d("DEV : path == " + path);
        Logger.d("DEV : width == " + width);
        Logger.d("DEV : height == " + height);

        // The title is set first for every type; type 3 replaces it below.
        setTitleWithMenuAndNavigation(R.string.details01, R.menu.menu_large, 1, true);

        if (sealType == 2) {
            zoomImageView.setIsSeal(false);
            ImageLoader.getInstance().displayImage(path, zoomImageView);
        } else if (sealType == 3) {
            zoomImageView.setIsSeal(false);
            setTitleWithMenuAndNavigation(R.string.details03, R.menu.menu_large, 1, false);
            ImageLoader.getInstance().displayImage(path, zoomImageView, ImageOptions.smallPictureOptions);
        } else {
            // A zero side would make the aspect ratio 0 or infinite in scaleBitmap, so such images
            // load unscaled.
            if (width == 0 || height == 0) {
                ImageLoader.getInstance().displayImage(path, zoomImageView);
            } else {
                loadScaledBitmap(path);
            }


        }

    }

    public void loadScaledBitmap(String path) {
        // The loader runs on an io thread because of subscribeOn, and the action runs on the main
        // thread because of observeOn.
        Observable.create(new DiscernLargeBitmapLoader(this, path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DiscernLargeBitmapAction(this));
    }

    @Override
    public boolean handleMenuItemClick(MenuItem item) {
        // Every menu item toggles the same display mode.
        zoomImageView.switchDisplayMode();
        return true;
    }

    /**
     * scale bitmap by image real size
     */
    void scaleBitmap(Bitmap initialBitmap) {

        double widthMillimeter = width;
        double heightMillimeter = height;
        // width and height must both be non-zero; the caller has already routed zero sizes away
        // from this path.
        double aspectRatio = widthMillimeter / heightMillimeter;
        double screenDpi = getScreenDpi();
        double diagonalSquared = heightMillimeter * heightMillimeter + widthMillimeter * widthMillimeter;
        double dpiSquared = screenDpi * screenDpi;// DPI平方
        double diagonalToWidthSquared = 1 / (aspectRatio * aspectRatio) + 1;
        // The algebra reduces to width × dpi, since diagonalToWidthSquared equals (w²+h²)/w². For
        // example, width 2, height 1 and dpi 320 give aspect 2, diagonalSquared 5, dpiSquared
        // 102400 and divisor 1.25, so sqrt(409600) = 640 px.
        double widthPx = Math.sqrt(diagonalSquared * dpiSquared / diagonalToWidthSquared);
        // Continuing the example, 640 / 2 gives 320 px, which equals height × dpi.
        double heightPx = widthPx / aspectRatio;
        Logger.d("DEV : cal width == " + widthPx);
        Logger.d("DEV : cal height == " + heightPx);

        // The x and y factors are computed separately, so the bitmap may be stretched unevenly to
        // reach the target size.
        float scaleWidth = (float) widthPx / initialBitmap.getWidth();
        float scaleHeight = (float) heightPx / initialBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true filters the bitmap while scaling.
        Bitmap resizedBitmap = Bitmap.createBitmap(initialBitmap, 0, 0,
                initialBitmap.getWidth(), initialBitmap.getHeight(), matrix, true);

        // The check skips a bitmap that has already been recycled.
        if (!initialBitmap.isRecycled()) {
            initialBitmap.recycle();
        }
        System.gc();
        zoomImageView.setImageBitmap(resizedBitmap);
    }
}
