package com.netease.epay.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The pay SDK's server for flow tests, on this machine (SdkConfig.sdkUrlOverride points at it):
 * each path gets the answer the test gives for it ("000000" with no data otherwise), and the params
 * of each request (the form's "msg" field, Base64 JSON) are kept for the test to read.
 */
public class EpayTestServer {

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<Object[]> requests = new CopyOnWriteArrayList<>();

    public EpayTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String params = "{}";
            for (String pair : read(exchange.getRequestBody()).split("&")) {
                if (pair.startsWith("msg=")) {
                    String msg = URLDecoder.decode(pair.substring(4), "UTF-8");
                    params = new String(Base64.decode(msg, Base64.NO_WRAP), StandardCharsets.UTF_8);
                }
            }
            try {
                requests.add(new Object[]{path, new JSONObject(params)});
            } catch (Exception e) {
                requests.add(new Object[]{path, new JSONObject()});
            }
            String reply = replies.containsKey(path) ? replies.get(path) : "{\"operationResp\":\"000000\"}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkConfig.sdkUrlOverride = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public EpayTestServer reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** The params of the first request to path, waiting for it with the main looper moving. */
    public JSONObject await(final String path) {
        final JSONObject[] got = new JSONObject[1];
        idleUntil(() -> (got[0] = sent(path)) != null);
        return got[0];
    }

    public JSONObject sent(String path) {
        for (Object[] request : requests) {
            if (path.equals(request[0])) {
                return (JSONObject) request[1];
            }
        }
        return null;
    }

    /** Drops the requests kept so far, so that await waits for the next one. */
    public void forget() {
        requests.clear();
    }

    /** Moves the main looper and its clock until done is true (at most about 60 s). */
    public static void idleUntil(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (done.call()) {
                    return;
                }
                Thread.sleep(150);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    public void close() {
        server.stop(0);
        SdkConfig.sdkUrlOverride = null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
