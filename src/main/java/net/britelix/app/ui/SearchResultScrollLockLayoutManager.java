/*
 * FullyLinearLayoutManager subclass whose canScrollVertically is fixed at false, which locks
 * vertical scrolling in the RecyclerView that uses it.
 */
package net.britelix.app.ui;

import android.content.Context;

import net.britelix.app.widgets.pull.layoutmanager.FullyLinearLayoutManager;

class SearchResultScrollLockLayoutManager extends FullyLinearLayoutManager {

    private SearchResultActivity activity;

    SearchResultScrollLockLayoutManager(SearchResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
