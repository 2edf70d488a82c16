package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to onLoadError; the value must be a Throwable.
 */
final class FamousDetailsOnError implements Action1 {

    private final FamousDetailsActivity activity;

    private FamousDetailsOnError(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FamousDetailsActivity activity) {
        return new FamousDetailsOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadError((Throwable) o);
    }
}
