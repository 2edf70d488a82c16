/*
 * Opens the large-image viewer for the seal at the activity's current position, passing its author
 * id, name, image path and size with isSeal 1.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class SealDetailsClick implements View.OnClickListener {

    final SealDetailsActivity activity;

    SealDetailsClick(SealDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        // position is read at click time; SealDetailsPageChangeListener updates it as pages
        // change.
        intent.putExtra("id", activity.seals.get(activity.position).getAuthorID());
        intent.putExtra("name", activity.seals.get(activity.position).getAuthorName());
        intent.putExtra("path", activity.seals.get(activity.position).getImage());
        intent.putExtra("width", activity.seals.get(activity.position).getWidth());
        intent.putExtra("height", activity.seals.get(activity.position).getHeight());
        intent.putExtra("isSeal", 1);
        activity.startActivity(intent);
    }
}
