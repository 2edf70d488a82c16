/*
 * Draws the 27 index letters evenly down its height and turns touches into letter selections.
 * Moving a finger reports each newly entered letter to the listener and the overlay TextView.
 * Lifting or cancelling clears the highlight and hides the overlay.
 */
package net.britelix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条（A-Z 和 #）：触摸时回调选中的字母，并在 setTextView 给出的 TextView 中显示它
 */
public class SideBar extends View {

    /**
     * Called once per change of letter, not for every move event.
     */
    public interface OnLetterChangedListener {
        void onLetterSelected(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Text is drawn centred horizontally at 12sp, both set once in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView textView;
    /** 当前按下的字母，-1 表示没有 */
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel here, so paint setup happens whichever one inflates the
     * view.
     */
    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 gives 20 pixels per letter.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this offset centres the glyphs vertically inside each cell rather
        // than resting them on the cell top.
        float baseline = cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.RED : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch to a cell: at height 540, y=45 gives 45/540*27 = 2.25, truncated to 2,
        // which is "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            // Ending the touch clears the highlight, so the next touch reports its letter even if
            // it is the same one.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Down and move events land here. Indexes outside 0..26 are ignored, and repeating
                // the current letter is not reported again.
                if (index != selected && index >= 0 && index < LETTERS.length) {
                    selected = index;
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
