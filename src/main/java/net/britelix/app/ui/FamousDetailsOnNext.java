package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to onAuthorsLoaded; a non-List value fails the cast.
 */
final class FamousDetailsOnNext implements Action1 {

    private final FamousDetailsActivity activity;

    private FamousDetailsOnNext(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FamousDetailsActivity activity) {
        return new FamousDetailsOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.onAuthorsLoaded((List) o);
    }
}
