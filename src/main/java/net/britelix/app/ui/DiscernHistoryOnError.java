package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's showError; the value must be a Throwable.
 */
final class DiscernHistoryOnError implements Action1 {

    private final MyDiscernHistoryActivity activity;

    private DiscernHistoryOnError(MyDiscernHistoryActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyDiscernHistoryActivity activity) {
        return new DiscernHistoryOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
