/*
 * Opens SealDetailsActivity for the tapped row of a SealListAdapter. It passes the seal's id, the
 * author name under "name", the adapter's full list, and the row index read from the holder at tap
 * time.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import net.britelix.app.ui.SealDetailsActivity;

class SealListClickListener implements View.OnClickListener {
    final SealListAdapter adapter;
    final SealListAdapter.SealListHolder holder;
    final ViewGroup parent;

    SealListClickListener(SealListAdapter adapter, SealListAdapter.SealListHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Fetched on each click rather than stored, because the holder may have been rebound to
        // another row since it was created.
        int position = holder.getAdapterPosition();
        Intent intent = new Intent(parent.getContext(),SealDetailsActivity.class);
        intent.putExtra("id",adapter.seals.get(position).getId());
        intent.putExtra("name",adapter.seals.get(position).getAuthorName());
        intent.putParcelableArrayListExtra("list", adapter.seals);
        intent.putExtra("position", position);
        parent.getContext().startActivity(intent);
    }
}
