package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to onSendCodeError; the value must be a Throwable.
 */
final class LoginResponseOnError implements Action1 {

    private final LoginActivity activity;

    private LoginResponseOnError(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginResponseOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSendCodeError((Throwable) o);
    }
}
