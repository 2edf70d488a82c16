/*
 * Starts FamousDetailsActivity for the author captured at bind time, passing its id as "id" and
 * its name as "name".
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import net.britelix.app.entity.SearchResultEntity;
import net.britelix.app.ui.FamousDetailsActivity;

class AuthorClickListener implements View.OnClickListener {
    final AuthorAdapter adapter;
    final SearchResultEntity.AuthorEntity entity;

    AuthorClickListener(AuthorAdapter adapter, SearchResultEntity.AuthorEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The adapter sets context in createItemHolder, which always runs before a holder is bound
        // and this listener exists.
        Intent intent = new Intent(adapter.context, FamousDetailsActivity.class);
        intent.putExtra("id", entity.getId());
        intent.putExtra("name", entity.getName());
        adapter.context.startActivity(intent);
    }
}
