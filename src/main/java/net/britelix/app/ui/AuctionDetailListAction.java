package net.britelix.app.ui;

import java.util.List;

import net.britelix.app.entity.AuctionDetailEntity;

import rx.functions.Action1;

/**
 * Receives only the auction records list of a detail entity, not the whole entity, and forwards it
 * to showAuctionRecords.
 */
final class AuctionDetailListAction implements Action1<List<AuctionDetailEntity.AuctionRecordsBean>> {
    private final AuctionDetailActivity activity;
    private AuctionDetailListAction(AuctionDetailActivity activity) {
        this.activity = activity;
    }
    public static Action1<List<AuctionDetailEntity.AuctionRecordsBean>> create(AuctionDetailActivity activity) {
        return new AuctionDetailListAction(activity);
    }

    @Override
    public void call(List<AuctionDetailEntity.AuctionRecordsBean> auctionRecordsBeen) {
        activity.showAuctionRecords(auctionRecordsBeen);
    }
}
