/*
 * RxJava error callback bound to one UpgradeMoneyActivity. It forwards each Throwable to
 * onRedeemFailed, which reports a failed redemption.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class UpgradeMoneyFailureAction implements Action1<Throwable> {

    private final UpgradeMoneyActivity activity;

    private UpgradeMoneyFailureAction(UpgradeMoneyActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(UpgradeMoneyActivity activity) {
        return new UpgradeMoneyFailureAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onRedeemFailed(throwable);
    }
}
