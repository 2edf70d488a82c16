package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's onLoadError; the value must be a Throwable.
 */
final class FamousDetailsAuthorOnError implements Action1 {

    private final FamousDetailsAuthorActivity activity;

    private FamousDetailsAuthorOnError(FamousDetailsAuthorActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FamousDetailsAuthorActivity activity) {
        return new FamousDetailsAuthorOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadError((Throwable) o);
    }
}
