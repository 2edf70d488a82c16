/*
 * RxJava error callback bound to one AuctionActivity. It forwards every Throwable to showError on
 * that activity.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class AuctionErrorAction implements Action1<Throwable> {
    private final AuctionActivity activity;

    private AuctionErrorAction(AuctionActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(AuctionActivity activity) {
        return new AuctionErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showError(throwable);
    }
}
