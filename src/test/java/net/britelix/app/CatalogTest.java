/*
 * Drives the catalog tab, the standalone author list and the author page with Robolectric, each
 * test logging in first. The helpers feed the views synthetic layouts and touches: layout measures
 * the window at 480 px wide and a chosen height, touch sends a single-pointer event at x = 10, and
 * name inflates a row through the adapter to read its name.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.AuctionActivity;
import net.britelix.app.ui.FamousActivity;
import net.britelix.app.ui.FamousDetailsActivity;
import net.britelix.app.ui.FamousDetailsAuthorActivity;
import net.britelix.app.ui.InscriptionsActivity;
import net.britelix.app.ui.MainActivity;
import net.britelix.app.ui.SealActivity;
import net.britelix.app.ui.adapter.FamousAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalog tab, the famous list and the author page. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void catalogTabRefreshesPinsLettersFiltersAndOpens() throws Exception {
        StandIn.login("13800000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(1).performClick();
        StandIn.waitFor("the catalog", () -> main.findViewById(R.id.catalog_list) != null);
        ListView list = main.findViewById(R.id.catalog_list);
        assertEquals(2, list.getCount()); // header and footer: nothing stored yet

        // A DOWN at y = 0, twelve 50 px moves to y = 600 and an UP drag the list downward from its
        // top. The layout after each move stands in for a frame, so child positions are up to date
        // when the next move checks whether the list is at the top.
        layout(main, 400);
        touch(list, MotionEvent.ACTION_DOWN, 0);
        for (int y = 50; y <= 600; y += 50) {
            touch(list, MotionEvent.ACTION_MOVE, y);
            layout(main, 400); // a frame between moves
        }
        touch(list, MotionEvent.ACTION_UP, 600);
        // 10 items are header, footer and eight authors, so author rows start at position 1.
        StandIn.waitFor("the authors", () -> list.getCount() == 10);
        layout(main, 400);
        assertEquals("黄宾虹", name(list, 1));
        assertEquals("张大千", name(list, 5));
        View title = main.findViewById(R.id.catalog_title_layout);
        assertEquals(View.INVISIBLE, title.getVisibility()); // no letter over the header rows at the top

        // "H" has one author: as the row under it ("Q") comes up, the pinned "H" is pushed up
        list.setSelectionFromTop(1, 5 - list.getChildAt(1).getHeight());
        layout(main, 400);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("H", ((TextView) main.findViewById(R.id.catalog_title_text)).getText().toString());
        assertEquals(5 - title.getHeight(), ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin);

        View bar = main.findViewById(R.id.catalog_side_bar);
        // 22.5 / 27 is the middle of the 23rd of 27 equal bands of the side bar, the band the
        // check expects to be W.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 22.5f / 27); // "W"
        layout(main, 400);
        assertEquals("吴昌硕", name(list, list.getFirstVisiblePosition()));
        assertEquals("W", ((TextView) main.findViewById(R.id.catalog_title_text)).getText().toString());

        // For a footer position the adapter returns the footer view itself, so clicks on this view
        // reach the list's own click listener.
        TextView footer = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
        for (int page = 2; page <= 11; page++) {
            footer.performClick();
            // Runs the work the click posted to the main looper before the footer text is read.
            // The tenth page keeps the load-more text and the eleventh shows the end text.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page <= 10 ? "点击或上拉加载更多" : "没有更多的数据了", footer.getText().toString());
        }

        ((EditText) main.findViewById(R.id.catalog_search_input)).setText("周");
        // A 250 px height makes the filtered list short, so the bar touch has a row to scroll to.
        layout(main, 250);
        // 25.5 / 27 is the middle of the 26th band, and the first filtered row is at position 1
        // behind the header.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 25.5f / 27); // "Z": the first shown row
        layout(main, 250);
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals("Z", ((TextView) main.findViewById(R.id.catalog_title_text)).getText().toString());
        ((EditText) main.findViewById(R.id.catalog_search_input)).setText("白");
        // 3 items are header, one match and footer.
        assertEquals(3, list.getCount());
        // A null view is enough because only the position and id reach the item listener.
        list.performItemClick(null, 1, 0);
        Intent author = shadowOf(main).getNextStartedActivity();
        assertEquals(FamousDetailsActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1, author.getIntExtra("id", 0));
        assertEquals("齐白石", author.getStringExtra("name"));
        int[] rows = {R.id.catalog_header_famous, R.id.catalog_header_seal, R.id.catalog_header_inscription,
                R.id.catalog_header_auction};
        Class<?>[] screens = {FamousActivity.class, SealActivity.class, InscriptionsActivity.class, AuctionActivity.class};
        // Each header row must start its own screen, checked in the same order as the rows array.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void famousListSortsByPinyinAndFiltersByLeadingCharacters() throws Exception {
        StandIn.login("13800000012");
        FamousActivity activity = Robolectric.buildActivity(FamousActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.country_lvcountry);
        StandIn.waitFor("the authors", () -> list.getAdapter() != null);
        // This list has eight rows and no header or footer, so names start at position 0.
        assertEquals(8, list.getCount());
        assertEquals("黄宾虹", name(list, 0)); // huang, qi, wu, xu, zhang, zhou
        assertEquals("吴昌硕", name(list, 2));
        assertEquals("张大千", name(list, 4));

        layout(activity, 300);
        View bar = activity.findViewById(R.id.sidrbar);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 22.5f / 27); // "W"
        layout(activity, 300);
        assertEquals("吴昌硕", name(list, list.getFirstVisiblePosition()));

        EditText filter = activity.findViewById(R.id.filter_edit);
        TextView pinned = activity.findViewById(R.id.title_layout_catalog);
        ((FamousAdapter) list.getAdapter()).addEntity(new Gson().fromJson( // a one-character name
                "{name: '齐', firstLetter: 'q', sortLetters: 'Q'}", FamousEntity.class));
        filter.setText("齐");
        // The full name comes before the one-character name, so the order does not come only from
        // name length.
        assertEquals("齐白石 齐", name(list, 0) + " " + name(list, 1));
        filter.setText("张大");
        layout(activity, 300);
        assertEquals(1, list.getCount());
        assertEquals("张大千", name(list, 0));
        // The pinned letter follows the first shown row after filtering, not the last letter
        // picked on the side bar.
        assertEquals("Z", pinned.getText().toString()); // the shown row's letter
        filter.setText("吴");
        layout(activity, 300);
        assertEquals(1, list.getCount());
        assertEquals("W", pinned.getText().toString());
        filter.setText("吴吴"); // no name starts so: the last matches stay
        layout(activity, 300);
        assertEquals("吴昌硕", name(list, 0));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamousDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Position 0 after the last filter starts the details with an id extra of 2.
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void authorPageShowsIntroductionAndTabs() throws Exception {
        StandIn.login("13800000013");
        Intent intent = new Intent().putExtra("id", 1).putExtra("name", "齐白石");
        FamousDetailsActivity activity = Robolectric.buildActivity(FamousDetailsActivity.class, intent).setup().get();
        TextView intro = activity.findViewById(R.id.tv_famous_introduce);
        StandIn.waitFor("the introduction", () -> intro.getText().length() > 0);
        assertEquals("近代书画篆刻家，擅画花鸟虫鱼，用印多自刻。", intro.getText().toString());
        RecyclerView seals = activity.findViewById(R.id.famous_seal_recycler);
        // The seal tab shows first, so its recycler is filled before any tab click.
        assertEquals(2, seals.getAdapter().getItemCount());

        activity.findViewById(R.id.lv_insrciption).performClick();
        // Each tab click posts work that must run before the tab's list or recycler is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView signatures = activity.findViewById(R.id.famous_inscription_recycler);
        assertEquals(1, signatures.getAdapter().getItemCount());
        activity.findViewById(R.id.lv_auction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView auctions = activity.findViewById(R.id.famous_auction_list);
        assertEquals(1, auctions.getCount());

        activity.findViewById(R.id.tv_famous_allShow).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamousDetailsAuthorActivity.class.getName(), all.getComponent().getClassName());
        FamousDetailsAuthorActivity page = Robolectric.buildActivity(FamousDetailsAuthorActivity.class, all).setup().get();
        TextView full = page.findViewById(R.id.tv_famous_introduce);
        // The full page must show the same introduction as the short one on the author page.
        StandIn.waitFor("the full introduction", () -> intro.getText().toString().equals(full.getText().toString()));
    }

    static String name(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so positions off screen can be
        // read without layout.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name_famous)).getText().toString();
    }

    static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so every run gets the same 480 x height window no matter the
        // device setup.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and metaState 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
