package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to the activity's showSearchResults; a non-List value fails the
 * cast.
 */
final class InscripContentListOnNext implements Action1 {

    private final InscripContentListActivity activity;

    private InscripContentListOnNext(InscripContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(InscripContentListActivity activity) {
        return new InscripContentListOnNext(activity);
    }

    @Override
    public void call(Object o) {
        activity.showSearchResults((List) o);
    }
}
