/*
 * Shared by the test classes. server() starts one StubServer lazily and exports its API base and
 * upload host as system properties. waitFor polls a condition while idling the main looper, and
 * nextStarted waits for an activity started from the application. login gets an SMS code and logs
 * in over HTTP with OkHttp, then writes the session into SessionStore. Tests call server() or
 * login() first, and login calls server() itself.
 */
package net.britelix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.britelix.app.constansts.SessionStore;

import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StubServer;

/** Test helpers: the stand-in server, started once for the test JVM, and waits on the main looper. */
public final class StandIn {
    /**
     * Null until the first server() call; after that, every test in the JVM shares the same
     * server.
     */
    private static StubServer server;

    private StandIn() {}

    /** The server, with the app's base URL and upload host pointed at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0, 80);
            // The properties are set only on the first start; later calls return the same server
            // and leave them unchanged.
            System.setProperty("app.api.base", server.apiBase());
            System.setProperty("app.upload.host", server.uploadHost());
        }
        return server;
    }

    /** Idles the main looper until the condition holds: io-thread results are posted there. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Fifteen seconds in nanoseconds. The condition is checked first, so one that already
        // holds returns without idling.
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives io threads time to post their results before the next idle.
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity started from the application (ApiService opens its screens there). */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // by the same call that tests it; a lambda cannot assign a local.
        waitFor("a started activity", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Asks the server for a code and logs in with it, storing the session as LoginActivity does. */
    public static void login(String phone) throws Exception {
        StubServer s = server();
        // code(phone) makes the server issue a code first and then reads it back.
        String body = "{\"phone\":\"" + phone + "\",\"verifyCode\":\"" + code(phone) + "\"}";
        JsonObject entity = post(s.apiBase() + "user/login", body)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        SessionStore.setToken(entity.get("token").getAsString());
        SessionStore.setPhone(phone);
        SessionStore.setFirstLogin(false);
    }

    private static String code(String phone) throws Exception {
        get(server().apiBase() + "sms/get_verify_code_by_phone?phone=" + phone);
        return server().codeFor(phone);
    }

    private static JsonObject get(String url) throws Exception {
        return call(new Request.Builder().url(url).build());
    }

    private static JsonObject post(String url, String json) throws Exception {
        return call(new Request.Builder().url(url).post(RequestBody.create(
                MediaType.get("application/json"), json)).build());
    }

    private static JsonObject call(Request request) throws Exception {
        // A new client is made for each call, and try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A body that is not a JSON object throws here.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
