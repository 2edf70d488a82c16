package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's showError; the value must be a Throwable.
 */
final class SealContentListOnError implements Action1 {

    private final SealContentListActivity activity;

    private SealContentListOnError(SealContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SealContentListActivity activity) {
        return new SealContentListOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
