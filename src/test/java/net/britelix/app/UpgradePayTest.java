/*
 * Runs the upgrade and payment screens against the StubServer returned by StandIn. The first test
 * reads the expiry text, checks that the code field changes colour and button label according to
 * the code's length, and redeems a registered code into AlipaySuccessActivity; with the field
 * empty, the same button opens AlipayWayActivity instead. The payment test swaps RetrofitClient's
 * static endpoints for a dynamic proxy that records the order map given to getPayInfo, then feeds
 * pay_result answers back to the payment screen. The last test redeems a code and reads the new
 * expiry on the success screen, then closes it from its menu.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.pingplusplus.android.Pingpp;

import net.britelix.app.http.client.ApiEndpoints;
import net.britelix.app.http.client.RetrofitClient;
import net.britelix.app.ui.AlipaySuccessActivity;
import net.britelix.app.ui.AlipayWayActivity;
import net.britelix.app.ui.UpgradeMoneyActivity;
import net.britelix.app.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The upgrade screen, the payment and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePayTest {

    /**
     * One day in milliseconds, 86,400,000. The long suffix matters: 37 days is 3,196,800,000 ms,
     * which would overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The code is 32 characters long. The first test drops its first character to get a
     * 31-character code, which must be rejected.
     */
    private static final String CODE = "0123456789abcdef0123456789abcdef";

    @Test
    public void upgradeShowsExpiryChecksLengthAndRedeemsACode() throws Exception {
        StubServer server = StandIn.server();
        StandIn.login("13800000051");
        UpgradeMoneyActivity upgrade = Robolectric.buildActivity(UpgradeMoneyActivity.class).setup().get();
        TextView expiry = upgrade.findViewById(R.id.time_out);
        StandIn.waitFor("the expiry", () -> expiry.getText().toString().endsWith("过期"));
        // The expected expiry for this login is seven days from the test's clock, formatted the
        // same way the screen writes it.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + 7 * DAY));
        assertTrue(expiry.getText().toString(), expiry.getText().toString().startsWith(day));

        EditText field = upgrade.findViewById(R.id.edit_use_gift_card);
        Button submit = upgrade.findViewById(R.id.summit_recharge_btn);
        // At 31 characters the button keeps its one-year label and the field text turns red. A
        // click then only raises the toast and starts no activity.
        field.setText(CODE.substring(1));
        assertEquals("立即开通（一年）", submit.getText().toString());
        assertEquals(Color.parseColor("#FF3B3C"), field.getCurrentTextColor());
        submit.performClick();
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(upgrade).getNextStartedActivity());

        // The full code is registered with 30 before it is typed. The success-screen test adds the
        // same 30 to the seven days already shown and expects 37.
        server.addInvitationCode(CODE, 30);
        field.setText(CODE);
        assertEquals("立即绑定", submit.getText().toString());
        assertEquals(Color.BLACK, field.getCurrentTextColor());
        // Redemption goes through the server, so the screen finishing is what the test watches for
        // before it looks for the next activity.
        submit.performClick();
        StandIn.waitFor("the success screen", upgrade::isFinishing);
        assertEquals(AlipaySuccessActivity.class.getName(),
                shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen has an empty field, and there the same button leads to the payment-method
        // screen rather than redeeming.
        upgrade = Robolectric.buildActivity(UpgradeMoneyActivity.class).setup().get();
        upgrade.findViewById(R.id.summit_recharge_btn).performClick();
        assertEquals(AlipayWayActivity.class.getName(),
                shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentPostsTheOrderAndReadsThePaymentAnswers() throws Exception {
        StandIn.login("13800000052");
        // The real endpoints are kept so the proxy can forward to them and the field can be
        // restored afterwards.
        ApiEndpoints endpoints = RetrofitClient.getInstance().getEndpoints();
        // endpoints is a static field, which is why get and set below pass null as the target
        // object.
        Field field = RetrofitClient.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        AtomicReference<Map<?, ?>> order = new AtomicReference<>();
        // Every call is forwarded unchanged through method.invoke. Only for getPayInfo is the
        // third argument, the order body, recorded.
        field.set(null, Proxy.newProxyInstance(ApiEndpoints.class.getClassLoader(), new Class<?>[] {ApiEndpoints.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getPayInfo")) {
                        order.set((Map<?, ?>) args[2]);
                    }
                    return method.invoke(endpoints, args);
                }));
        AlipayWayActivity pay = Robolectric.buildActivity(AlipayWayActivity.class).setup().get();
        // The finally block puts the original endpoints back even when the click throws, so later
        // tests see the unwrapped client.
        try {
            pay.findViewById(R.id.summit_recharge_btn).performClick();
        } finally {
            field.set(null, endpoints);
        }
        // The order is expected to carry channel 1 and the device's own local address as clientIP.
        assertEquals("1", order.get().get("channelID"));
        assertEquals(NetworkUtils.getLocalAddress().getHostAddress(), order.get().get("clientIP"));
        // A one-element array lets the lambda store the started intent, because captured locals
        // must be effectively final.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        StandIn.waitFor("the payment screen",
                () -> (started[0] = shadowOf(pay).getNextStartedActivityForResult()) != null);
        Intent charge = started[0].intent;
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started[0].requestCode);

        // Every answer comes back with RESULT_OK, so only the pay_result extra picks the branch:
        // cancel, fail (which shows error_msg), invalid, then success.
        shadowOf(pay).receiveResult(charge, Activity.RESULT_OK, answer("cancel"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        shadowOf(pay).receiveResult(charge, Activity.RESULT_OK, answer("fail").putExtra("error_msg", "no money"));
        assertEquals("支付失败 msg == no money", ShadowToast.getTextOfLatestToast());
        shadowOf(pay).receiveResult(charge, Activity.RESULT_OK, answer("invalid"));
        assertEquals("支付宝没有安装", ShadowToast.getTextOfLatestToast());
        // None of the cancel, fail and invalid answers closes the payment screen; only success
        // does.
        assertFalse(pay.isFinishing());

        shadowOf(pay).receiveResult(charge, Activity.RESULT_OK, answer("success"));
        assertEquals(AlipaySuccessActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void successScreenShowsTheNewExpiryAndItsMenuClosesIt() throws Exception {
        // The upper-case code is both registered and typed, so this test shows only that an exact
        // match redeems.
        StandIn.server().addInvitationCode(CODE.toUpperCase(), 30);
        StandIn.login("13800000053");
        UpgradeMoneyActivity upgrade = Robolectric.buildActivity(UpgradeMoneyActivity.class).setup().get();
        ((EditText) upgrade.findViewById(R.id.edit_use_gift_card)).setText(CODE.toUpperCase());
        upgrade.findViewById(R.id.summit_recharge_btn).performClick();
        StandIn.waitFor("the success screen", upgrade::isFinishing);

        AlipaySuccessActivity done = Robolectric.buildActivity(AlipaySuccessActivity.class,
                shadowOf(upgrade).getNextStartedActivity()).setup().get();
        TextView time = done.findViewById(R.id.time);
        StandIn.waitFor("the expiry", () -> time.getText().length() > 0);
        // The success screen must show the old seven days plus the redeemed 30, which is 37 days
        // ahead, in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 37 * DAY)),
                time.getText().toString());
        Toolbar toolbar = done.findViewById(R.id.toolbar);
        // Firing menu_done through the toolbar menu must finish the success screen.
        toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0);
        assertTrue(done.isFinishing());
    }

    /**
     * Builds the result intent the payment screen reads, holding only the pay_result extra.
     */
    private static Intent answer(String result) {
        return new Intent().putExtra("pay_result", result);
    }
}
