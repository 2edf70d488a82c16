/*
 * Shows auction record 0 in the detail screen's shared fields: its year on the first tab, its
 * company, date, match and formatted price in the common views. It highlights the first tab with
 * bg_btn and greys the other two with lineColor. The second and third record listeners run the
 * same steps for indexes 1 and 2, so the three act as a three-way tab switch over the same views.
 */
package net.britelix.app.ui;

import android.view.View;

import java.util.List;

import net.britelix.app.R;
import net.britelix.app.entity.AuctionDetailEntity;
import net.britelix.app.utils.PrettyDateFormat;

class AuctionRecordFirstClickListener implements View.OnClickListener {
    private List<AuctionDetailEntity.AuctionRecordsBean> auctionRecords;
    private AuctionDetailActivity activity;

    AuctionRecordFirstClickListener(AuctionDetailActivity activity, List<AuctionDetailEntity.AuctionRecordsBean> auctionRecords) {
        this.activity = activity;
        this.auctionRecords = auctionRecords;
    }

    @Override
    public void onClick(View v) {
        // Needs at least one record, since get(0) throws on an empty list. substring(0, 4) needs a
        // formatted date of at least four characters, or it throws
        // StringIndexOutOfBoundsException.
        String time = PrettyDateFormat.formatDate(auctionRecords.get(0).getAuctionDate());
        activity.yearOne.setText(time.substring(0, 4));
        activity.yearOne.setTextColor(activity.getResources().getColor(R.color.bg_btn));
        activity.yearTwo.setTextColor(activity.getResources().getColor(R.color.lineColor));
        activity.yearThree.setTextColor(activity.getResources().getColor(R.color.lineColor));
        activity.company.setText(auctionRecords.get(0).getAuctionCompany());
        activity.auctionTime.setText(PrettyDateFormat.formatDate(auctionRecords.get(0).getAuctionDate()));
        activity.match.setText(auctionRecords.get(0).getAuctionMatch());
        activity.price.setText(AuctionDetailActivity.formatPrice(String.valueOf(auctionRecords.get(0).getAuctionPrice())));
        // Only the first indicator stays visible, which marks record 0 as the selected tab.
        activity.horizontalOne.setVisibility(View.VISIBLE);
        activity.horizontalTwo.setVisibility(View.GONE);
        activity.horizontalThree.setVisibility(View.GONE);
    }
}
