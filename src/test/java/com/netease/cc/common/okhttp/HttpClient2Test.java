/*
 * Runs a JDK HttpServer on a loopback port and sends two GETs through HttpClient2, each with a
 * StringCallback that records its outcome. The handler stores each request's headers; it answers
 * /ok with 200 and any other path with 401 and a JWT error body. await polls the outcome list
 * while idling the main looper, because the callback is delivered there. The test then checks the
 * app headers on the first request, and the code and body of the HttpException from the second.
 */
package com.netease.cc.common.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.utils.HttpException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls through the shared HTTP stack: every request carries the app's headers (device, user or
 * anonymous, client type 1376, version, platform, user agent) and the body reaches the callback on
 * the main thread; a failed status reaches onError with its code and body, which callers such as
 * the JWT signing read.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

    /**
     * Keeps responses and exceptions in arrival order in one list, so await can return whichever
     * came first.
     */
    static class Result extends StringCallback {
        final List<Object> outcomes = new ArrayList<>();

        @Override
        public void onError(Exception e, int id) {
            outcomes.add(e);
        }

        @Override
        public void onResponse(String response, int id) {
            outcomes.add(response);
        }
    }

    /**
     * Up to 200 rounds of 25 ms, about five seconds in all; each round idles the main looper so a
     * result posted there gets delivered. Returns null if nothing came in time.
     */
    private static Object await(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && result.outcomes.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.outcomes.isEmpty() ? null : result.outcomes.get(0);
    }

    @Test
    public void requestCarriesAppHeadersAndFailureCarriesBody() throws Exception {
        List<Headers> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back later through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Runs on the server's thread; the list is read only after await has seen the matching
            // response.
            seen.add(exchange.getRequestHeaders());
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            byte[] body = (ok ? "{\"code\":0}" : "{\"code\":\"JWT_CLAIM_EXPIRED\"}").getBytes(StandardCharsets.UTF_8);
            // Any path other than /ok gets 401, so /jwt below fails with the JWT_CLAIM_EXPIRED
            // body.
            exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Result ok = new Result();
            HttpClient2.get().url(base + "/ok").build().execute(ok);
            assertEquals("{\"code\":0}", await(ok));
            Headers headers = seen.get(0);
            assertEquals("1376", headers.getFirst("clienttype"));
            assertEquals("android", headers.getFirst("appplatform"));
            // The anonymous header is 1 here; no login happens in this test.
            assertEquals("1", headers.getFirst("anonymous"));
            assertFalse(headers.getFirst("User-Agent").isEmpty());

            Result failed = new Result();
            HttpClient2.get().url(base + "/jwt").build().execute(failed);
            Object error = await(failed);
            assertTrue(error instanceof HttpException);
            // The exception carries both the status and the body, so callers can look for codes
            // such as JWT_CLAIM_EXPIRED.
            assertEquals(401, ((HttpException) error).code());
            assertTrue(((HttpException) error).body().contains("JWT_CLAIM_EXPIRED"));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
