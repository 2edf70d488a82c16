/*
 * Uploads files to a storage service through one lazily built UploadManager. The manager's target
 * host is chosen from a system property the first time an upload runs. Results are passed to an
 * UploadListener as either the stored key or the failing response.
 */
package net.britelix.app.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import net.britelix.app.listener.UploadListener;

import org.json.JSONObject;

/**
 * 七牛上传. The upload host is the SDK's own unless the "app.upload.host" property (host:port, plain http) names another.
 */
public class QiniuUploader {
    /**
     * Created on first use and reused for every later upload.
     */
    private static UploadManager uploadManager;

    private QiniuUploader() {
    }

    /**
     * Synchronized so concurrent first uploads build only one manager. The property is read only
     * at that first build, and later changes are ignored.
     */
    private static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            String host = System.getProperty("app.upload.host");
            uploadManager = host == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host})).useHttps(false).build());
        }
        return uploadManager;
    }

    /**
     * Uploads the file at path with the upload token. With key null the store names the file (by its hash);
     * the listener gets the name the file is stored under.
     */
    public static void uploadFile(String path, String token, final UploadListener listener, String key) {
        // The trailing null passes no extra upload options.
        getUploadManager().put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String upKey, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // When the caller passed no key, the callback's key may be null, so the stored
                    // name is taken from the response's "key" field.
                    listener.onSuccess(upKey != null ? upKey : response.optString("key"));
                } else {
                    listener.onFailure(upKey, info);
                }
            }
        }, null);
    }
}
