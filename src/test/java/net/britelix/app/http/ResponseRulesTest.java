/*
 * Checks the server-answer rules at two levels. First, ResponseDeserializer is registered on Gson
 * and fed raw JSON for a Response of a LoginEntity list. Then calls go through ApiService against
 * the server behind StandIn, and the message each error subscriber receives is compared.
 */
package net.britelix.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.britelix.app.StandIn;
import net.britelix.app.constansts.SessionStore;
import net.britelix.app.entity.LoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every server answer passes: data is read for status 0 only, any other status reaches onError. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    @Test
    public void dataIsReadOnlyForStatusZero() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Response.class, new ResponseDeserializer()).create();
        // The anonymous TypeToken subclass keeps the generic arguments, so the deserializer knows
        // the data type to build.
        Type type = new TypeToken<Response<List<LoginEntity>>>() {}.getType();
        Response<List<LoginEntity>> ok = gson.fromJson(
                "{\"status\":0,\"msg\":\"\",\"data\":[{\"token\":\"t1\",\"phone\":\"13800000000\",\"expireTime\":\"5\"}]}", type);
        assertEquals("t1", ok.getData().get(0).getToken());
        // Here data is a plain string where a list is expected. No parse error occurs because a
        // non-zero status leaves data unread, so getData() is null while status and msg are still
        // set.
        Response<List<LoginEntity>> refused = gson.fromJson("{\"status\":7,\"msg\":\"no\",\"data\":\"not a list\"}", type);
        assertEquals(7, refused.getStatus());
        assertEquals("no", refused.getMsg());
        assertNull(refused.getData());
    }

    @Test
    public void nonZeroStatusReachesOnErrorWithTheServerMessage() throws Exception {
        StandIn.login("13800000061");
        final AtomicReference<String> mapped = new AtomicReference<>();
        // Author 999 is unknown to the server. The error reaching the subscriber carries the
        // server's text after a fixed prefix.
        ApiService.getInstance().getAuthorInfo(999).subscribe(data -> mapped.set("data"), e -> mapped.set(e.getMessage()));
        StandIn.waitFor("the author answer", () -> mapped.get() != null);
        assertEquals("网络请求错误: 没有这位作者", mapped.get());

        final AtomicReference<String> filtered = new AtomicReference<>();
        Map<String, Object> body = new HashMap<>();
        body.put("code", "no-such-code");
        // An invalid invitation code also arrives as an error, but its message is the server's
        // text alone, with no prefix.
        ApiService.getInstance().payWithInvitationCode(SessionStore.getToken(), SessionStore.getPhone(), body)
                .subscribe(response -> filtered.set("passed"), e -> filtered.set(e.getMessage()));
        StandIn.waitFor("the code answer", () -> filtered.get() != null);
        assertEquals("邀请码无效", filtered.get());
    }
}
