/*
 * Starts an in-process JDK HttpServer on a free loopback port to act as the report server, and
 * points the SDK's report URL at it. It then provokes an error by launching the web page with a
 * null address, flushes, and parses the first batch received. The handler stores each request
 * body, unzipped when the request declares gzip, in a thread-safe list that the test polls.
 * tearDown stops the server if one was made and resets the biz type.
 */
package com.netease.epay.sdk.datac.soldier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * The SDK's error reports: an error met in a flow (here a page opened without an address) is kept,
 * and a flush sends the kept events to the report server (a setting points it at this machine) as
 * one JSON batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkErrorReportTest {

    /**
     * The handler adds from server threads while the test thread reads, hence a concurrent list.
     */
    private final List<String> batches = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        // If creating the server threw, the field is still null.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Reads the whole stream and decodes it as UTF-8; the loop stops when read returns -1 at end
     * of stream.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void errorMetInAFlowGoesToTheReportServerOnFlush() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            // Bodies may arrive compressed; the header decides whether to unzip before reading.
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            batches.add(read(in));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Set before the first upload, which reads it.
        SoldierManager.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/sentry");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens an SDK session for the pay scene before the web page starts.
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).build().initialize(host.getApplicationContext());
        WebViewActivity.launch(host, null);
        Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        SoldierManager.flush();
        EpayTestServer.idleUntil(() -> !batches.isEmpty());
        JSONArray events = new JSONArray(batches.get(0));
        JSONObject emptyUrl = null;
        // The batch may hold other events, so every entry is scanned; if several match, the last
        // one is kept.
        for (int i = 0; i < events.length(); i++) {
            if ("WebViewOpenEmptyUrl".equals(events.getJSONObject(i).optString("action"))) {
                emptyUrl = events.getJSONObject(i);
            }
        }
        // The raw batch is the failure message, so a missing event shows what was sent instead.
        assertNotNull(batches.get(0), emptyUrl);
        assertEquals("-310010", emptyUrl.getString("errorCode"));
    }
}
