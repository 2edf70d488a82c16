/*
 * Starts SealDetailsActivity for the tapped seal, sending its id, its author name, the whole seals
 * list under "list" and the seal's index under "position", so the detail screen receives both the
 * list and where the tap landed.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import net.britelix.app.entity.SealEntity;
import net.britelix.app.ui.SealDetailsActivity;

class SealClickListener implements View.OnClickListener {
    final SealAdapter owner;
    final SealAdapter.SealViewHolder holder;
    final ViewGroup parent;

    SealClickListener(SealAdapter owner, SealAdapter.SealViewHolder holder, ViewGroup parent) {
        this.owner = owner;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so the index reflects where the holder currently sits in the adapter,
        // not where it was when the listener was attached.
        int position = holder.getAdapterPosition();
        Intent intent = new Intent(parent.getContext(), SealDetailsActivity.class);
        intent.putExtra("id", owner.seals.get(position).getId());
        intent.putExtra("name", owner.seals.get(position).getAuthorName());
        // The field itself is passed, which is why it has to be an ArrayList:
        // putParcelableArrayListExtra takes that concrete type.
        intent.putParcelableArrayListExtra("list", owner.seals);
        intent.putExtra("position", position);
        parent.getContext().startActivity(intent);
    }
}
