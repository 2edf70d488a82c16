/*
 * This dialog click handler uses cancel() rather than dismiss(), so any cancel listener set on the
 * dialog also fires. The which argument is ignored, so every button wired to it behaves the same.
 */
package net.britelix.app.ui.fragments;

import android.content.DialogInterface;

/**
 * Cancels the dialog on click and does nothing else.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final PersonFragment fragment;

    DialogCancelListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
