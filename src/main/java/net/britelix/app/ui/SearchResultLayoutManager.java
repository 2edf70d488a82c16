/*
 * FullyLinearLayoutManager subclass that reports no vertical scrolling, so the RecyclerView it
 * lays out never starts a vertical scroll itself.
 */
package net.britelix.app.ui;

import android.content.Context;

import net.britelix.app.widgets.pull.layoutmanager.FullyLinearLayoutManager;

class SearchResultLayoutManager extends FullyLinearLayoutManager {

    private SearchResultActivity activity;

    SearchResultLayoutManager(SearchResultActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    public boolean canScrollVertically() {
        return false;


    }
}
