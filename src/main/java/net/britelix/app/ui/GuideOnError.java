/*
 * Shared stateless Rx error action that casts each error to Throwable and passes it to
 * GuideActivity's static logSaveError.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class GuideOnError implements Action1 {

    private static final GuideOnError INSTANCE = new GuideOnError();

    private GuideOnError() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        GuideActivity.logSaveError((Throwable) o);
    }
}
