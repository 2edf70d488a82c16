/*
 * RxJava error callback tied to one AuctionDetailActivity. It forwards each Throwable to that
 * activity's showError, so the screen can report the failure.
 */
package net.britelix.app.ui;

import rx.functions.Action1;

final class AuctionDetailErrorAction implements Action1<Throwable> {
    private final AuctionDetailActivity activity;
    private AuctionDetailErrorAction(AuctionDetailActivity activity) {
        this.activity = activity;
    }
    public static Action1<Throwable> create(AuctionDetailActivity activity) {
        return new AuctionDetailErrorAction(activity);
    }
    @Override
    public void call(Throwable throwable) {
        activity.showError(throwable);
    }
}
