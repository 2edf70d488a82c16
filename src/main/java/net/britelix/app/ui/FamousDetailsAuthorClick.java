/*
 * Opens the author screen from a details screen, passing the activity's authorId and authorName as
 * the extras "id" and "name".
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class FamousDetailsAuthorClick implements View.OnClickListener {

    final FamousDetailsActivity activity;

    FamousDetailsAuthorClick(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FamousDetailsAuthorActivity.class);
        // Both fields are read at click time.
        intent.putExtra("id", activity.authorId);
        intent.putExtra("name", activity.authorName);
        activity.startActivity(intent);
    }
}
