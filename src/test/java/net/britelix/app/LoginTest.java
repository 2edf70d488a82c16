/*
 * Drives LoginActivity against the shared StubServer. The first test requests an SMS code and
 * reads it back from the server. It then sees login refused until the agreement box is ticked,
 * waits for the author table to fill, and checks the phone and token kept in SessionStore. The
 * second test checks the phone-format toast and that a wrong code leaves no token. Anything
 * answered off the main thread is awaited with StandIn.waitFor.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.FamousEntity;
import net.britelix.app.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Logging in with the SMS code the stand-in made; the checks run in order. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithTheSentCodeAndStoresAuthors() throws Exception {
        // Called before the activity is built so the API base and upload host system properties
        // already point at the server.
        StubServer server = StandIn.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_user_name)).setText("13800000001");
        activity.findViewById(R.id.txt_send_smc).performClick();
        // The send answer is posted back later, so the toast is polled; reading codeFor before it
        // could find no code yet.
        StandIn.waitFor("the send toast", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.edit_pwd)).setText(server.codeFor("13800000001"));
        // With the box unchecked, the refusal toast is already there when the click returns, so it
        // is asserted without waiting.
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请同意用户协议!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.check_agree)).setChecked(true);
        activity.findViewById(R.id.login_btn).performClick();

        // Success is seen through its side effect, authors saved through LitePal, and only then
        // are finishing and the session checked.
        StandIn.waitFor("the author list", () -> DataSupport.count(FamousEntity.class) > 0);
        assertTrue(activity.isFinishing());
        assertEquals("13800000001", SessionStore.getPhone());
        assertTrue(SessionStore.getToken().length() > 0);
    }

    @Test
    public void refusesAWrongCodeAndAMalformedPhone() throws Exception {
        StandIn.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_user_name)).setText("12345");
        activity.findViewById(R.id.txt_send_smc).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_user_name)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("000000x");
        ((CheckBox) activity.findViewById(R.id.check_agree)).setChecked(true);
        // No code was requested for this phone, and this code has a letter in it, so the server
        // refuses the login.
        activity.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor("the failure toast", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SessionStore.getToken());
    }
}
