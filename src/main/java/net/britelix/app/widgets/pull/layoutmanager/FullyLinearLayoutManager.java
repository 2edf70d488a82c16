/*
 * Vertical, non-reversed LinearLayoutManager that always reports auto-measure on, so inside a
 * height-unbounded parent it lays out every row.
 */
package net.britelix.app.widgets.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 里的纵向列表：把所有行都排出来并量出总高度，列表不用自己滚动。
 * LinearLayoutManager 的 auto-measure 在高度不受限（ScrollView 给出 UNSPECIFIED）时正是这样做的，
 * 这里固定纵向并保持它开启。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
