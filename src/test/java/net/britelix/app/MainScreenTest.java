/*
 * Exercises the main screen and the screens it reaches under Robolectric. The agreement WebView is
 * tried online and offline. The four tabs of MainActivity must each show exactly one fragment by
 * tag, a refused camera permission must show a notice, and back must be pressed twice to exit. The
 * person tab is checked for its VIP text, upgrade by invitation code, history, logout and re-login
 * as an expired account. Sessions come from StandIn.login or the real login screen. The server's
 * trial length and the default time zone are changed for one test and restored in finally.
 */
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.TimeZone;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The agreement page, the main screen's tabs, permissions and back, the person tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final long HOUR = 3600 * 1000L;
    /**
     * Fragment tags in tab order: tab i of main_tabLayout must show TAGS[i] and hide the rest.
     */
    private static final String[] TAGS = {"DiscernFragment", "CatalogFragment", "SearchFragment", "PersonFragment"};

    @Test
    public void agreementLoadsItsPageAndWarnsOffline() throws Exception {
        StandIn.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_see_agreement).performClick();
        // The click only records an intent, so the agreement screen is built from it by hand, here
        // and again offline.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        SeeAgreementActivity page = Robolectric.buildActivity(SeeAgreementActivity.class, agreement).setup().get();
        assertEquals("https://images.example/html/protocol.html",
                shadowOf((WebView) page.findViewById(R.id.agreement_web)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports wifi as disconnected, so the second build from the same intent must toast and
        // load nothing, which the null last URL shows.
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
        // Tabs 1, 2, 3 and then 0 create every fragment before the first is shown again; idling
        // lets each fragment transaction commit before the check.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < TAGS.length; i++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                // A fragment not yet added counts as not shown; the tag doubles as the failure
                // message.
                assertEquals(TAGS[i], i == tab, f != null && !f.isHidden());
            }
        }

        // The screen has asked for permissions, camera among them; all are refused with the
        // recorded request code, the way the system would answer.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, refused);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("如果拒绝开启相机权限，将无法正常使用全部功能！！！", shadowOf(notice).getMessage().toString());
        // The positive button closes the notice; the looper is idled so the dismissal takes effect
        // before isShowing is read.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast; the second, sent right after, finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出百宝阁", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void personTabShowsStateOpensUpgradeHistoryAndLogsOut() throws Exception {
        StubServer server = StandIn.server();
        TimeZone zone = TimeZone.getDefault();
        // a zone where the trial, 3 hours from now, ends at about 20:00: a 12-hour clock shows 08:00
        long offset = 20 * 60 - (System.currentTimeMillis() + 3 * HOUR) / 60000 % (24 * 60);
        // Worked example: if now plus three hours is 05:30 UTC, that is 330 minutes into the day,
        // so offset is 1200 - 330 = 870 and the ID is GMT+14:30, where the trial end reads 20:00.
        // Offset always lies between -239 and 1200 minutes. The minute division drops seconds, and
        // minutes pass while the test runs, so the checks below only match " 20:0".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // Kept so the main screen can be paused while the upgrade and login screens run, and
        // resumed afterwards when its state text is awaited again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            // Set before this account logs in; the third account below repeats this order with a
            // trial already an hour over.
            server.setTrialMillis(3 * HOUR);
            StandIn.login("13800000042");
            MainActivity main = controller.setup().get();
            ((ViewGroup) main.findViewById(R.id.main_tabLayout)).getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView state = main.findViewById(R.id.txt_time_out);
            // The VIP text is filled from a server answer, so it is polled, not read at once.
            StandIn.waitFor("the VIP state", () -> state.getText().toString().startsWith("会员将于"));
            assertTrue(state.getText().toString(), state.getText().toString().contains(" 20:0"));
            assertEquals("13800000042", ((TextView) main.findViewById(R.id.txt_phone)).getText().toString());

            main.findViewById(R.id.relative_user).performClick();
            Intent upgrade = shadowOf(main).getNextStartedActivity();
            assertEquals(UpgradeMoneyActivity.class.getName(), upgrade.getComponent().getClassName());
            controller.pause();
            UpgradeMoneyActivity money = Robolectric.buildActivity(UpgradeMoneyActivity.class, upgrade).setup().get();
            TextView expiry = money.findViewById(R.id.time_out);
            StandIn.waitFor("the expiry", () -> expiry.getText().toString().endsWith("过期"));
            assertTrue(expiry.getText().toString(), expiry.getText().toString().contains(" 20:0"));
            // Registers the code the upgrade screen is about to redeem; redeeming finishes that
            // screen and starts a success screen.
            server.addInvitationCode("00000000000000000000000000000042", 40);
            ((EditText) money.findViewById(R.id.edit_use_gift_card)).setText("00000000000000000000000000000042");
            money.findViewById(R.id.summit_recharge_btn).performClick();
            StandIn.waitFor("the redeemed code", money::isFinishing);
            // Takes the success intent off the shadow so it is not read as a later start.
            shadowOf(money).getNextStartedActivity(); // the success screen
            controller.resume();
            StandIn.waitFor("the new state", () -> "VIP权限已开通".equals(state.getText().toString()));
            // Now a VIP, the user row shows a notice dialog instead of opening the upgrade screen,
            // as it does for the expired account at the end.
            main.findViewById(R.id.relative_user).performClick();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("您的VIP权限已开通，请放心使用！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

            main.findViewById(R.id.linear_mydiscernhsitory).performClick();
            assertEquals(MyDiscernHistoryActivity.class.getName(), next(main));
            // Quit opens the login screen and clears both token and phone from SessionStore.
            main.findViewById(R.id.btn_quit).performClick();
            assertEquals(LoginActivity.class.getName(), next(main));
            assertNull(SessionStore.getToken());
            assertNull(SessionStore.getPhone());

            // another account, its trial over, logs in on the login screen and comes back to the tab
            controller.pause();
            // A negative trial length makes the next account's trial already over when it logs in.
            server.setTrialMillis(-HOUR);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.edit_user_name)).setText("13800000043");
            login.findViewById(R.id.txt_send_smc).performClick();
            // The code is issued asynchronously, and codeFor stays null until then.
            StandIn.waitFor("the code", () -> server.codeFor("13800000043") != null);
            ((EditText) login.findViewById(R.id.edit_pwd)).setText(server.codeFor("13800000043"));
            ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
            login.findViewById(R.id.login_btn).performClick();
            StandIn.waitFor("the login", login::isFinishing);
            // After resuming, the same tab must show the second account's phone and its expired
            // text.
            controller.resume();
            StandIn.waitFor("the other state", () -> "您的试用时间已过期，请续费充值".equals(state.getText().toString()));
            assertEquals("13800000043", ((TextView) main.findViewById(R.id.txt_phone)).getText().toString());
            main.findViewById(R.id.relative_user).performClick();
            assertEquals(UpgradeMoneyActivity.class.getName(), next(main));
        } finally {
            // Restores the seven-day trial, the same length ServerAnswerTest restores, and the
            // time zone, even when a check above fails.
            server.setTrialMillis(7 * 24 * HOUR);
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Returns the class name of the next activity started from main; a missing intent throws here.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
