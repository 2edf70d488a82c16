package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's onAuthorsLoaded; a value that is not a List
 * fails the cast.
 */
final class FamousContentListOnNext implements Action1 {

    private final FamousContentListActivity activity;

    private FamousContentListOnNext(FamousContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FamousContentListActivity activity) {
        return new FamousContentListOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.onAuthorsLoaded((List) o);
    }
}
