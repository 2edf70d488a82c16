/*
 * Shared stateless Rx action that casts each emitted value to List and passes it to
 * LoginActivity's static saveFamousToDb.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class LoginListOnNext implements Action1 {

    private static final LoginListOnNext INSTANCE = new LoginListOnNext();

    private LoginListOnNext() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LoginActivity.saveFamousToDb((List) o);
    }
}
