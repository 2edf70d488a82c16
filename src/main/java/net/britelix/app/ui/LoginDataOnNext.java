package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to onLoginSuccess; a non-List value fails the cast.
 */
final class LoginDataOnNext implements Action1 {

    private final LoginActivity activity;

    private LoginDataOnNext(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginDataOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoginSuccess((List) o);
    }
}
