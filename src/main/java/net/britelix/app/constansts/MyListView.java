/*
 * Makes a ListView as tall as all its rows, so it can sit inside a scrolling page.
 */
package net.britelix.app.constansts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 放在滚动页面中的 ListView: 按全部行的高度测量自己 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold; AT_MOST with it lets the list take the full height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
