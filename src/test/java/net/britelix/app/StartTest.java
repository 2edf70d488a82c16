/*
 * Drives the app's launch path under Robolectric. The package's launch intent must resolve to
 * GuideActivity, and advancing the main looper past the guide's delay must make it start
 * MainActivity. MainActivity's setup is expected to build four children in its tab layout and to
 * start LoginActivity, and its window is then rendered into a PNG. A second test logs in through
 * StandIn before building the guide, then expects the FamousEntity table to be filled and a data
 * save time to be recorded.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.GuideActivity;
import net.britelix.app.ui.LoginActivity;
import net.britelix.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start, as the README gives it: the launcher opens the main screen, which asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * NATIVE graphics mode gives real pixel drawing, which the Bitmap, Canvas and PNG compress
     * steps at the end of this test need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensMainScreenThenLogin() throws Exception {
        StandIn.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.britelix.app");
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();

        // The two idle steps bracket the guide's delay. Nothing has started at 1900 ms, and an
        // activity has started by 2100 ms, so the start of MainActivity has to fall between the
        // two.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The main screen is built from the exact intent the guide sent, so any extras the guide
        // adds reach it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.main_tabLayout)).getChildCount());
        // The login intent is read from the application's shadow rather than from the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The decor view has no size until it is measured and laid out, so it is given exactly 480
        // x 800 to match the bitmap that draw() paints into.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative, so the PNG goes into the target folder under the test's working
        // directory. compress() returning true is asserted, so a failed encode fails the test.
        File out = new File("target/start-main.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }

    @Test
    public void launcherRefreshesAnEmptyAuthorListOnceLoggedIn() throws Exception {
        // The login happens before the guide is built, which is the case the test name describes.
        StandIn.login("13800000062");
        Robolectric.buildActivity(GuideActivity.class).setup();
        // A non-zero count of FamousEntity rows shows that the author list was fetched and stored;
        // the save time checked next must also be positive.
        StandIn.waitFor("the stored authors", () -> DataSupport.count(FamousEntity.class) > 0);
        assertTrue(SessionStore.getDataSaveTime() > 0);
    }
}
