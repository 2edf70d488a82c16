/*
 * Keeps a floating section header in FamousActivity in step with list scrolling. On each scroll it
 * sets the header text to the sort letters of the section at the top row. When the next section's
 * first row sits directly below that top row, it pushes the header up with a negative top margin
 * as that row arrives. selectedPosition carries the previous top row between calls.
 */
package net.britelix.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import net.britelix.app.entity.FamousEntity;

class FamousScrollListener implements AbsListView.OnScrollListener {
    final FamousActivity activity;

    FamousScrollListener(FamousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int section = activity.getSectionForPosition(firstVisibleItem);
        int nextSection = activity.getSectionForPosition(firstVisibleItem + 1);
        int nextSectionPosition = activity.getPositionForSection(nextSection);
        // Margin and text are reset only when the top row has changed since the last call, not on
        // every scroll event.
        if (firstVisibleItem != activity.selectedPosition) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout
                    .getLayoutParams();
            params.topMargin = 0;
            activity.titleLayout.setLayoutParams(params);
            activity.titleCatalog.setText(((FamousEntity) activity.famousAdapter.getItem(
                    activity.getPositionForSection(section))).getSortLetters());
        }
        // True only while the second visible row is the first row of the next section, which is
        // when the header may need pushing.
        if (nextSectionPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = activity.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout
                        .getLayoutParams();
                if (bottom < titleHeight) {
                    // E.g. a header 40 px tall and a top child whose bottom is at 25 px give a
                    // margin of -15, sliding the header 15 px up.
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    activity.titleLayout.setLayoutParams(params);
                } else {
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        activity.titleLayout.setLayoutParams(params);
                    }
                }
            }
        }
        activity.selectedPosition = firstVisibleItem;
    }
}
