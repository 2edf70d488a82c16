/*
 * Shows two images from the CDN for detail comparison, both zoomable. The path from the "path"
 * extra goes to the PhotoView. The path from the "key" extra goes to a plain ImageView, which gets
 * zoom from a separate PhotoViewAttacher. Both images are requested with the same thumbnail query
 * appended, and the title is set after both loads start.
 */
package net.britelix.app.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.britelix.app.R;
import net.britelix.app.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description: 细节对比。
 */
public class DiscernComparisonActivity extends BaseActivity {

    /**
     * The original image, shown with zoom handling from PhotoView's own attacher.
     */
    private PhotoView originView;

    private ImageView gotView;
    /**
     * Created once in initListener, so initListener must run before initData, which hands this
     * attacher to the load listener.
     */
    private PhotoViewAttacher gotAttacher;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discern_result_comparison);
    }

    @Override
    protected void initListener() {
        originView = (PhotoView) findViewById(R.id.pv_comparison_origin);
        // PhotoView zooms with its own attacher; a second one would take its touches without its fitted matrix.
        originView.setZoomable(true);

        gotView = (ImageView) findViewById(R.id.pv_comparison_got);
        gotAttacher = new PhotoViewAttacher(gotView);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        /**
         * 获取图片路径
         */
        String originPath = getIntent().getStringExtra("path");
        String gotPath = getIntent().getStringExtra("key");
        // The "key" image's load listener holds the attacher, so it can act once the bitmap
        // arrives.
        ImageLoader.getInstance().displayImage("http://cdn.gallery.example/" + gotPath + "?imageMogr/v2/thumbnail/!500x500r", gotView,
                new DiscernComparisonLoadListener(gotAttacher));
        // The PhotoView is loaded without a listener because it zooms through its own attacher.
        ImageLoader.getInstance().displayImage("http://cdn.gallery.example/" + originPath + "?imageMogr/v2/thumbnail/!500x500r", originView);
        setTitleResWithNavigation(R.string.detailed_comparison, 1);
    }
}
