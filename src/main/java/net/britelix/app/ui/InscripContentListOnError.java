package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's showError; the value must be a Throwable.
 */
final class InscripContentListOnError implements Action1 {

    private final InscripContentListActivity activity;

    private InscripContentListOnError(InscripContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(InscripContentListActivity activity) {
        return new InscripContentListOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
