/*
 * Sets the detail activity's paused flag while a finger is on the inscription pager and clears it
 * when the gesture ends.
 */
package net.britelix.app.ui;

import android.view.MotionEvent;
import android.view.View;

class InscriptionPageTouchListener implements View.OnTouchListener {

    final InscriptionDetailActivity.LoadSignaturesTask task;

    InscriptionPageTouchListener(InscriptionDetailActivity.LoadSignaturesTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // paused stays true from finger down until finger up or a cancelled gesture.
                task.activity.paused = true;
                break;


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                task.activity.paused = false;
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still receives it and can
        // scroll or click as usual.
        return false;
    }
}
