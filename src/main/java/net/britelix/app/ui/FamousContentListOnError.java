package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's onLoadError; the value must be a Throwable.
 */
final class FamousContentListOnError implements Action1 {

    private final FamousContentListActivity activity;

    private FamousContentListOnError(FamousContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FamousContentListActivity activity) {
        return new FamousContentListOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.onLoadError((Throwable) o);
    }
}
