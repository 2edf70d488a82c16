/*
 * RxJava error callback bound to one DiscernResultActivity. It routes each Throwable to
 * onSearchError, which keeps search failures apart from the scan and token error paths.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class DiscernResultErrorAction implements Action1<Throwable> {

    private final DiscernResultActivity activity;

    private DiscernResultErrorAction(DiscernResultActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(DiscernResultActivity activity) {
        return new DiscernResultErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onSearchError(throwable);
    }
}
