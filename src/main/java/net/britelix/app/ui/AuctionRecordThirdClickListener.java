/*
 * Shows auction record 2 in the detail screen's shared views: the year on the third tab, plus
 * company, date, match and formatted price. It colours the third tab bg_btn and the first two
 * lineColor. It mirrors the first and second listeners except for the index and which tab and
 * indicator are active.
 */
package net.britelix.app.ui;

import android.view.View;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.AuctionDetailEntity;
import net.britelix.app.utils.PrettyDateFormat;

class AuctionRecordThirdClickListener implements View.OnClickListener {
    private List<AuctionDetailEntity.AuctionRecordsBean> auctionRecords;
    private AuctionDetailActivity activity;

    AuctionRecordThirdClickListener(AuctionDetailActivity activity, List<AuctionDetailEntity.AuctionRecordsBean> auctionRecords) {
        this.activity = activity;
        this.auctionRecords = auctionRecords;
    }

    @Override
    public void onClick(View v) {
        // Needs at least three records, since get(2) throws on shorter lists. The formatted date
        // must have four or more characters for the year substring.
        String time = PrettyDateFormat.formatDate(auctionRecords.get(2).getAuctionDate());
        activity.yearThree.setText(time.substring(0, 4));
        activity.yearOne.setTextColor(activity.getResources().getColor(R.color.lineColor));
        activity.yearTwo.setTextColor(activity.getResources().getColor(R.color.lineColor));
        activity.yearThree.setTextColor(activity.getResources().getColor(R.color.bg_btn));
        activity.company.setText(auctionRecords.get(2).getAuctionCompany());
        activity.auctionTime.setText(PrettyDateFormat.formatDate(auctionRecords.get(2).getAuctionDate()));
        activity.match.setText(auctionRecords.get(2).getAuctionMatch());
        activity.price.setText(AuctionDetailActivity.formatPrice(String.valueOf(auctionRecords.get(2).getAuctionPrice())));
        // Only the third indicator stays visible, marking record 2 as the active tab.
        activity.horizontalOne.setVisibility(View.GONE);
        activity.horizontalTwo.setVisibility(View.GONE);
        activity.horizontalThree.setVisibility(View.VISIBLE);
    }
}
