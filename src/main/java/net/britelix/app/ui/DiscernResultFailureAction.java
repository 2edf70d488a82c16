/*
 * RxJava error callback bound to one DiscernResultActivity. It routes each Throwable to
 * onScanImagesError, separate from the search and token error handlers.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class DiscernResultFailureAction implements Action1<Throwable> {

    private final DiscernResultActivity activity;

    private DiscernResultFailureAction(DiscernResultActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(DiscernResultActivity activity) {
        return new DiscernResultFailureAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onScanImagesError(throwable);
    }
}
