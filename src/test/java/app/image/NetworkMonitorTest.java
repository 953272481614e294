/*
 * Runs a one-thread loopback HTTP server that answers every request with the five-byte body hello
 * and then closes the connection. Calls go through a client built with EventDispatcher's hook. Two
 * observers use latches to wait for their expected records: the one with filter * expects all
 * three calls, the one with /api/ expects two. The test waits on latches because records arrive on
 * the dispatch thread, not the calling one.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import npm.NpmInfo;
import npm.NpmObserver;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pay SDK's API speed monitor: calls made through a client that EventDispatcher is installed
 * on are recorded by NetEventListener and handed, on the dispatch thread, to the message sink and
 * to each observer whose URL filter matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {
    private ServerSocket server;
    private Thread serverThread;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks any free port; the backlog is 10 and only the loopback address is bound.
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // Serves one connection at a time until the socket is closed; closing it in stopServer
        // makes accept throw, and the catch ends the thread.
        serverThread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // Reads up to the blank line that ends the headers; a GET carries no body, so
                    // nothing else has to be read before replying.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // request headers are skipped
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 5 with Connection: close lets the client read exactly hello
                    // and not reuse the socket, which fits the one-request-per-accept loop.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: 5\r\nConnection: close\r\n\r\nhello")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception closed) {
                    return;
                }
            }
        });
        serverThread.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Waits at most 2 s, so a stuck server thread cannot hang the run.
        serverThread.join(2000);
    }

    /**
     * Observer that keeps each NpmInfo it gets and counts down once per record. records is
     * synchronized because onNpmInfo runs on the dispatch thread while the test reads the list.
     */
    private static final class Recorder implements NpmObserver {
        final List<String> filters;
        final List<NpmInfo> records = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch latch;

        Recorder(List<String> filters, int expected) {
            this.filters = filters;
            this.latch = new CountDownLatch(expected);
        }

        @Override
        public List<String> getUrlFilters() {
            return filters;
        }

        @Override
        public void onNpmInfo(NpmInfo callInfo) {
            records.add(callInfo);
            latch.countDown();
        }
    }

    private void call(OkHttpClient client, String path) throws Exception {
        // Builds the URL from the server's bound address and port; each call reads the whole body
        // and asserts it is hello.
        String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + path;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("hello", response.body().string());
        }
    }

    @Test
    public void callsThroughInstalledHookReachMatchingObservers() throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        EventDispatcher dispatcher = new EventDispatcher();
        List<String> messages = Collections.synchronizedList(new ArrayList<>());
        // install adds the hook to the builder, so it has to come before build(); messages
        // collects the sink's output, one JSON string per call.
        dispatcher.install(builder, messages::add);
        OkHttpClient client = builder.build();
        Recorder all = new Recorder(Collections.singletonList("*"), 3);
        Recorder apiOnly = new Recorder(Collections.singletonList("/api/"), 2);
        dispatcher.addListener(all);
        dispatcher.addListener(apiOnly);

        // Until stop() starts the dispatch thread, calls are not recorded.
        assertFalse(dispatcher.isRunning());
        // Made while not running, this call must reach neither observer, which is why all ends
        // with three records rather than four.
        call(client, "/api/skipped");
        // After stop() returns, isRunning() is true and later calls are dispatched.
        dispatcher.stop();
        assertTrue(dispatcher.isRunning());

        call(client, "/api/a");
        call(client, "/page/b");
        call(client, "/api/c");
        // Each await gives up after 10 s and returns false, which fails the assertion.
        assertTrue(all.latch.await(10, TimeUnit.SECONDS));
        assertTrue(apiOnly.latch.await(10, TimeUnit.SECONDS));

        assertEquals(3, all.records.size());
        assertEquals(2, apiOnly.records.size());
        // The first record is /api/a, the skipped call being absent; its body size is 5, the
        // length of hello.
        NpmInfo first = all.records.get(0);
        assertTrue(first.url.endsWith("/api/a"));
        assertEquals(5, first.responseBodySize);
        assertTrue(first.callEndTime >= first.callStartTime && first.callStartTime > 0);
        assertTrue(new JSONObject(messages.get(0)).getString("url").endsWith("/api/a"));
    }
}
