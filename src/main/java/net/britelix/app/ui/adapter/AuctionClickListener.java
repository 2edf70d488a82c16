/*
 * Opens AuctionDetailActivity for the auction captured when the row was bound, passing its id
 * under "artWorkID" and its name under "name".
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.orhanobut.logger.Logger;

import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.ui.AuctionDetailActivity;

class AuctionClickListener implements View.OnClickListener {
    final AuctionPayAdapter adapter;
    final AuctionEntity entity;

    AuctionClickListener(AuctionPayAdapter adapter, AuctionEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is set in createItemHolder, which runs before any row is bound and
        // therefore before this listener is created.
        Intent intent = new Intent(adapter.context, AuctionDetailActivity.class);
        intent.putExtra("artWorkID", entity.getId());
        intent.putExtra("name", entity.getName());
        Logger.d(entity.getId());
        adapter.context.startActivity(intent);
    }
}
