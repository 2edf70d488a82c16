/*
 * RxJava success callback tied to one AlipayWayActivity. It hands each emitted raw List to that
 * activity's startPayment.
 */
package net.britelix.app.ui;

import java.util.List;

import rx.functions.Action1;

final class AlipayWayListAction implements Action1<List> {
    private final AlipayWayActivity activity;

    private AlipayWayListAction(AlipayWayActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to build an instance.
     */
    public static Action1<List> create(AlipayWayActivity activity) {
        return new AlipayWayListAction(activity);
    }

    @Override
    public void call(List alipayWays) {
        activity.startPayment(alipayWays);
    }
}
