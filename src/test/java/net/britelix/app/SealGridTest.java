/*
 * Checks the A-Z seal and signature screens. Each screen builds 26 letter rows and shows a title
 * only for letters with items. A letter's grid holds at most nine cells, the ninth a "more" tile
 * that opens LoadMoreActivity with all ten items. The helpers wait for the rows, lay the window
 * out at a fixed 480 by 8000 px so the RecyclerViews create their children, and rebind after
 * notifyDataSetChanged to check that reused holders switch the "more" views correctly. The seal
 * and signature tests differ only in ids, the type extra (0 and 1) and the detail screen.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.britelix.app.ui.InscriptionDetailActivity;
import net.britelix.app.ui.InscriptionsActivity;
import net.britelix.app.ui.LoadMoreActivity;
import net.britelix.app.ui.SealActivity;
import net.britelix.app.ui.SealDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Seals and signatures grouped A-Z in grids of at most nine, the ninth "more" opening the whole grid. */
@RunWith(RobolectricTestRunner.class)
public class SealGridTest {

    @Test
    public void sealGridsShowNineWithMoreThenTheWholeGrid() throws Exception {
        StandIn.login("13800000141");
        SealActivity seals = Robolectric.buildActivity(SealActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // Only letters with items show a title; W holds ten items, so its grid shows eight cells
        // and then the "more" tile.
        RecyclerView w = letterGrid(seals, R.id.line, R.id.title_layout, R.id.title_layout_catalog, R.id.recyclerview, "W", shown);
        assertEquals("[H, Q, W, X, Z]", shown.toString());
        assertEquals(9, w.getChildCount());
        assertEquals("缶庐", text(w.getChildAt(0), R.id.id_index_gallery_item_text));
        assertEquals("更多", text(w.getChildAt(8), R.id.moren_text));
        assertSealCellsAfterRefresh(seals, w);

        // Tapping the second cell passes position 1 and the whole list of ten, not just the nine
        // shown.
        w.getChildAt(1).performClick();
        Intent details = shadowOf(seals).getNextStartedActivity();
        assertEquals(SealDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("position", -1));
        assertEquals(10, details.getParcelableArrayListExtra("list").size());

        // The "more" tile sends type 0 for seals; the signature test below expects 1.
        w.getChildAt(8).performClick();
        Intent more = shadowOf(seals).getNextStartedActivity();
        assertEquals(0, more.getIntExtra("type", -1));
        RecyclerView all = wholeGrid(more);
        assertEquals(10, all.getAdapter().getItemCount());
        // The tenth item appears only in the whole grid, and tapping it passes position 9.
        assertEquals("缶道人", text(all.getChildAt(9), R.id.id_index_gallery_item_text));
        all.getChildAt(9).performClick();
        // The whole grid's context is the LoadMoreActivity, so that activity's shadow records the
        // start.
        Intent last = shadowOf((Activity) all.getContext()).getNextStartedActivity();
        assertEquals(SealDetailsActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(9, last.getIntExtra("position", -1));
    }

    @Test
    public void signatureGridsShowNineWithMoreThenTheWholeGrid() throws Exception {
        StandIn.login("13800000151");
        InscriptionsActivity signatures = Robolectric.buildActivity(InscriptionsActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        RecyclerView w = letterGrid(signatures, R.id.line_inscription, R.id.title_layout_inscriptions,
                R.id.title_layout_catalog_inscriptions, R.id.recyclerview_inscription, "W", shown);
        assertEquals("[H, Q, W, X, Z]", shown.toString());
        assertEquals(9, w.getChildCount());
        assertEquals("更多", text(w.getChildAt(8), R.id.moren_text));
        assertSealCellsAfterRefresh(signatures, w);

        w.getChildAt(0).performClick();
        Intent details = shadowOf(signatures).getNextStartedActivity();
        assertEquals(InscriptionDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(10, details.getParcelableArrayListExtra("list").size());

        w.getChildAt(8).performClick();
        Intent more = shadowOf(signatures).getNextStartedActivity();
        assertEquals(1, more.getIntExtra("type", -1));
        RecyclerView all = wholeGrid(more);
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals("酸寒尉款", text(all.getChildAt(9), R.id.id_index_gallery_item_text));
    }

    /** Waits for the letter rows, notes the visible letters and returns the grid of one letter, laid out. */
    static RecyclerView letterGrid(Activity activity, int rows, int titleRow, int title, int grid, String letter,
            List<String> shown) throws Exception {
        ViewGroup letters = activity.findViewById(rows);
        // Rows are added once the data arrives; a count of 26, one per letter, means all of them
        // are there.
        StandIn.waitFor("the letter rows", () -> letters.getChildCount() == 26);
        RecyclerView found = null;
        for (int i = 0; i < 26; i++) {
            View row = letters.getChildAt(i);
            // A row's title is visible only for letters with items, and the grid is taken from the
            // same row; found stays null if the letter is hidden.
            if (row.findViewById(titleRow).getVisibility() == View.VISIBLE) {
                shown.add(text(row, title));
                if (letter.equals(text(row, title))) {
                    found = row.findViewById(grid);
                }
            }
        }
        // Laying out after the scan gives the grids their child views, so callers can use
        // getChildAt.
        layout(activity);
        return found;
    }

    /** Refreshed, the grid binds its holders again, the "more" tile's among them, to other cells. */
    static void assertSealCellsAfterRefresh(Activity activity, RecyclerView grid) {
        // Rebinding reuses holders, so one that showed the tile may now take an ordinary cell. The
        // first eight cells must show text with the tile hidden, and the ninth must show the tile.
        grid.getAdapter().notifyDataSetChanged();
        layout(activity);
        for (int i = 0; i < 8; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.id_index_gallery_item_text).getVisibility());
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.moren_text).getVisibility());
        }
        assertEquals(View.VISIBLE, grid.getChildAt(8).findViewById(R.id.moren_text).getVisibility());
    }

    static RecyclerView wholeGrid(Intent more) {
        assertEquals(LoadMoreActivity.class.getName(), more.getComponent().getClassName());
        LoadMoreActivity activity = Robolectric.buildActivity(LoadMoreActivity.class, more).setup().get();
        layout(activity);
        return activity.findViewById(R.id.recycler);
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 8000 px window is tall enough that every cell of the grids checked here
        // is laid out and reachable by getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
    }

    /**
     * Throws if the view under that id is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
