/*
 * Click handler that opens FamousDetailsActivity for the author shown on the discern details
 * screen, passing the author's id and name as extras.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class DiscernFamousClickListener implements View.OnClickListener {
    private DiscernDetailsActivity activity;

    DiscernFamousClickListener(DiscernDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, FamousDetailsActivity.class);
        // authorId and authorName are read at click time, so they must be set on the activity
        // before the user taps.
        intent.putExtra("id", activity.authorId);
        intent.putExtra("name", activity.authorName);
        activity.startActivity(intent);
    }
}
