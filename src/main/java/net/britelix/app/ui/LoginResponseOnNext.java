package net.britelix.app.ui;

import net.britelix.app.http.Response;

import rx.functions.Action1;

/**
 * Passes each emitted Response to the activity's onSendCodeSuccess; other types fail the cast.
 */
final class LoginResponseOnNext implements Action1 {

    private final LoginActivity activity;

    private LoginResponseOnNext(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginResponseOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSendCodeSuccess((Response) o);
    }
}
