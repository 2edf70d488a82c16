package net.britelix.app.ui;

import net.britelix.app.http.Response;

import rx.functions.Action1;

/**
 * Passes each emitted Response to the activity's lambda$initEvents$2; other types fail the cast.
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
        activity.lambda$initEvents$2((Response) o);
    }
}
