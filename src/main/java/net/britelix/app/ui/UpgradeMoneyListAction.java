/*
 * RxJava success callback bound to one UpgradeMoneyActivity. It passes each emitted list to
 * showExpireTime on that activity.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class UpgradeMoneyListAction implements Action1<List> {

    private final UpgradeMoneyActivity activity;

    private UpgradeMoneyListAction(UpgradeMoneyActivity activity) {
        this.activity = activity;
    }

    public static Action1<List> create(UpgradeMoneyActivity activity) {
        return new UpgradeMoneyListAction(activity);
    }

    @Override
    public void call(List valids) {
        activity.showExpireTime(valids);
    }
}
