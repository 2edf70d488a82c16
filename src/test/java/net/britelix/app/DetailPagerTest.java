/*
 * Tests the seal and inscription detail pagers, both reached by tapping the second cell of the W
 * grid and building the details from the captured intent. The shown number and total follow the
 * pager's current item. The inscription pager turns itself on a four-second timer that a finger
 * held on the picture stops, and a tap on the detail area opens the large view with path and size
 * extras.
 */
package net.britelix.app;

import static net.britelix.app.SealGridTest.letterGrid;
import static net.britelix.app.SealGridTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.britelix.app.ui.DiscernLargeActivity;
import net.britelix.app.ui.InscriptionDetailActivity;
import net.britelix.app.ui.InscriptionsActivity;
import net.britelix.app.ui.SealActivity;
import net.britelix.app.ui.SealDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The seal and inscription detail pagers, "n / total", a tap opens the large view. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagerTest {

    @Test
    public void sealPagerCountsPagesAndOpensTheShownSeal() throws Exception {
        StandIn.login("13800000171");
        SealActivity seals = Robolectric.buildActivity(SealActivity.class).setup().get();
        letterGrid(seals, R.id.line, R.id.title_layout, R.id.title_layout_catalog, R.id.recyclerview, "W", new ArrayList<>())
                .getChildAt(1).performClick();
        SealDetailsActivity details = Robolectric.buildActivity(SealDetailsActivity.class,
                shadowOf(seals).getNextStartedActivity()).setup().get();
        SealGridTest.layout(details);
        View root = details.getWindow().getDecorView();
        // The second grid cell opens the second of ten items, so the counter shows 2 of 10.
        assertEquals("2 / 10", text(root, R.id.single_details_size) + " " + text(root, R.id.all_details_size));
        assertEquals("吴昌硕", text(root, R.id.author_detail_seal));

        ((ViewPager) details.findViewById(R.id.main_activity_galleryFocus)).setCurrentItem(4);
        // Page index 4 is shown as 5, since the counter is the zero-based index plus one.
        assertEquals("5 吴昌硕", text(root, R.id.single_details_size) + " " + text(root, R.id.author_detail_seal));
        details.findViewById(R.id.rl_seal_details).performClick();
        Intent large = shadowOf(details).getNextStartedActivity();
        assertEquals(DiscernLargeActivity.class.getName(), large.getComponent().getClassName());
        assertEquals("seal/111.png", large.getStringExtra("path"));
        assertEquals(1, large.getIntExtra("isSeal", 0));
        // The width extra is compared with tolerance 0, so it must be exactly 25.0.
        assertEquals(25.0, large.getDoubleExtra("width", 0), 0);
    }

    @Test
    public void inscriptionPagerTurnsEveryFourSecondsUnlessTouched() throws Exception {
        StandIn.login("13800000181");
        InscriptionsActivity signatures = Robolectric.buildActivity(InscriptionsActivity.class).setup().get();
        RecyclerView w = letterGrid(signatures, R.id.line_inscription, R.id.title_layout_inscriptions,
                R.id.title_layout_catalog_inscriptions, R.id.recyclerview_inscription, "W", new ArrayList<>());
        w.getChildAt(1).performClick();
        InscriptionDetailActivity details = Robolectric.buildActivity(InscriptionDetailActivity.class,
                shadowOf(signatures).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.inscription_activity_galleryFocus);
        StandIn.waitFor("the pages", () -> pager.getAdapter() != null);
        SealGridTest.layout(details);
        View root = details.getWindow().getDecorView();
        assertEquals("2 / 10", text(root, R.id.name_details_inscription) + " " + text(root, R.id.all_details_size));

        // One 4000 ms timer tick moves the pager from the second item to the third.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals("3 吴昌硕", text(root, R.id.name_details_inscription) + " " + text(root, R.id.author_detail_inscription));
        // After another second the pager is drawn so its scroll settles before the finger goes
        // down.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        draw(root);
        touch(pager, MotionEvent.ACTION_DOWN);
        // 8000 ms with the finger down spans two timer periods, yet the page stays at 3.
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        assertEquals("3", text(root, R.id.name_details_inscription));
        touch(pager, MotionEvent.ACTION_UP);
        // After the finger lifts, one more period turns exactly one page, to index 3, shown as 4.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4", text(root, R.id.name_details_inscription));

        details.findViewById(R.id.rl_details_inscription).performClick();
        Intent large = shadowOf(details).getNextStartedActivity();
        assertEquals(DiscernLargeActivity.class.getName(), large.getComponent().getClassName());
        assertEquals("signature/208.png", large.getStringExtra("path"));
        assertEquals(2, large.getIntExtra("isSeal", 0));
    }

    /** A frame drawn, as the screen does after the page turned (the pager's scroll settles while drawing). */
    static void draw(View root) {
        // The bitmap takes the root's size, so root must already be laid out; a zero width or
        // height makes createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger on the middle of the pager, where the page's picture is. */
    static void touch(View pager, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, pager.getWidth() / 2f, pager.getHeight() / 2f, 0);
        pager.dispatchTouchEvent(event);
        // The event is not kept after dispatch, so it is handed back to the MotionEvent pool.
        event.recycle();
    }
}
