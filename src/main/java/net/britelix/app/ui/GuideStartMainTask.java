/*
 * Opens MainActivity with a fade animation and finishes the guide, removing it from the back
 * stack.
 */
package net.britelix.app.ui;

import android.content.Intent;

import net.britelix.app.R;

class GuideStartMainTask implements Runnable {

    final GuideActivity activity;

    GuideStartMainTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Must come right after startActivity to affect that transition.
        activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        activity.finish();
    }
}
