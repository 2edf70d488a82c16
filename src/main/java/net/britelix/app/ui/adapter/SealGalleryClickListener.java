/*
 * Handles taps on cells built by SealGalleryAdapter. The "more" cell at index 8 starts
 * LoadMoreActivity with the whole seal list and type 0. Any other cell starts SealDetailsActivity
 * for its seal. The listener keeps the holder rather than a fixed index, so the position is
 * resolved at tap time.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.britelix.app.ui.LoadMoreActivity;
import net.britelix.app.ui.SealDetailsActivity;

class SealGalleryClickListener implements View.OnClickListener {
    final SealGalleryAdapter adapter;
    final SealGalleryAdapter.SealGalleryHolder holder;
    final ViewGroup parent;

    SealGalleryClickListener(SealGalleryAdapter adapter, SealGalleryAdapter.SealGalleryHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so the index follows the holder after recycling.
        int position = holder.getAdapterPosition();
        if(position == 8){
            Intent intent = new Intent(parent.getContext(),LoadMoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", adapter.seals);
            intent.putExtras(bundle);
            intent.putExtra("type",0);
            parent.getContext().startActivity(intent);
        }else {
            // The details screen gets the seal's id and author name, the whole list, and the
            // tapped index. For example, tapping the fourth cell passes position 3.
            Intent intent = new Intent(parent.getContext(),SealDetailsActivity.class);
            intent.putExtra("id", adapter.seals.get(position).getId());
            intent.putExtra("name", adapter.seals.get(position).getAuthorName());
            intent.putParcelableArrayListExtra("list", adapter.seals);
            intent.putExtra("position", position);
            parent.getContext().startActivity(intent);
        }
    }
}
