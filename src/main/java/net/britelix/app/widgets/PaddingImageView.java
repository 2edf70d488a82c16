/*
 * Adds no behaviour of its own. All three constructors pass straight to ImageView, so it measures,
 * draws and reads attributes exactly as a plain ImageView; only its type sets it apart in layouts.
 */
package net.britelix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表封面图片（搜索结果、作者和拍品列表的 img_cover）
 */
public class PaddingImageView extends ImageView {

    public PaddingImageView(Context context) {
        super(context);
    }

    public PaddingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaddingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
