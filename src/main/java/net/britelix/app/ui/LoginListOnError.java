/*
 * Shared stateless Rx error action that casts each error to Throwable and passes it to
 * LoginActivity's static logSaveError.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class LoginListOnError implements Action1 {

    private static final LoginListOnError INSTANCE = new LoginListOnError();

    private LoginListOnError() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LoginActivity.logSaveError((Throwable) o);
    }
}
