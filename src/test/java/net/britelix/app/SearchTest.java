/*
 * Drives the search tab of MainActivity and SearchResultActivity against server data. A search
 * starts the results screen with the keyword in the searchName extra. Kept keywords are listed and
 * can be searched again. Each result section shows at most three rows, and a "more" row opens its
 * full list. A rejected token ends in a failure toast with empty sections. Helpers open the tab,
 * build the results screen, and lay a screen out at 480 by 800 so the first row of a list exists
 * and can be tapped.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.britelix.app.constansts.SessionStore;
import net.britelix.app.ui.AuctionDetailActivity;
import net.britelix.app.ui.FamousContentListActivity;
import net.britelix.app.ui.FamousDetailsActivity;
import net.britelix.app.ui.InscripContentListActivity;
import net.britelix.app.ui.InscriptionDetailActivity;
import net.britelix.app.ui.MainActivity;
import net.britelix.app.ui.ProductContentListActivity;
import net.britelix.app.ui.SealContentListActivity;
import net.britelix.app.ui.SealDetailsActivity;
import net.britelix.app.ui.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search tab and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchTabOpensResultsAndSearchesAPastKeywordAgain() throws Exception {
        StandIn.login("13800000020");
        MainActivity main = searchTab();
        search(main, "白");
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("白", results.getStringExtra("searchName"));
        // An empty keyword starts nothing and is not kept, so the history holds one entry
        // afterwards.
        search(main, "");
        assertNull(shadowOf(main).getNextStartedActivity());

        ListView history = main.findViewById(R.id.list_show_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getCount());
        // Tapping the kept keyword searches it again with the same extra.
        history.performItemClick(null, 0, 0);
        assertEquals("白", shadowOf(main).getNextStartedActivity().getStringExtra("searchName"));
    }

    @Test
    public void pastKeywordsKeepTheNewestTenWithoutRepeats() throws Exception {
        StandIn.login("13800000021");
        MainActivity main = searchTab();
        // Twelve searches, eleven distinct keywords. The repeated 吴 is neither stored twice nor
        // moved forward, and the oldest, 齐白石, drops out to keep ten. So keys 1 to 10 reversed give
        // the expected newest-first order, with 图 first and 白 last.
        List<String> keys = Arrays.asList("齐白石", "白", "吴", "徐", "张", "黄", "缶", "款", "马", "山", "图", "吴");
        for (String key : keys) {
            search(main, key);
        }
        List<String> expected = new ArrayList<>(keys.subList(1, 11));
        Collections.reverse(expected);
        // The stored form is comma-joined and may end with a comma, which is removed before
        // comparing.
        assertEquals(String.join(",", expected), SessionStore.getSearchHistoryKeyword().replaceAll(",$", ""));
        ListView history = main.findViewById(R.id.list_show_history);
        assertEquals(10, history.getCount());
        assertEquals("图", history.getItemAtPosition(0));
        assertEquals("白", history.getItemAtPosition(9));
    }

    @Test
    public void resultsShowThreeRowsASectionAndOpenFullLists() throws Exception {
        StandIn.login("13800000022");
        SearchResultActivity results = results("款"); // only signatures, more than three
        RecyclerView signatures = results.findViewById(R.id.recycler_show_inscrip_item);
        // This section shows three rows even though the search matched more.
        assertEquals(3, signatures.getAdapter().getItemCount());
        firstRow(results, R.id.recycler_show_inscrip_item);
        // Sections with no results show their empty views.
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_auther_data_show).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_seal_data_show).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_authion_data_show).getVisibility());
        results.findViewById(R.id.relative_press_inscrip_advance).performClick();
        Intent more = shadowOf(results).getNextStartedActivity();
        assertEquals(InscripContentListActivity.class.getName(), more.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(InscripContentListActivity.class, more).setup().get();
        // The full list holds every signature, at least four, and its first row opens the detail
        // screen.
        assertEquals(InscriptionDetailActivity.class.getName(), openFirstRow(list, R.id.list_show_inscrip, 4));

        results = results("图"); // three auction records, nothing else
        // Exactly three auction records still show the "more" row.
        assertEquals(View.VISIBLE, results.findViewById(R.id.relative_press_product_advance).getVisibility());
        firstRow(results, R.id.recycler_show_product_item);
        results.findViewById(R.id.relative_press_product_advance).performClick();
        list = Robolectric.buildActivity(ProductContentListActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals(AuctionDetailActivity.class.getName(), openFirstRow(list, R.id.list_show_product, 3));

        results = results("周"); // three authors, nothing else
        assertEquals(3, ((RecyclerView) results.findViewById(R.id.recycler_show_auther_item)).getAdapter().getItemCount());
        firstRow(results, R.id.recycler_show_auther_item);
        results.findViewById(R.id.relative_press_auther_advance).performClick();
        list = Robolectric.buildActivity(FamousContentListActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals(FamousDetailsActivity.class.getName(), openFirstRow(list, R.id.list_show_famous, 3));

        results = results("白"); // fewer than three in each section: no "more"
        assertEquals(1, ((RecyclerView) results.findViewById(R.id.recycler_show_auther_item)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) results.findViewById(R.id.recycler_show_real_item)).getAdapter().getItemCount());
        // With one author and two items in the real section, the "more" rows are hidden.
        assertEquals(View.GONE, results.findViewById(R.id.relative_press_real_advance).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.relative_press_auther_advance).getVisibility());
        Intent white = new Intent().putExtra("searchName", "白"); // as the other "more" rows send it
        // The seal list opened directly still lists all matching seals, at least two, and its
        // first row opens the seal details.
        assertEquals(SealDetailsActivity.class.getName(), openFirstRow(Robolectric.buildActivity(
                SealContentListActivity.class, white).setup().get(), R.id.list_show_seal, 2));

        // With a token the server does not know, the search fails with a toast, the sections stay
        // empty and no "more" row shows.
        SessionStore.setToken("stale");
        results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("searchName", "白")).setup().get();
        StandIn.waitFor("the failure", () -> "搜索失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_auther_data_show).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.relative_press_inscrip_advance).getVisibility());
    }

    /**
     * Tab index 2 is the search tab; search_edit only exists once its fragment is shown.
     */
    static MainActivity searchTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(2).performClick();
        StandIn.waitFor("the search tab", () -> main.findViewById(R.id.search_edit) != null);
        // Drains the intents recorded so far so the tests read only the ones their own searches
        // start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request
        }
        return main;
    }

    /**
     * Sets the keyword and taps submit; the results screen is only recorded as a started intent,
     * not built.
     */
    static void search(MainActivity main, String key) {
        ((EditText) main.findViewById(R.id.search_edit)).setText(key);
        main.findViewById(R.id.btn_search_commit).performClick();
    }

    static SearchResultActivity results(String key) throws Exception {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("searchName", key)).setup().get();
        RecyclerView authors = results.findViewById(R.id.recycler_show_auther_item);
        // The author adapter is set once results are bound, which marks the answer as arrived.
        StandIn.waitFor("the results", () -> authors.getAdapter() != null);
        return results;
    }

    /** Waits for the list's rows, taps the first and returns the screen it opens. */
    static String openFirstRow(Activity activity, int listId, int leastRows) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        StandIn.waitFor("the rows", () -> list.getAdapter() != null);
        assertTrue(list.getAdapter().getItemCount() >= leastRows); // all of them, not three
        firstRow(activity, listId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lays the screen out 480 px wide and returns the list's first row, which spans the list. */
    static View firstRow(Activity activity, int listId) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView list = activity.findViewById(listId);
        // Rows must span the list's width; a first row narrower than the list fails here.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        return list.getChildAt(0);
    }
}
