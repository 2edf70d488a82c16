/*
 * Timer task that posts each countdown tick to the UI thread, as Timer runs it elsewhere.
 */
package net.britelix.app.ui;

import java.util.TimerTask;

class LoginResendTimer extends TimerTask {

    final LoginActivity activity;

    LoginResendTimer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoginResendTick(this));
    }
}
