package net.britelix.app.ui;

import rx.functions.Action1;

/**
 * Forwards an Rx error to the activity's showError; the value must be a Throwable.
 */
final class AlipaySuccessOnError implements Action1 {

    private final AlipaySuccessActivity activity;

    private AlipaySuccessOnError(AlipaySuccessActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AlipaySuccessActivity activity) {
        return new AlipaySuccessOnError(activity);
    }

    @Override
    public void call(Object o) {
        activity.showError((Throwable) o);
    }
}
