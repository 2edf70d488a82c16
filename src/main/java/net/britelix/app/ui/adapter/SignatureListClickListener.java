/*
 * Opens InscriptionDetailActivity for the tapped row of a SignatureListAdapter. It passes the
 * signature's id, its author name under "name", the whole list, and the row index read from the
 * holder when the click happens.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.britelix.app.ui.InscriptionDetailActivity;

class SignatureListClickListener implements View.OnClickListener {
    final SignatureListAdapter adapter;
    final SignatureListAdapter.SignatureListHolder holder;
    final ViewGroup parent;

    SignatureListClickListener(SignatureListAdapter adapter, SignatureListAdapter.SignatureListHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        Intent intent = new Intent(parent.getContext(),InscriptionDetailActivity.class);
        intent.putExtra("id",adapter.signatures.get(position).getId());
        intent.putExtra("name",adapter.signatures.get(position).getAuthorName());
        // putParcelableArrayListExtra takes an ArrayList, while the adapter's field is declared as
        // a List, so the entries are copied into a new ArrayList here.
        intent.putParcelableArrayListExtra("list", new ArrayList<>(adapter.signatures));
        intent.putExtra("position", position);
        parent.getContext().startActivity(intent);
    }
}
