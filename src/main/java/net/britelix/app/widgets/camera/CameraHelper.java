/*
 * Keeps one android.hardware.Camera for a capture screen, shared through the camera and previewing
 * fields. The expected order is open, startPreview, any number of focusAt calls, then takePicture
 * or release. focusAt and takePicture do nothing unless previewing is set. takePicture clears that
 * flag, so startPreview must run again before the next focus or shot.
 */
package net.britelix.app.widgets.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;

/**
 * 拍照页使用的后置相机：打开、竖屏预览、对焦、拍照、释放
 */
public class CameraHelper {

    public interface CameraFocusCallback {
        void onFocusComplete();
    }

    private Camera camera;
    private boolean previewing;

    /** 打开后置相机；已打开时返回同一个，打不开时返回 null */
    public Camera open() {
        if (camera == null) {
            try {
                // Camera.open() with no argument opens the first back-facing camera. If it throws,
                // for example because the camera is held elsewhere, the field stays null and a
                // later open() tries again.
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }

    /** 竖屏预览到 holder 的 Surface 上；成功开始预览时返回 true */
    public boolean startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return false;
        }
        try {
            // Orientation and surface must be set before startPreview. Rotating by 90 turns the
            // landscape sensor image upright on a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            previewing = false;
        }
        return previewing;
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public void release() {
        stopPreview();
        if (camera != null) {
            camera.release();
            // Nulling the field lets the next open() acquire a fresh camera instead of returning
            // the released one.
            camera = null;
        }
    }

    /**
     * 对 area（相机坐标 -1000..1000，null 为相机默认区域）自动对焦，结束时回调一次 callback（可为 null）。
     * 只在预览时有效。
     */
    public void focusAt(Rect area, final CameraFocusCallback callback) {
        if (camera == null || !previewing) {
            return;
        }
        try {
            // Cancels any focus still running before the areas change and a new focus starts. If
            // any call in this block throws, callback is never invoked.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            if (area != null && parameters.getMaxNumFocusAreas() > 0) {
                // 1000 is the top of Camera.Area's 1..1000 weight range. Cameras that report zero
                // focus areas ignore area and keep their default.
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (callback != null) {
                        callback.onFocusComplete();
                    }
                }
            });
        } catch (RuntimeException e) {
            // 不支持自动对焦的相机
        }
    }

    /** 拍一张 JPEG 交给 jpegCallback；拍照后预览停止。只在预览时有效。 */
    public void takePicture(Camera.PictureCallback jpegCallback) {
        if (camera == null || !previewing) {
            return;
        }
        // Cleared first because the camera stops its own preview after a picture. A later
        // stopPreview then skips camera.stopPreview.
        previewing = false;
        camera.takePicture(null, null, jpegCallback);
    }
}
