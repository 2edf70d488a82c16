/*
 * Subclass of FullyLinearLayoutManager whose canScrollVertically always returns false, so a
 * RecyclerView using it does not scroll vertically itself.
 */
package net.britelix.app.ui;

import android.content.Context;

import net.britelix.app.widgets.pull.layoutmanager.FullyLinearLayoutManager;

class SearchResultFixedLayoutManager extends FullyLinearLayoutManager {

    private SearchResultActivity activity;

    SearchResultFixedLayoutManager(SearchResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
