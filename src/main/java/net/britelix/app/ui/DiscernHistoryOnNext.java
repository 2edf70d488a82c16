package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's showHistory; a non-List value fails the
 * cast.
 */
final class DiscernHistoryOnNext implements Action1 {

    private final MyDiscernHistoryActivity activity;

    private DiscernHistoryOnNext(MyDiscernHistoryActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MyDiscernHistoryActivity activity) {
        return new DiscernHistoryOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.showHistory((List) o);
    }
}
