/*
 * Shows one image through a matrix that can be panned with one finger and pinch-zoomed.
 * resetMatrix recentres the image whenever the image, view size or display mode changes. Pinch
 * zoom is clamped relative to the scale of the current display mode.
 */
package net.britelix.app.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的大图。两种显示方式：原始像素大小（印章按实际尺寸缩放后的图）和适应屏幕，
 * 印章默认原始大小，其他图默认适应屏幕；switchDisplayMode 在两者间切换。
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Zoom limits are multiples of baseScale, so the allowed range follows the display mode.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 5f;

    /**
     * The only transform applied; it holds scale and translation, never rotation.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /** true：适应屏幕；false：原始像素大小 */
    private boolean fitScreen = false;
    /** 当前显示方式的初始比例，缩放以它为基准 */
    private float baseScale = 1f;
    /**
     * Last pointer position, used to turn move events into pan deltas.
     */
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, this);
        // Without the MATRIX scale type, ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Seals start at original size and other images start fitted; the matrix is rebuilt
     * immediately.
     */
    public void setIsSeal(boolean isSeal) {
        fitScreen = !isSeal;
        resetMatrix();
    }

    public void switchDisplayMode() {
        fitScreen = !fitScreen;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image discards the old pan and zoom.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the view has a size, resetMatrix returns early, so this call does the first real
        // layout.
        resetMatrix();
    }

    /** 按当前显示方式把图片居中 */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // 构造函数里 ImageView 可能先于本类字段初始化就设置图片
        if (scaleDetector == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 540x480 image give min(2.0, 4.0) = 2.0 when fitted, or
        // 1.0 at original size.
        baseScale = fitScreen ? Math.min((float) getWidth() / dw, (float) getHeight() / dh) : 1f;
        imageMatrix.setScale(baseScale, baseScale);
        // Centres the scaled image: with scale 2, the offset is ((1080-1080)/2, (1920-960)/2) =
        // (0, 480).
        imageMatrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked even while the pan code
        // below runs.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with a single finger and no pinch in progress, so a pinch
                // never also drags the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指从它当前位置继续拖动
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Because the matrix holds only scale and translation, MSCALE_X is the current uniform
        // scale.
        float current = values[Matrix.MSCALE_X];
        float target = Math.max(baseScale * MIN_ZOOM,
                Math.min(baseScale * MAX_ZOOM, current * detector.getScaleFactor()));
        // Example: baseScale 2 caps the scale at 10. From a current scale of 9 with a factor of
        // 1.5, the target 13.5 is clamped to 10, so the image is scaled by 10/9 around the focus
        // point.
        float factor = target / current;
        imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(imageMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
