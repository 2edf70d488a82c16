/*
 * Walks the scan-result screens against the server reached through StandIn. Images are fetched
 * from that server's HTTP port and saved as local files, and a result screen built with a file
 * path and type 1 loads its matches into a ViewPager. From there the tests check the detail and
 * large-view intents, the author search with its suggestion popup, the real-size and fitted zoom
 * of the large view, double-tap zoom on the comparison screen, and a history tap scanning the same
 * image again. scaleOf reads the horizontal scale from an ImageView's matrix, and doubleTap sends
 * two down/up pairs and then idles the looper.
 */
package net.britelix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;


import com.nostra13.universalimageloader.core.ImageLoader;

import net.britelix.app.R;
import net.britelix.app.StandIn;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.http.ApiService;
import net.britelix.app.widgets.ZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The scan result, its details, the large view, the comparison and the scan history. */
@RunWith(RobolectricTestRunner.class)
public class DiscernFlowTest {

    @Test
    public void uploadedSealPhotoShowsMatchesAndAuthorSearch() throws Exception {
        StandIn.login("13800000061");
        // The strPath extra is a local file in the cache directory, and type 1 asks for seal
        // matches.
        DiscernResultActivity result = Robolectric.buildActivity(DiscernResultActivity.class, new Intent()
                .putExtra("strPath", standInImage("seal/101.png").getPath()).putExtra("type", 1)).setup().get();
        TextView total = result.findViewById(R.id.all_details_size_in_result);
        TextView current = result.findViewById(R.id.single_details_size_in_result);
        ViewPager pager = result.findViewById(R.id.viewpager_seals);
        StandIn.waitFor("the matches", () -> pager.getAdapter() != null);
        // The total label must equal the number of pages. The current label is one-based, so after
        // setCurrentItem(2) it reads "3".
        assertEquals(total.getText().toString(), "" + pager.getAdapter().getCount());
        assertEquals("1", current.getText().toString());
        result.findViewById(R.id.rl_detail).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(DiscernDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("白石", detail.getStringExtra("sealname"));
        assertEquals("齐白石", detail.getStringExtra("authorname"));
        pager.setCurrentItem(2);
        assertEquals("3", current.getText().toString());

        // Storing the author list fills the table that the search field's suggestions are drawn
        // from.
        ApiService.getInstance().getFamousList().subscribe(LoginActivity::saveFamousToDb);
        StandIn.waitFor("the stored authors", () -> DataSupport.count(FamousEntity.class) > 0);
        ((EditText) result.findViewById(R.id.edit_search)).setText("白石");
        assertTrue(result.suggestPopup.isShowing());
        ListView suggested = (ListView) result.suggestPopup.getContentView();
        assertEquals("齐白石", suggested.getAdapter().getItem(0));
        // Tapping the first suggestion opens a dialog, whose button picks the inscription search
        // before the search itself is run.
        suggested.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_search_inscription).performClick();
        result.findViewById(R.id.txt_search).performClick();
        // The inscription search for this author must leave exactly one result in the total label.
        StandIn.waitFor("the author's inscriptions", () -> "1".equals(total.getText().toString()));
        result.findViewById(R.id.rl_look_size).performClick();
        Intent look = shadowOf(result).getNextStartedActivity();
        assertEquals(DiscernLargeActivity.class.getName(), look.getComponent().getClassName());
        // The large-view intent carries the result's server-side path, an isSeal of 2 and a height
        // of 60.
        assertEquals("signature/201.png", look.getStringExtra("path"));
        assertEquals(2, look.getIntExtra("isSeal", 0));
        assertEquals(60.0, look.getDoubleExtra("height", 0), 0);

        ((EditText) result.findViewById(R.id.edit_search)).setText("无名氏");
        result.findViewById(R.id.txt_search).performClick();
        // An unknown name gives a total of "0" and shows the not-found text.
        StandIn.waitFor("nothing found", () -> "0".equals(total.getText().toString()));
        assertEquals(View.VISIBLE, result.findViewById(R.id.txt_no_found).getVisibility());
    }

