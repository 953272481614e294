/*
 * Tests two parts of HttpApi under Robolectric. The first is a real GET to an in-process JDK
 * HttpServer on the loopback interface. The second builds share and room links as plain strings
 * with no network. In the network test, the server's handler records each query string it
 * receives. The test thread then sleeps and idles the main looper in turns until a
 * JsonResponseCallback has stored either the parsed reply or the error, and only then asserts.
 */
package com.netease.cc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.sun.net.httpserver.HttpServer;

import app.ui.common.StringUtils;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's REST calls: a request goes out with its query and the JSON reply reaches the caller's
 * callback on the main thread; share and room links are built with their parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Test
    public void requestUrlSendsOsTypeAndHandsOnTheJson() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the OS choose a free port, which is read back through getAddress when the
        // URL is built; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            // A fixed reply with code SUC and data.n = 3; the second assertion reads the 3 back
            // through the callback.
            byte[] body = "{\"code\":\"SUC\",\"data\":{\"n\":3}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Holds whichever callback fired, as a JSONObject or an Exception, so the loop below
            // can stop on either.
            List<Object> outcomes = new ArrayList<>();
            HttpApi.requestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/notice", new JsonResponseCallback() {
                @Override
                public void onResponse(JSONObject response, int id) {
                    outcomes.add(response);
                }

                @Override
                public void onError(Exception e, int id) {
                    outcomes.add(e);
                }
            });
            // At most 200 rounds of 25 ms, about five seconds; idle() runs whatever the client
            // posted to the main looper, which is where the callback runs.
            for (int i = 0; i < 200 && outcomes.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The URL was sent without a query, so the whole query seen by the server is what
            // requestUrl added.
            assertEquals("os_type=android", queries.get(0));
            // If onError fired instead, this cast fails, and the failure names the exception's
            // type.
            assertEquals(3, ((JSONObject) outcomes.get(0)).getJSONObject("data").getInt("n"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void shareAndRoomLinksCarryTheirParameters() {
        String web = "https://page.example/a?b=1";
        assertEquals("https://applink.example/intro/?action="
                + StringUtils.urlEncode(CcSchemeHelper.APP_SCHEME_PREFIX + "web/" + web), HttpApi.buildShareUrl(web));
        // Anything that is neither a web link nor the app's scheme falls back to the bare scheme.
        assertEquals("https://applink.example/intro/?action=" + StringUtils.urlEncode(CcSchemeHelper.APP_SCHEME_PREFIX),
                HttpApi.buildShareUrl("ftp://x"));

        // Callers pass the room, its channel, then the top channel.
        String withQuery = HttpApi.appendRoomParams("https://h5.example/room?x=1", 7, 8, 9, null);
        // The uid value is not fixed here, so only the text around it is checked; a null anchor
        // argument ends up as anchorid=0.
        assertTrue(withQuery, withQuery.startsWith("https://h5.example/room?x=1&uid="));
        assertTrue(withQuery, withQuery.contains("&room_id=7&subcid=8&topcid=9&from=android&"));
        assertTrue(withQuery, withQuery.endsWith("&anchorid=0"));
        // Without an existing query, the parameters start with '?' rather than '&'.
        assertTrue(HttpApi.appendRoomParams("https://h5.example/room", 1, 2, 3, "55").startsWith("https://h5.example/room?uid="));
    }
}
