/*
 * Walks from the auction list to one artwork's detail screen and then to its large picture. Each
 * step builds the next activity from the Intent the previous one started, and text fields are read
 * through SealGridTest.text. The detail screen shows one record per year tab, so clicking lv_two
 * swaps the company, match and price fields and moves the visible marker.
 */
package net.britelix.app;

import static net.britelix.app.SealGridTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.britelix.app.ui.AuctionActivity;
import net.britelix.app.ui.AuctionDetailActivity;
import net.britelix.app.ui.DiscernLargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auction list opens an artwork's facts and its records, one year tab at a time. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

    @Test
    public void auctionListOpensTheArtworkWithItsRecords() throws Exception {
        StandIn.login("13800000191");
        AuctionActivity auctions = Robolectric.buildActivity(AuctionActivity.class).setup().get();
        ListView list = auctions.findViewById(R.id.listview_auction);
        // The list gets its adapter only after the data arrives, so layout and child counts are
        // checked after this wait.
        StandIn.waitFor("the auction list", () -> list.getAdapter() != null);
        SealGridTest.layout(auctions);
        // Child count is what fits after SealGridTest.layout, not the item total.
        assertEquals(5, list.getChildCount());
        View row = list.getChildAt(2);
        assertEquals("奔马图 5600000", text(row, R.id.name_auction) + " " + text(row, R.id.author_auction));
        // Passing the row, position and item id calls the item listener with the same arguments a
        // real tap would.
        list.performItemClick(row, 2, list.getItemIdAtPosition(2));
        Intent intent = shadowOf(auctions).getNextStartedActivity();
        assertEquals("奔马图", intent.getStringExtra("name"));

        // The captured intent carries the name extra, which the detail activity reads when it is
        // set up.
        AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        StandIn.waitFor("the artwork", () -> text(root, R.id.auction_name).length() > 0);
        assertEquals("徐悲鸿 60×90cm 纸本 镜心 1941年 水墨 悲鸿", text(root, R.id.auction_name) + " "
                + text(root, R.id.auction_size) + " " + text(root, R.id.auction_texture) + " " + text(root, R.id.auction_shape)
                + " " + text(root, R.id.autction_year) + " " + text(root, R.id.autction_type) + " " + text(root, R.id.autction_promotion));
        assertEquals("徐悲鸿画集,中国近代绘画", text(root, R.id.autction_description));
        // The three year labels are read in tab order, and the first tab's record is shown before
        // any click.
        assertEquals("2019 2014 2009", text(root, R.id.years) + " " + text(root, R.id.years_two) + " " + text(root, R.id.years_three));
        assertEquals("嘉德拍卖 2019-12-03 5,600,000", text(root, R.id.auction_company) + " "
                + text(root, R.id.auction_time) + " " + text(root, R.id.auction_price));

        root.findViewById(R.id.lv_two).performClick();
        assertEquals("匡时拍卖 春季拍卖会 3,900,000", text(root, R.id.auction_company) + " "
                + text(root, R.id.auction_Match) + " " + text(root, R.id.auction_price));
        // The markers under the year tabs follow the selection: heng_two shows and heng_one hides
        // after the second tab is picked.
        assertEquals(View.VISIBLE, root.findViewById(R.id.heng_two).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.heng_one).getVisibility());

        root.findViewById(R.id.image_details_auction).performClick();
        Intent large = shadowOf(detail).getNextStartedActivity();
        assertEquals(DiscernLargeActivity.class.getName(), large.getComponent().getClassName());
        // The large-view intent carries the picture path and an isSeal code. getIntExtra's default
        // of 0 makes a missing extra fail the check.
        assertEquals("auction/303.png", large.getStringExtra("path"));
        assertEquals(3, large.getIntExtra("isSeal", 0));
    }
}
