/*
 * Opens SealDetailsActivity for a seal row of SearchSealSignatureAdapter. The extras are the
 * seal's id, its author name under "name", and a new ArrayList whose single entry is that seal; no
 * position is sent. The activity is started from the adapter's context, captured when holders are
 * created.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.britelix.app.entity.SealEntity;
import net.britelix.app.ui.SealDetailsActivity;

class SearchSealClickListener implements View.OnClickListener {
    final SearchSealSignatureAdapter adapter;
    final SealEntity entity;

    SearchSealClickListener(SearchSealSignatureAdapter adapter, SealEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,SealDetailsActivity.class);
        intent.putExtra("id",entity.getId());
        intent.putExtra("name",entity.getAuthorName());
        ArrayList<SealEntity> list = new ArrayList<>();
        list.add(entity);
        intent.putParcelableArrayListExtra("list", list);
        adapter.context.startActivity(intent);
    }
}
