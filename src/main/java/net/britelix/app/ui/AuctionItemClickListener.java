/*
 * Item-click handler for the auction list. It opens AuctionDetailActivity for the tapped auction
 * and passes that entity's id and name as the "artWorkID" and "name" extras.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.britelix.app.entity.AuctionEntity;

class AuctionItemClickListener implements AdapterView.OnItemClickListener {
    private AuctionActivity activity;
    private List<AuctionEntity> auctions;


    AuctionItemClickListener(AuctionActivity activity, List<AuctionEntity> auctions) {
        this.activity = activity;
        this.auctions = auctions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AuctionDetailActivity.class);
        // position indexes the list given at construction, so that list must keep the adapter's
        // order and size. Otherwise get picks the wrong entity or throws
        // IndexOutOfBoundsException.
        intent.putExtra("artWorkID", auctions.get(position).getId());
        intent.putExtra("name", auctions.get(position).getName());
        activity.startActivity(intent);
    }
}
