/*
 * Opens the large-image viewer for one seal bound when the listener is built, passing its image
 * path, author id and name, size and isSeal 1.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

import net.britelix.app.entity.SealEntity;

class SealSignatureClick implements View.OnClickListener {

    final SealDetailsActivity activity;
    final SealEntity entity;

    SealSignatureClick(SealDetailsActivity activity, SealEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        // Uses the bound entity rather than the activity's position, so the current page does not
        // matter.
        intent.putExtra("path", entity.getImage());
        intent.putExtra("id", entity.getAuthorID());
        intent.putExtra("name", entity.getAuthorName());
        intent.putExtra("width", entity.getWidth());
        intent.putExtra("height", entity.getHeight());
        intent.putExtra("isSeal", 1);
        activity.startActivity(intent);
    }
}
