/*
 * Puts the session into two states the server rejects and checks, through StandIn.nextStarted,
 * which screen the app opens from its application context. An unknown token while SealActivity
 * loads must lead to login. An account that logged in with a zero-length trial must be sent to the
 * upgrade screen when DiscernResultActivity runs.
 */
package net.britelix.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.britelix.app.constansts.SessionStore;
import net.britelix.app.ui.DiscernResultActivity;
import net.britelix.app.ui.LoginActivity;
import net.britelix.app.ui.SealActivity;
import net.britelix.app.ui.UpgradeMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The server's answers: status 1000 opens the login screen, 1001 the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswerTest {

    @Test
    public void unknownTokenOpensLogin() throws Exception {
        StandIn.server();
        // A token the server never issued; the screen it leads to is started from the application,
        // hence StandIn.nextStarted.
        SessionStore.setToken("not-a-token");
        SessionStore.setPhone("13800000003");
        Robolectric.buildActivity(SealActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    @Test
    public void scanAfterTheTrialOpensUpgrade() throws Exception {
        StubServer server = StandIn.server();
        server.setTrialMillis(0);
        try {
            StandIn.login("13800000004");
        } finally {
            // Restored in finally so that a failing login still leaves the seven-day default for
            // the other tests.
            server.setTrialMillis(7L * 24 * 3600 * 1000);
        }
        Intent intent = new Intent().putExtra("key", "any-upload").putExtra("type", 1);
        Robolectric.buildActivity(DiscernResultActivity.class, intent).setup();
        assertEquals(UpgradeMoneyActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }
}
