/*
 * RxJava error callback bound to one UpgradeMoneyActivity. It forwards each Throwable to
 * showLoadError, which reports failures while loading data.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class UpgradeMoneyErrorAction implements Action1<Throwable> {

    private final UpgradeMoneyActivity activity;

    private UpgradeMoneyErrorAction(UpgradeMoneyActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(UpgradeMoneyActivity activity) {
        return new UpgradeMoneyErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showLoadError(throwable);
    }
}
