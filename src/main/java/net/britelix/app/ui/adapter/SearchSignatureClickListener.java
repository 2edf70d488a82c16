/*
 * Starts InscriptionDetailActivity for one signature result from SearchSealSignatureAdapter. It
 * sends the id, the author name under "name", and a one-element ArrayList holding just this
 * signature under "list". The activity is started from the adapter's context field, which
 * createHolder fills before any row exists to be tapped.
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.britelix.app.entity.SignatureEntity;
import net.britelix.app.ui.InscriptionDetailActivity;

class SearchSignatureClickListener implements View.OnClickListener {
    final SearchSealSignatureAdapter adapter;
    final SignatureEntity entity;

    SearchSignatureClickListener(SearchSealSignatureAdapter adapter, SignatureEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,InscriptionDetailActivity.class);
        intent.putExtra("id",entity.getId());
        intent.putExtra("name",entity.getAuthorName());
        ArrayList<SignatureEntity> list = new ArrayList<>();
        list.add(entity);
        intent.putParcelableArrayListExtra("list", list);
        adapter.context.startActivity(intent);
    }
}
