/*
 * RxJava error callback that passes every Throwable to the static AlipayWayActivity.logError.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class AlipayWayErrorAction implements Action1<Throwable> {
    /**
     * One shared instance is enough because call keeps no state.
     */
    private static final AlipayWayErrorAction INSTANCE = new AlipayWayErrorAction();

    private AlipayWayErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        AlipayWayActivity.logError(throwable);
    }
}
