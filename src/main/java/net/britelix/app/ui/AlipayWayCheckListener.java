/*
 * Radio-group listener for the payment-way screen. Its switch has only a default branch, so any
 * checked id leaves both the group and the activity unchanged.
 */
package net.britelix.app.ui;

import android.widget.RadioGroup;

class AlipayWayCheckListener implements RadioGroup.OnCheckedChangeListener {
    private AlipayWayActivity activity;

    AlipayWayCheckListener(AlipayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            default:
                break;
        }

    }
}
