/*
 * RxJava error callback bound to one FamousActivity. Build it through create, which keeps the
 * constructor private, and pass it as the error half of a subscribe call.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards the error to FamousActivity.onLoadError.
 */
final class FamousErrorAction implements Action1<Throwable> {
    private final FamousActivity activity;

    private FamousErrorAction(FamousActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(FamousActivity activity) {
        return new FamousErrorAction(activity);
    }

    @Override
    public void call(Throwable error) {
        activity.onLoadError(error);
    }
}
