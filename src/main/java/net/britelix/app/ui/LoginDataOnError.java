package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to onLoginError; the value must be a Throwable.
 */
final class LoginDataOnError implements Action1 {

    private final LoginActivity activity;

    private LoginDataOnError(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginDataOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoginError((Throwable) o);
    }
}
