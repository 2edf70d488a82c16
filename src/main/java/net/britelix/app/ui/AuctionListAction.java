/*
 * RxJava success callback bound to one AuctionActivity. It passes each emitted list of
 * AuctionEntity to showAuctionList, which displays them.
 */
package net.britelix.app.ui;

import java.util.List;

import net.britelix.app.entity.AuctionEntity;

import rx.functions.Action1;

final class AuctionListAction implements Action1<List<AuctionEntity>> {
    private final AuctionActivity activity;

    private AuctionListAction(AuctionActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so callers obtain instances only through this factory.
     */
    public static Action1<List<AuctionEntity>> create(AuctionActivity activity) {
        return new AuctionListAction(activity);
    }

    @Override
    public void call(List<AuctionEntity> auctionEntities) {
        activity.showAuctionList(auctionEntities);
    }
}
