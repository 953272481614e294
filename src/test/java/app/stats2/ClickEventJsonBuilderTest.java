/*
 * Replaces the analytics client's HTTP transport with an OkHttp interceptor. The interceptor
 * records each request's path and URL-decoded body and answers 200 OK itself, so nothing reaches
 * the network. After NordeTro is initialised in test mode with that client, one click event is
 * built and sent. The recorded request is then split at its first '=' to parse the JSON log.
 */
package app.stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.nordetro.NordeTroConfig;

import app.ui.common.TestContextProvider;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import nordetro.NordeTro;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Click analytics: an event built with its id, the common fields and the room goes to the
 * collector under bi/<log id> as one JSON object holding those fields. The plain Application keeps
 * the start's own collector setup from replacing the test's client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickEventJsonBuilderTest {

    @Test
    public void clickEventReachesTheCollectorWithItsFields() throws Exception {
        TestContextProvider.install();
        final List<String> sent = new ArrayList<>();
        // The interceptor never calls chain.proceed, so every request ends here with the canned
        // response.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            // The body is copied into a buffer and URL-decoded, so the form value after json=
            // reads as plain JSON.
            chain.request().body().writeTo(body);
            sent.add(chain.request().url().encodedPath() + " " + URLDecoder.decode(body.readUtf8(), "UTF-8"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "ok")).build();
        }).build();
        // This must run before the send, so the builder's request goes through the recording
        // client.
        NordeTro.initialize(new NordeTroConfig().setTest(true).setOkHttpClient(client));

        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_mob_9_1")
                .addRoomInfo(501, 602)
                .addLogFromPage("G10321", "326175")
                .sendWithId("click");

        // The test expects the send to have reached the interceptor before this line, with exactly
        // one request.
        assertEquals(1, sent.size());
        String request = sent.get(0);
        // The id given to sendWithId, "click", becomes the last path segment after bi/.
        assertTrue(request, request.startsWith("/bi/click json="));
        // Splitting at the first '=' keeps any '=' inside the JSON intact.
        JSONObject log = new JSONObject(request.substring(request.indexOf('=') + 1));
        assertEquals("clk_mob_9_1", log.getString("event_id"));
        // addRoomInfo(501, 602) fills room_id and channel_id, in that order.
        assertEquals(501, log.getInt("room_id"));
        assertEquals(602, log.getInt("channel_id"));
        // Only the presence of items is checked here, not its content.
        assertTrue(log.has("items"));
    }
}
