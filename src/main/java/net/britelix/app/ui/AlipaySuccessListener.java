/*
 * Adapts an AlipaySuccessActivity into an RxJava Action1, so a subscriber's list result goes
 * straight to that activity's showExpireTime; instances come only from the static create factory.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class AlipaySuccessListener implements Action1<List> {
    private final AlipaySuccessActivity activity;

    private AlipaySuccessListener(AlipaySuccessActivity activity) {
        this.activity = activity;
    }

    public static Action1<List> create(AlipaySuccessActivity activity) {
        return new AlipaySuccessListener(activity);
    }

    @Override
    public void call(List entities) {
        activity.showExpireTime(entities);
    }
}
