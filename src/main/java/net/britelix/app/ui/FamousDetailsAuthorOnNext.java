package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's onAuthorLoaded; a non-List value fails the
 * cast.
 */
final class FamousDetailsAuthorOnNext implements Action1 {

    private final FamousDetailsAuthorActivity activity;

    private FamousDetailsAuthorOnNext(FamousDetailsAuthorActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FamousDetailsAuthorActivity activity) {
        return new FamousDetailsAuthorOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.onAuthorLoaded((List) o);
    }
}
