/*
 * Runs the Discern tab inside MainActivity with the camera permission granted. Because the fake
 * surface holder needs its callbacks invoked, the test calls surfaceCreated itself, which lets the
 * fragment open and start its preview. ShadowPhotoCamera answers takePicture with a JPEG that
 * photo() builds: white paper with red inside the visible frame, turned the way the sensor
 * delivers it. opened() decodes the cropped file the result intent points to, so the crop size and
 * its centre colour can be checked. The test covers both frame modes, touch focus and the history
 * button.
 */
package net.britelix.app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.britelix.app.R;
import net.britelix.app.StandIn;
import net.britelix.app.ui.DiscernResultActivity;
import net.britelix.app.ui.MainActivity;
import net.britelix.app.ui.MyDiscernHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The Discern tab's camera, frames, focus on touch, photo -> cropped file -> result screen; history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DiscernTabTest.ShadowPhotoCamera.class)
public class DiscernTabTest {

    @Test
    public void photoInTheFrameOpensTheResultScreen() throws Exception {
        StandIn.login("13800000051");
        // The permission is granted before setup so the tab can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The fragment is found by its tag, and the test then reads its package-visible
        // previewView, camera and frame views directly.
        DiscernFragment tab = (DiscernFragment) main.getSupportFragmentManager().findFragmentByTag("DiscernFragment");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(tab.previewView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = tab.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // The preview is expected to be turned 90 degrees.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        Camera.Parameters parameters = camera.getParameters();
        // With one focus area allowed, a touch at (10, 10) must set a single focus rectangle of
        // (-100, -100, 100, 100).
        shadowOf(parameters).setMaxNumFocusAreas(1);
        camera.setParameters(parameters);
        long now = SystemClock.uptimeMillis();
        tab.previewView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(new Rect(-100, -100, 100, 100), camera.getParameters().getFocusAreas().get(0).rect);

        // The JPEG must be set before the click, because the shadow reads the static field when
        // takePicture runs.
        ShadowPhotoCamera.jpeg = photo(tab, tab.squareFrame);
        main.findViewById(R.id.discern_take_picture).performClick();
        Bitmap crop = opened(main, 1);
        // The square frame is cropped to 500 x 500 with red at its centre, and the thumbnail is
        // 100 wide.
        assertEquals(500, crop.getWidth());
        assertEquals(500, crop.getHeight());
        assertEquals(Color.RED, near(crop.getPixel(250, 250)));
        assertEquals(100, tab.thumbnailView.getDrawable().getIntrinsicWidth());

        main.findViewById(R.id.discern_mode_inscription).performClick();
        assertEquals(View.INVISIBLE, tab.squareFrame.getVisibility());
        assertEquals(View.VISIBLE, tab.stripFrame.getVisibility());
        // Pausing and resuming restarts the preview that taking the first picture stopped.
        controller.pause().resume(); // back from the result screen, the preview runs again
        ShadowPhotoCamera.jpeg = photo(tab, tab.stripFrame);
        main.findViewById(R.id.discern_take_picture).performClick();
        crop = opened(main, 2);
        // The strip frame crops to 200 x 600, and its centre pixel (100, 300) must be red.
        assertEquals(200, crop.getWidth());
        assertEquals(600, crop.getHeight());
        assertEquals(Color.RED, near(crop.getPixel(100, 300)));

        main.findViewById(R.id.discern_history).performClick();
        assertEquals(MyDiscernHistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's camera: a picture taken is the test's own JPEG (Robolectric's camera hands over none). */
    @Implements(Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        /**
         * The field is static so the shadow instance Robolectric creates sees what the test set.
         * It is shared by every test in this class.
         */
        static byte[] jpeg;

        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            // The JPEG is handed straight to the JPEG callback during the call, and the shutter
            // and raw callbacks are ignored.
            jpegCallback.onPictureTaken(jpeg, camera);
        }
    }

    /** A JPEG as the back camera delivers it (turned a quarter left) of paper with red inside the frame. */
    private static byte[] photo(DiscernFragment tab, View frame) {
        // The picture is the size of the preview view. clipRect limits the red fill to the frame's
        // bounds, so everything else stays white.
        Bitmap seen = Bitmap.createBitmap(tab.previewView.getWidth(), tab.previewView.getHeight(), Bitmap.Config.ARGB_8888);
        seen.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(seen);
        canvas.clipRect(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
        canvas.drawColor(Color.RED);
        Matrix quarterLeft = new Matrix();
        // A -90 degree rotation swaps width and height, so a 480 x 800 view becomes an 800 x 480
        // sensor image.
        quarterLeft.postRotate(-90f);
        Bitmap sensor = Bitmap.createBitmap(seen, 0, 0, seen.getWidth(), seen.getHeight(), quarterLeft, false);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        sensor.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    private static Bitmap opened(MainActivity main, int type) throws Exception {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscernResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", 0));
        // The crop is read back from the file path the result intent carries, so what is checked
        // is what the fragment wrote.
        byte[] file = Files.readAllBytes(Paths.get(next.getStringExtra("strPath")));
        Bitmap crop = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertNotNull(crop);
        return crop;
    }

    /** The colour rounded to pure channels (JPEG shifts them a little). */
    private static int near(int color) {
        // Each channel snaps to 0 or 255 around 127. For example (250, 5, 3) becomes (255, 0, 0),
        // which equals Color.RED.
        return Color.rgb(Color.red(color) > 127 ? 255 : 0, Color.green(color) > 127 ? 255 : 0, Color.blue(color) > 127 ? 255 : 0);
    }
}
