/*
 * Starts FamousDetailsActivity for one author result, passing its id and name as extras. It holds
 * the author object itself rather than a position. The activity is started from the adapter's
 * context field, which createHolder sets before any row exists to be tapped.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.ui.FamousDetailsActivity;

class SearchAuthorClickListener implements View.OnClickListener {
    final SearchAuthorAdapter adapter;
    final SearchResultEntity.AuthorEntity entity;

    SearchAuthorClickListener(SearchAuthorAdapter adapter, SearchResultEntity.AuthorEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,FamousDetailsActivity.class);
        intent.putExtra("id",entity.getId());
        intent.putExtra("name",entity.getName());
        adapter.context.startActivity(intent);
    }
}
