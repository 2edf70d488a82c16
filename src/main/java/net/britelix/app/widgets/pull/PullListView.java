/*
 * The pull gesture is stored as pullDistance and shown as the list's top padding, and dispatchDraw
 * writes the hint text inside that gap. onTouchEvent grows and settles the padding and starts
 * onRefresh. The footer click or an idle scroll that shows the footer starts onLoadMore. The
 * refreshing, loadingMore and loadMoreEnd flags keep the two loads apart, and the caller must end
 * each load with stopRefresh, stopLoadMore or showLoadMoreEnd, or no further load starts.
 */
package net.britelix.app.widgets.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。下拉提示画在顶部留白里，不占列表位置，
 * 所以 addHeaderView 加的行位置不变；加载更多是列表尾部的一行。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新和加载更多的回调 */
    public interface PullListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String TEXT_LOAD_MORE = "点击或上拉加载更多";

    private PullListener pullListener;
    private OnScrollListener scrollListener;
    private final TextView footerView;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel height that a pull must reach to refresh, which is also the padding held while
     * refreshing. At density 2 it is 120 px.
     */
    private final int refreshHeight;

    /**
     * -1 marks that no gesture is in progress.
     */
    private float lastY = -1;
    private int pullDistance;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnd;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setHeight(refreshHeight);
        footerView.setText(TEXT_LOAD_MORE);
        footerView.setOnClickListener(v -> startLoadMore());
        // Added as not selectable, so item clicks skip the footer and only its own click listener
        // reacts to taps.
        addFooterView(footerView, null, false);
        // Calls super so this view stays the list's real scroll listener. The override below only
        // stores an outside listener to forward to.
        super.setOnScrollListener(this);
    }

    public void setPullListener(PullListener pullListener) {
        this.pullListener = pullListener;
    }

    /** 外部的滚动监听经本类转发，本类自己要用滚动状态判断是否到底 */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 结束刷新（updated 不用）。刷新后可以重新加载更多。
     */
    public void stopRefresh(boolean updated) {
        refreshing = false;
        setPull(0);
        loadMoreEnd = false;
        loadingMore = false;
        footerView.setText(TEXT_LOAD_MORE);
    }

    /** 这一页加载完了，可以继续加载 */
    public void stopLoadMore() {
        loadingMore = false;
        loadMoreEnd = false;
        footerView.setText(TEXT_LOAD_MORE);
    }

    /** 没有更多数据：尾部显示 text，不再触发加载，直到下次刷新 */
    public void showLoadMoreEnd(String text) {
        loadingMore = false;
        loadMoreEnd = true;
        footerView.setText(text);
    }

    private void startLoadMore() {
        // A load starts only when nothing is loading, the end has not been reached and no refresh
        // is running. Repeated footer taps while loading are ignored.
        if (pullListener == null || loadingMore || loadMoreEnd || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        pullListener.onLoadMore();
    }

    private void setPull(int distance) {
        pullDistance = distance;
        // Only the top padding changes, so rows slide down by the pull and the header rows keep
        // their positions.
        setPadding(getPaddingLeft(), distance, getPaddingRight(), getPaddingBottom());
    }

    private boolean isAtTop() {
        // The first row counts as at the top only when it starts at or below the current top
        // padding, so a list scrolled even one pixel down does not start a pull.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN went elsewhere, the first move only records its position, so dy
                // starts at 0 instead of jumping from -1.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Keeps handling moves while pullDistance > 0, so an upward move can shrink the
                // pull back to 0 before normal scrolling resumes. Returning true keeps the list
                // from scrolling meanwhile. Example: a 100 px finger move adds 50 px of padding.
                if (!refreshing && isAtTop() && (dy > 0 || pullDistance > 0)) {
                    // 阻尼：手指移动一半的距离
                    setPull(Math.max(0, pullDistance + (int) (dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && pullDistance > 0) {
                    // With refreshHeight 120, a release at pull 150 snaps to 120 and refreshes,
                    // while a release at 90 snaps back to 0. Without a listener, any pull snaps
                    // back to 0.
                    if (pullDistance >= refreshHeight && pullListener != null) {
                        refreshing = true;
                        setPull(refreshHeight);
                        pullListener.onRefresh();
                    } else {
                        setPull(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullDistance > 0) {
            String text = refreshing ? "正在刷新..." : (pullDistance >= refreshHeight ? "松开刷新" : "下拉刷新");
            // The baseline sits half a text height below the middle of the gap. For example, a
            // pull of 120 with 28 px text puts it at y = 74.
            canvas.drawText(text, getWidth() / 2f, pullDistance / 2f + textPaint.getTextSize() / 2, textPaint);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停下时尾部那一行露出来，就加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
