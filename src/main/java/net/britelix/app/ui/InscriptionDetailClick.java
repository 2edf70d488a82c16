/*
 * Opens the large-image viewer for the signature at the activity's current position, passing its
 * author id, name, image path and size, with isSeal set to 2.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class InscriptionDetailClick implements View.OnClickListener {

    final InscriptionDetailActivity activity;

    InscriptionDetailClick(InscriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        // position is read at click time; InscriptionPageChangeListener keeps it in step with the
        // shown page.
        intent.putExtra("id", activity.signatures.get(activity.position).getAuthorID());
        intent.putExtra("name", activity.signatures.get(activity.position).getAuthorName());
        intent.putExtra("path", activity.signatures.get(activity.position).getImage());
        intent.putExtra("width", activity.signatures.get(activity.position).getWidth());
        intent.putExtra("height", activity.signatures.get(activity.position).getHeight());
        intent.putExtra("isSeal", 2);
        activity.startActivity(intent);
    }
}
