/*
 * Dialog button handler that cancels the dialog, which also triggers any cancel listener set on
 * it.
 */
package net.britelix.app.ui;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
