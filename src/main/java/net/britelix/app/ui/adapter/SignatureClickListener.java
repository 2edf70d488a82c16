/*
 * Starts InscriptionDetailActivity for the tapped signature. It sends the signature's id, its
 * author name, the whole signatures list under "list" and the tapped index under "position".
 * InscriptionClickListener uses the same keys for a one-element list.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.ui.InscriptionDetailActivity;

class SignatureClickListener implements View.OnClickListener {
    final SignatureAdapter owner;
    final SignatureAdapter.SignatureViewHolder holder;
    final ViewGroup parent;

    SignatureClickListener(SignatureAdapter owner, SignatureAdapter.SignatureViewHolder holder, ViewGroup parent) {
        this.owner = owner;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Taken at tap time so the index matches the holder's current place in the adapter rather
        // than its position at creation.
        int position = holder.getAdapterPosition();
        Intent intent = new Intent(parent.getContext(), InscriptionDetailActivity.class);
        intent.putExtra("id", owner.signatures.get(position).getId());
        intent.putExtra("name", owner.signatures.get(position).getAuthorName());
        // Passes the adapter's own ArrayList, which putParcelableArrayListExtra requires as a
        // concrete ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("list", owner.signatures);
        intent.putExtra("position", position);
        parent.getContext().startActivity(intent);

    }
}