    @Test
    public void detailsOpenTheAuthorAndTheLargeView() throws Exception {
        StandIn.login("13800000071");
        DiscernResultActivity result = scanned(standInImage("seal/104.png").getPath());
        result.findViewById(R.id.rl_detail).performClick();
        DiscernDetailsActivity details = Robolectric.buildActivity(DiscernDetailsActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("昌硕", ((TextView) details.findViewById(R.id.txt_discern_result_details_seal_name)).getText().toString());
        assertEquals("吴昌硕", ((TextView) details.findViewById(R.id.txt_details_author_name)).getText().toString());
        details.findViewById(R.id.rlayout_author).performClick();
        Intent author = shadowOf(details).getNextStartedActivity();
        assertEquals(FamousDetailsActivity.class.getName(), author.getComponent().getClassName());
        // The author screen receives the author's id, 2, and name from the details screen.
        assertEquals(2, author.getIntExtra("id", 0));
        assertEquals("吴昌硕", author.getStringExtra("name"));
        details.findViewById(R.id.img_discern_result_details).performClick();
        Intent large = shadowOf(details).getNextStartedActivity();
        assertEquals(DiscernLargeActivity.class.getName(), large.getComponent().getClassName());
        assertEquals("seal/104.png", large.getStringExtra("path"));
        // The seal's size travels as double extras, 22 wide and 32 high, alongside isSeal 1.
        assertEquals(22.0, large.getDoubleExtra("width", 0), 0);
        assertEquals(32.0, large.getDoubleExtra("height", 0), 0);
        assertEquals(1, large.getIntExtra("isSeal", 0));
    }

    @Test
    public void largeViewShowsRealSizeAndSwitchesMode() throws Exception {
        // These extras mirror what the details screen sends for the same seal.
        Intent intent = new Intent().putExtra("path", "seal/104.png").putExtra("isSeal", 1)
                .putExtra("width", 22.0).putExtra("height", 32.0);
        DiscernLargeActivity large = Robolectric.buildActivity(DiscernLargeActivity.class, intent).setup().get();
        byte[] png = Files.readAllBytes(standInImage("seal/104.png").toPath());
        // scaleBitmap is given the decoded local copy directly, so no image download is involved
        // in this check.
        large.scaleBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        ZoomImageView zoom = large.findViewById(R.id.zoom_image_view);
        // There are 25.4 mm to an inch, so xdpi / 25.4 gives pixels per millimetre. At 160 dpi
        // that is about 6.3, making 22 mm about 139 px; a tolerance of 1 px absorbs the rounding.
        double perMm = large.getResources().getDisplayMetrics().xdpi / 25.4;
        assertEquals(22 * perMm, zoom.getDrawable().getIntrinsicWidth(), 1);
        assertEquals(32 * perMm, zoom.getDrawable().getIntrinsicHeight(), 1);
        // Before any switch the matrix scale is 1, so the drawable is shown at its real-size pixel
        // dimensions.
        assertEquals(1f, scaleOf(zoom), 0.001f);
        ((Toolbar) large.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_switch_mode, 0);
        // After the mode switch the scale must be the smaller of the width and height ratios,
        // which fits the whole drawable inside the view.
        float fit = Math.min((float) zoom.getWidth() / zoom.getDrawable().getIntrinsicWidth(),
                (float) zoom.getHeight() / zoom.getDrawable().getIntrinsicHeight());
        assertEquals(fit, scaleOf(zoom), 0.001f);

        // Types 2 and 3 load the path from the server instead of a local file, so the server is
        // set up first.
        StandIn.server();
        for (int type = 2; type <= 3; type++) {
            // The same intent is reused with isSeal overwritten. Each type must show the raw 110 x
            // 160 image unscaled, with its own title and menu size.
            large = Robolectric.buildActivity(DiscernLargeActivity.class, intent.putExtra("isSeal", type)).setup().get();
            ZoomImageView plain = large.findViewById(R.id.zoom_image_view);
            StandIn.waitFor("the image, unscaled (110 x 160)", () -> plain.getDrawable() != null
                    && plain.getDrawable().getIntrinsicWidth() == 110 && plain.getDrawable().getIntrinsicHeight() == 160);
            assertEquals(type == 2 ? "印章大图" : "查看大图", ((Toolbar) large.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(type == 2 ? 1 : 0, ((Toolbar) large.findViewById(R.id.toolbar)).getMenu().size());
        }
    }

    @Test
    public void comparisonShowsBothImagesZoomable() throws Exception {
        StandIn.server();
        Intent intent = new Intent().putExtra("path", "seal/101.png").putExtra("key", "signature/201.png");
        ImageLoader.getInstance().pause(); // the images come in after the screen is laid out
        DiscernComparisonActivity comparison = Robolectric.buildActivity(DiscernComparisonActivity.class, intent).setup().get();
        // Idling here lets the view be laid out while loading is paused, so the images arrive into
        // views that already have a size.
        ShadowLooper.idleMainLooper();
        ImageLoader.getInstance().resume();
        for (int id : new int[]{R.id.pv_comparison_origin, R.id.pv_comparison_got}) {
            ImageView view = comparison.findViewById(id);
            StandIn.waitFor("the image", () -> view.getDrawable() != null);
            // The expected starting scale fits the whole image, taking the smaller of the two axis
            // ratios.
            float fit = Math.min((float) view.getWidth() / view.getDrawable().getIntrinsicWidth(),
                    (float) view.getHeight() / view.getDrawable().getIntrinsicHeight());
            assertEquals(fit, scaleOf(view), 0.001f); // the whole image, fitted
            float before = scaleOf(view);
            doubleTap(view);
            // A double tap must raise the scale by more than half.
            assertTrue(scaleOf(view) > before * 1.5f);
        }
    }

    @Test
    public void historyTapScansThatImageAgain() throws Exception {
        StandIn.login("13800000101");
        scanned(standInImage("seal/108.png").getPath());
        MyDiscernHistoryActivity history = Robolectric.buildActivity(MyDiscernHistoryActivity.class).setup().get();
        RecyclerView grid = history.findViewById(R.id.discern_history_list);
        // The history is filled from the server asynchronously, so the adapter is absent until the
        // answer arrives.
        StandIn.waitFor("the history", () -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // RecyclerView creates child views only when laid out, so the grid is measured and placed
        // before child 0 is read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.img_item).performClick();
        Intent again = shadowOf(history).getNextStartedActivity();
        // The intent from the history tap is enough on its own to rebuild the result screen.
        DiscernResultActivity result = Robolectric.buildActivity(DiscernResultActivity.class, again).setup().get();
        StandIn.waitFor("the matches", () -> ((ViewPager) result.findViewById(R.id.viewpager_seals)).getAdapter() != null);
        assertEquals(View.GONE, result.findViewById(R.id.txt_no_found).getVisibility());
        result.findViewById(R.id.rl_detail).performClick();
        // The seal name must match what the earlier scan of seal/108.png found.
        assertEquals("宾虹", shadowOf(result).getNextStartedActivity().getStringExtra("sealname"));
    }

    /** The result screen for a local photo (type 1, seals), once its matches are in. */
    static DiscernResultActivity scanned(String photo) throws Exception {
        // type 1 asks for seal matches, as on the first result screen.
        DiscernResultActivity result = Robolectric.buildActivity(DiscernResultActivity.class,
                new Intent().putExtra("strPath", photo).putExtra("type", 1)).setup().get();
        StandIn.waitFor("the matches", () -> ((ViewPager) result.findViewById(R.id.viewpager_seals)).getAdapter() != null);
        return result;
    }

    /**
     * Only MSCALE_X is read, so the callers compare the horizontal scale alone.
     */
    static float scaleOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Sends two down/up pairs at (50, 50), started 100 ms apart, each lifting 30 ms after it went
     * down. Two seconds of idling then lets any zoom animation finish before the scale is read.
     */
    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The stand-in's own image (fetched from its API port), saved as a local file. */
    static File standInImage(String path) throws Exception {
        // The port comes from the StubServer. Slashes become underscores in the file name, so
        // seal/101.png is saved as seal_101.png in the cache directory.
        Request request = new Request.Builder().url("http://127.0.0.1:" + StandIn.server().port() + "/" + path).build();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), path.replace('/', '_'));
        // try-with-resources closes the response once its body has been read and written out.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Files.write(file.toPath(), response.body().bytes());
        }
        return file;
    }
}
