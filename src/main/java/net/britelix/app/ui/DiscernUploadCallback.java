/*
 * Upload listener for DiscernResultActivity. On success it shows the uploaded image by joining the
 * returned key onto a fixed image host, then requests scan results for that key using the
 * activity's searchType. On failure it shows a toast and hides the progress dialog.
 */
package net.britelix.app.ui;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;

import net.britelix.app.listener.UploadListener;
import net.britelix.app.utils.ImageOptions;

class DiscernUploadCallback implements UploadListener {
    final DiscernResultActivity activity;

    DiscernUploadCallback(DiscernResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key) {
        ImageLoader.getInstance().displayImage("http://images.example/" + key,
                activity.ivOriginImage, ImageOptions.pictureOptions);
        //请求扫描结果数据
        activity.fetchScanImages(key, activity.searchType);
    }

    @Override
    public void onFailure(String key, ResponseInfo info) {
        activity.showToast("上传图片失败！");
        activity.hideProgressDialog();
    }
}
