package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to showError; the value must be a Throwable.
 */
final class SealOnError implements Action1 {

    private final SealActivity activity;

    private SealOnError(SealActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SealActivity activity) {
        return new SealOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
