/*
 * Click handler that opens DiscernLargeActivity to show the auction image full screen, passing the
 * image path and the mode value 3 as extras.
 */
package net.britelix.app.ui;

import android.content.Intent;
import android.view.View;

class AuctionDetailPreviewClickListener implements View.OnClickListener {

    private AuctionDetailActivity activity;

    AuctionDetailPreviewClickListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, DiscernLargeActivity.class);
        // imagePath is read when the click happens, so the path current at tap time is sent, not
        // the one set at construction.
        intent.putExtra("path", activity.imagePath);
        /**
         * 拍卖图片全屏显示，预览展示
         */
        intent.putExtra("isSeal", 3);
        activity.startActivity(intent);
    }
}
