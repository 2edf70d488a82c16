/*
 * Opens DiscernLargeActivity to show a detail screen's image large, passing its path, size and
 * seal type as extras.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class DiscernDetailsLargeClickListener implements View.OnClickListener {
    private DiscernDetailsActivity activity;

    DiscernDetailsLargeClickListener(DiscernDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's fields are read at click time, so the extras carry their current values,
        // not those from when the listener was built.
        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        intent.putExtra("path", activity.imagePath);
        intent.putExtra("width", activity.width);
        intent.putExtra("height", activity.height);
        // Unlike the auction preview, which always sends isSeal 3, this passes the activity's own
        // sealType plus image size.
        intent.putExtra("isSeal", activity.sealType);
        activity.startActivity(intent);

    }
}
