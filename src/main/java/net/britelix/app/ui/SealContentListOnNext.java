package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's showSeals; a non-List value fails the
 * cast.
 */
final class SealContentListOnNext implements Action1 {

    private final SealContentListActivity activity;

    private SealContentListOnNext(SealContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SealContentListActivity activity) {
        return new SealContentListOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSeals((List) o);
    }
}
