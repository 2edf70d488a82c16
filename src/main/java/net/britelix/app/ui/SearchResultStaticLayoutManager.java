/*
 * Subclass of FullyLinearLayoutManager that always answers false to canScrollVertically, so its
 * RecyclerView stays still vertically.
 */
package net.britelix.app.ui;

import android.content.Context;

import net.britelix.app.widgets.pull.layoutmanager.FullyLinearLayoutManager;

class SearchResultStaticLayoutManager extends FullyLinearLayoutManager {
    private SearchResultActivity activity;
    SearchResultStaticLayoutManager(SearchResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
