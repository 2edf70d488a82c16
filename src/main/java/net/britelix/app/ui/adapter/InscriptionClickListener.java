/*
 * Opens InscriptionDetailActivity for one signature, passing its id as "id" and its author name as
 * "name". It also puts the signature alone in a one-element list under "list", the key
 * SignatureClickListener uses for its full list; no "position" extra is added.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.ui.InscriptionDetailActivity;

class InscriptionClickListener implements View.OnClickListener {
    final SearchMixedAdapter adapter;
    final SignatureEntity signature;

    InscriptionClickListener(SearchMixedAdapter adapter, SignatureEntity signature) {
        this.adapter = adapter;
        this.signature = signature;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, InscriptionDetailActivity.class);
        intent.putExtra("id", signature.getId());
        intent.putExtra("name", signature.getAuthorName());
        // putParcelableArrayListExtra takes an ArrayList of Parcelable, so the single signature is
        // wrapped in a new list; this requires SignatureEntity to be Parcelable.
        ArrayList<SignatureEntity> list = new ArrayList<>();
        list.add(signature);
        intent.putParcelableArrayListExtra("list", list);
        adapter.context.startActivity(intent);
    }
}
