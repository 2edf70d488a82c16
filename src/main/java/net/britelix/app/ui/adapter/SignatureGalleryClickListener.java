/*
 * Handles taps on cells built by SignatureGalleryAdapter. Index 8 starts LoadMoreActivity with the
 * whole signature list and type 1. Any other cell starts InscriptionDetailActivity with that
 * signature's id and author name, the full list, and the index. The position is read from the
 * holder at tap time.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.britelix.app.ui.InscriptionDetailActivity;
import net.britelix.app.ui.LoadMoreActivity;

class SignatureGalleryClickListener implements View.OnClickListener {
    final SignatureGalleryAdapter adapter;
    final SignatureGalleryAdapter.SignatureGalleryHolder holder;
    final ViewGroup parent;

    SignatureGalleryClickListener(SignatureGalleryAdapter adapter,SignatureGalleryAdapter.SignatureGalleryHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if(position == 8){
            Intent intent = new Intent(parent.getContext(),LoadMoreActivity.class);
            Bundle bundle = new Bundle();
            // The list goes under "list_inscription" with type 1, whereas the seal gallery uses
            // "list" with type 0.
            bundle.putParcelableArrayList("list_inscription",adapter.signatures);
            intent.putExtras(bundle);
            intent.putExtra("type",1);
            parent.getContext().startActivity(intent);
        }else {
            // For example, tapping the third cell sends position 2, along with that signature's
            // id, its author name, and the whole list.
            Intent intent = new Intent(parent.getContext(),InscriptionDetailActivity.class);
            intent.putExtra("id",adapter.signatures.get(position).getId());
            intent.putExtra("name",adapter.signatures.get(position).getAuthorName());
            intent.putParcelableArrayListExtra("list", adapter.signatures);
            intent.putExtra("position", position);
            parent.getContext().startActivity(intent);
        }
    }
}
