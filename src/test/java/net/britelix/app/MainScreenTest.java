package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;

import net.britelix.app.constansts.SessionStore;
import net.britelix.app.ui.LoginActivity;
import net.britelix.app.ui.MainActivity;
import net.britelix.app.ui.MyDiscernHistoryActivity;
import net.britelix.app.ui.SeeAgreementActivity;
import net.britelix.app.ui.UpgradeMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Jobs 3, 4 and 22: the agreement page, the main screen's tabs, permissions and back, the person tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String[] TAGS = {"DiscernFragment", "CatalogFragment", "SearchFragment", "PersonFragment"};

    @Test
    public void agreementLoadsItsPageAndWarnsOffline() throws Exception {
        StandIn.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_see_agreement).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        SeeAgreementActivity page = Robolectric.buildActivity(SeeAgreementActivity.class, agreement).setup().get();
        assertEquals("https://images.example/html/protocol.html",
                shadowOf((WebView) page.findViewById(R.id.agreement_web)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        page = Robolectric.buildActivity(SeeAgreementActivity.class, agreement).setup().get();
        assertNull(shadowOf((WebView) page.findViewById(R.id.agreement_web)).getLastLoadedUrl());
        assertEquals("网络断开，请链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwitchFragmentsRefusalShowsNoticeBackTwiceCloses() throws Exception {
        StandIn.login("13800000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabLayout);
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < TAGS.length; i++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                assertEquals(TAGS[i], i == tab, f != null && !f.isHidden());
            }
        }

        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, refused);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("如果拒绝开启相机权限，将无法正常使用全部功能！！！", shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出百宝阁", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void personTabShowsStateOpensUpgradeHistoryAndLogsOut() throws Exception {
        StubServer server = StandIn.server();
        server.setTrialMillis(3L * 3600 * 1000);
        try {
            StandIn.login("13800000042");
        } finally {
            server.setTrialMillis(7L * 24 * 3600 * 1000);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = main.findViewById(R.id.txt_time_out);
        StandIn.waitFor("the VIP state", () -> state.getText().toString().startsWith("会员将于"));
        assertEquals("13800000042", ((TextView) main.findViewById(R.id.txt_phone)).getText().toString());

        main.findViewById(R.id.relative_user).performClick();
        assertEquals(UpgradeMoneyActivity.class.getName(), next(main));
        main.findViewById(R.id.linear_mydiscernhsitory).performClick();
        assertEquals(MyDiscernHistoryActivity.class.getName(), next(main));
        main.findViewById(R.id.btn_quit).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertNull(SessionStore.getToken());
        assertNull(SessionStore.getPhone());
    }

    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
