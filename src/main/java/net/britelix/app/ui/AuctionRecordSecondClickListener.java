/*
 * Shows auction record 1 in the detail screen's shared views: the year on the second tab, plus
 * company, date, match and formatted price. It colours the second tab bg_btn and the first and
 * third lineColor. Because every record listener writes the same fields, the last tab clicked
 * decides what is shown.
 */
package net.britelix.app.ui;

import android.view.View;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.AuctionDetailEntity;
import net.britelix.app.utils.PrettyDateFormat;

class AuctionRecordSecondClickListener implements View.OnClickListener {
    private List<AuctionDetailEntity.AuctionRecordsBean> auctionRecords;
    private AuctionDetailActivity activity;

    AuctionRecordSecondClickListener(AuctionDetailActivity activity, List<AuctionDetailEntity.AuctionRecordsBean> auctionRecords) {
        this.activity = activity;
        this.auctionRecords = auctionRecords;
    }

    @Override
    public void onClick(View v) {
        // Needs at least two records, or get(1) throws IndexOutOfBoundsException. The formatted
        // date must have at least four characters for substring(0, 4).
        String time = PrettyDateFormat.formatDate(auctionRecords.get(1).getAuctionDate());
        activity.yearTwo.setText(time.substring(0, 4));
        activity.yearOne.setTextColor(activity.getResources().getColor(R.color.lineColor));
        activity.yearTwo.setTextColor(activity.getResources().getColor(R.color.bg_btn));
        activity.yearThree.setTextColor(activity.getResources().getColor(R.color.lineColor));
        activity.company.setText(auctionRecords.get(1).getAuctionCompany());
        activity.auctionTime.setText(PrettyDateFormat.formatDate(auctionRecords.get(1).getAuctionDate()));
        activity.match.setText(auctionRecords.get(1).getAuctionMatch());
        activity.price.setText(AuctionDetailActivity.formatPrice(String.valueOf(auctionRecords.get(1).getAuctionPrice())));
        // Only the second indicator stays visible, marking record 1 as the active tab.
        activity.horizontalOne.setVisibility(View.GONE);
        activity.horizontalTwo.setVisibility(View.VISIBLE);
        activity.horizontalThree.setVisibility(View.GONE);
    }
}
