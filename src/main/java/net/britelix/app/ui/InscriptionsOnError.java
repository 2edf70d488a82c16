package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's showError; the value must be a Throwable.
 */
final class InscriptionsOnError implements Action1 {

    private final InscriptionsActivity activity;

    private InscriptionsOnError(InscriptionsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(InscriptionsActivity activity) {
        return new InscriptionsOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
