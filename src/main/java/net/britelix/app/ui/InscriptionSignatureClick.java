/*
 * Opens the large-image viewer for one signature bound when the listener is built, passing its
 * image path and size with isSeal 2.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

import net.britelix.app.entity.SignatureEntity;

class InscriptionSignatureClick implements View.OnClickListener {

    final InscriptionDetailActivity activity;
    final SignatureEntity entity;

    InscriptionSignatureClick(InscriptionDetailActivity activity, SignatureEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        // Unlike InscriptionDetailClick, no author id or name is sent; only image data goes in the
        // intent.
        intent.putExtra("path", entity.getImage());
        intent.putExtra("width", entity.getWidth());
        intent.putExtra("height", entity.getHeight());
        intent.putExtra("isSeal", 2);
        activity.startActivity(intent);
    }
}
