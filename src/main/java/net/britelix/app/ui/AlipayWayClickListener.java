/*
 * Click handler that calls the activity's getScreenDiagonal on every click, whichever view was
 * tapped.
 */
package net.britelix.app.ui;

import android.view.View;

class AlipayWayClickListener implements View.OnClickListener {
    private AlipayWayActivity activity;

    AlipayWayClickListener(AlipayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getScreenDiagonal();

    }
}
