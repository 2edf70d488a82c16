package net.britelix.app.ui;

import java.util.List;

import net.britelix.app.entity.AuctionDetailEntity;

import rx.functions.Action1;

/**
 * Receives the detail entities of one artwork and forwards them to showAuctionDetail, which also
 * fills the auction records rows.
 */
final class AuctionDetailListAction implements Action1<List<AuctionDetailEntity>> {
    private final AuctionDetailActivity activity;
    private AuctionDetailListAction(AuctionDetailActivity activity) {
        this.activity = activity;
    }
    public static Action1<List<AuctionDetailEntity>> create(AuctionDetailActivity activity) {
        return new AuctionDetailListAction(activity);
    }

    @Override
    public void call(List<AuctionDetailEntity> auctionDetailEntities) {
        activity.showAuctionDetail(auctionDetailEntities);
    }
}
