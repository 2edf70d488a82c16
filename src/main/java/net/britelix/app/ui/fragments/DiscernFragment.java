/*
 * Drives a camera capture screen. The camera opens whenever the fragment is resumed, visible and
 * has permission, and it is released on pause or hide. Preview needs both an open camera and a
 * live surface, so openCamera and surfaceCreated each call startPreview, and whichever comes
 * second starts it. Touches focus on the square frame's centre after converting it to the camera's
 * -1000..1000 area coordinates. The shutter hands the capture to PictureSaveCallback, and
 * saveAndDiscern writes a JPEG and opens the result screen tagged with the current mode.
 */
package net.britelix.app.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.britelix.app.R;
import net.britelix.app.ui.DiscernResultActivity;
import net.britelix.app.ui.MainActivity;
import net.britelix.app.widgets.camera.CameraHelper;

/**
 * 鉴定页：相机预览，方框（印章）或长条框（落款）取景，触摸对焦，拍照后裁出框内的图存成文件，
 * 打开 DiscernResultActivity。相机在 MainActivity 的权限获准后打开。
 */
public class DiscernFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener {

    SurfaceView previewView;
    View squareFrame;
    View stripFrame;
    ImageView thumbnailView;
    private TextView sealModeText;
    private TextView inscriptionModeText;

    private final CameraHelper cameraHelper = new CameraHelper();
    Camera camera;
    /**
     * True only while the preview runs. It gates focusing and the shutter, and every path that
     * stops the preview clears it.
     */
    boolean isPreviewing;
    /**
     * Chooses both the visible frame and the type extra sent with the saved picture.
     */
    boolean isSquareMode = true;
    Bitmap pictureBitmap;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview cannot start without it.
     */
    private boolean surfaceReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discern, container, false);
        previewView = (SurfaceView) view.findViewById(R.id.discern_preview);
        squareFrame = view.findViewById(R.id.discern_square_frame);
        stripFrame = view.findViewById(R.id.discern_strip_frame);
        thumbnailView = (ImageView) view.findViewById(R.id.discern_thumbnail);
        sealModeText = (TextView) view.findViewById(R.id.discern_mode_seal);
        inscriptionModeText = (TextView) view.findViewById(R.id.discern_mode_inscription);

        // Surface callbacks arrive after this method returns, so starting the preview waits on
        // surfaceCreated.
        previewView.getHolder().addCallback(this);
        previewView.setOnTouchListener(new FocusTouchListener(this));
        sealModeText.setOnClickListener(this);
        inscriptionModeText.setOnClickListener(this);
        view.findViewById(R.id.discern_take_picture).setOnClickListener(this);
        view.findViewById(R.id.discern_history).setOnClickListener(new HistoryOpenListener(this));
        showMode(true);

        // 权限此时还没批下来的话，等 MainActivity 通知
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setGrantListener(this::openCamera);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opening while hidden would hold the camera for a tab that is not shown. Without
        // permission, the grant listener opens it later instead.
        if (!isHidden() && hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause frees the camera for other apps, and onResume reopens it.
        closeCamera();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            closeCamera();
        } else if (hasCameraPermission()) {
            openCamera();
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    void openCamera() {
        // If the helper hands back null, startPreview's guard turns the call into a no-op.
        camera = cameraHelper.open();
        startPreview();
    }

    private void closeCamera() {
        cameraHelper.release();
        // Clearing isPreviewing as well lets the next openCamera start the preview again instead
        // of being skipped by the guard.
        camera = null;
        isPreviewing = false;
    }

    /**
     * 相机已开、画面已就绪时开始预览，先用相机默认区域对焦，完成后再对准取景框中心（CameraFocusListener）。
     */
    private void startPreview() {
        // Both openCamera and surfaceCreated call this method. The guard makes the earlier of the
        // two a no-op and blocks a second start while a preview is running.
        if (camera == null || !surfaceReady || isPreviewing) {
            return;
        }
        // The helper's result is stored, so a failed start leaves isPreviewing false and the next
        // call tries again.
        isPreviewing = cameraHelper.startPreview(previewView.getHolder());
        if (isPreviewing) {
            cameraHelper.focusAt(null, new CameraFocusListener(this));
        }
    }

    /**
     * 对准 point（方框内的坐标）对焦。这里不带回调，CameraFocusListener 在对焦完成时调用它也不会循环。
     */
    void focusOnPoint(Point point) {
        float x = squareFrame.getLeft() + point.x;
        float y = squareFrame.getTop() + point.y;
        // 预览转了 90 度：相机的 x 轴沿画面向下，y 轴沿画面向左，范围 -1000..1000
        int cameraX = (int) (y / previewView.getHeight() * 2000 - 1000);
        int cameraY = (int) (1000 - x / previewView.getWidth() * 2000);
        // Centres a 200-unit square on the point, clamped to stay within -1000..1000. A cameraX of
        // -62 gives left -162. A cameraX of 950 gives 800, not 850, which keeps the right edge at
        // 1000.
        int left = Math.max(-1000, Math.min(cameraX - 100, 800));
        int top = Math.max(-1000, Math.min(cameraY - 100, 800));
        cameraHelper.focusAt(new Rect(left, top, left + 200, top + 200), null);
    }

    /**
     * 裁好的图存到缓存目录，再打开鉴定结果页（type 1 印章，2 落款）。
     */
    void saveAndDiscern(Bitmap bitmap) {
        // The millisecond timestamp gives each capture its own file in the cache directory.
        File file = new File(getActivity().getCacheDir(), "discern_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.e(e.toString());
            return;
        }
        Intent intent = new Intent(getActivity(), DiscernResultActivity.class);
        intent.putExtra("strPath", file.getAbsolutePath());
        intent.putExtra("type", isSquareMode ? 1 : 2);
        startActivity(intent);
    }

    private void showMode(boolean square) {
        isSquareMode = square;
        // INVISIBLE 保留位置：对焦总以方框中心为准
        squareFrame.setVisibility(square ? View.VISIBLE : View.INVISIBLE);
        stripFrame.setVisibility(square ? View.INVISIBLE : View.VISIBLE);
        int selected = ContextCompat.getColor(getActivity(), R.color.red);
        int normal = ContextCompat.getColor(getActivity(), R.color.white);
        sealModeText.setTextColor(square ? selected : normal);
        inscriptionModeText.setTextColor(square ? normal : selected);
    }

    /**
     * MainActivity 把没被子 View 处理的触摸交给这里：单指按下时对准取景框中心对焦。
     */
    public boolean onTouchEvent(MotionEvent event) {
        // The touch position is ignored: focus always goes to the frame centre, and nothing
        // happens unless the preview is running.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isPreviewing) {
            focusOnPoint(new Point(squareFrame.getWidth() / 2, squareFrame.getHeight() / 2));
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discern_mode_seal:
                showMode(true);
                break;
            case R.id.discern_mode_inscription:
                showMode(false);
                break;
            case R.id.discern_take_picture:
                // Checking isPreviewing and clearing it right after means a second tap before the
                // preview restarts takes no second picture. android.hardware.Camera also stops its
                // preview when a picture is taken.
                if (isPreviewing) {
                    cameraHelper.takePicture(new PictureSaveCallback(this));
                    isPreviewing = false;
                }
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open here; only the preview stops, and the next surfaceCreated restarts
        // it through startPreview.
        cameraHelper.stopPreview();
        isPreviewing = false;
    }
}
