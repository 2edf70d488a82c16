/*
 * Click handler that opens DiscernLargeActivity for one scanned image. It packs the activity's
 * current sealMode flag and the entity's width, height, id, author name and image path into intent
 * extras. Each listener is bound to a single entity, so each item needs its own instance.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

import net.britelix.app.entity.ScanImageEntity;

class DiscernLargeClickListener implements View.OnClickListener {
    final DiscernResultActivity activity;
    final ScanImageEntity entity;

    DiscernLargeClickListener(DiscernResultActivity activity, ScanImageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        intent.putExtra("isSeal", activity.sealMode);
        intent.putExtra("width", entity.getWidth());
        intent.putExtra("height", entity.getHeight());
        intent.putExtra("id", entity.getId());
        intent.putExtra("name", entity.getAuthorName());
        intent.putExtra("path", entity.getImage());
        activity.startActivity(intent);
    }
}
