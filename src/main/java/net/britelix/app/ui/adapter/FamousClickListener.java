/*
 * Starts AuctionDetailActivity for the auction captured when FamousPayAdapter bound the row,
 * passing its id as "artWorkID" and its name as "name".
 */
package net.britelix.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import net.britelix.app.entity.AuctionEntity;
import net.britelix.app.ui.AuctionDetailActivity;

class FamousClickListener implements View.OnClickListener {
    final FamousPayAdapter adapter;
    final AuctionEntity entity;

    FamousClickListener(FamousPayAdapter adapter, AuctionEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // adapter.context is filled in createItemHolder, which runs before any bind and so before
        // this listener is built.
        Intent intent = new Intent(adapter.context, AuctionDetailActivity.class);
        intent.putExtra("artWorkID", entity.getId());
        intent.putExtra("name", entity.getName());
        adapter.context.startActivity(intent);
    }
}
