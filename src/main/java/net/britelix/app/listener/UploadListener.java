/*
 * Reports an image upload's result; both callbacks get the key so the caller can tell uploads
 * apart, and a failure also gets the Qiniu ResponseInfo.
 */
package net.britelix.app.listener;

import com.qiniu.android.http.ResponseInfo;

/** 图片上传结果 */
public interface UploadListener {
    void onSuccess(String key);

    void onFailure(String key, ResponseInfo info);
}
