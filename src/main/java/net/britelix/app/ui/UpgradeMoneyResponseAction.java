/*
 * RxJava success callback bound to one UpgradeMoneyActivity. It passes each emitted Response to
 * onRedeemSuccess, which is the success path paired with UpgradeMoneyFailureAction.
 */
package net.britelix.app.ui;

import net.britelix.app.http.Response;

import rx.functions.Action1;

final class UpgradeMoneyResponseAction implements Action1<Response> {

    private final UpgradeMoneyActivity activity;

    private UpgradeMoneyResponseAction(UpgradeMoneyActivity activity) {
        this.activity = activity;
    }

    public static Action1<Response> create(UpgradeMoneyActivity activity) {
        return new UpgradeMoneyResponseAction(activity);
    }

    @Override
    public void call(Response response) {
        activity.onRedeemSuccess(response);
    }
}
