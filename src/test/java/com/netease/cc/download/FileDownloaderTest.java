/*
 * Checks the downloader against a real HTTP server on the loopback interface, so the request
 * headers it sends and the bytes it writes can both be inspected. Each test starts the server,
 * seeds a partial file in a per-test temporary folder, starts a download with a listener, and
 * waits for the listener's first outcome. It then asserts on that outcome, the Range header the
 * handler recorded and the final file's content. Each server is stopped in a finally block, so a
 * failed assertion does not leave the port bound.
 */
package com.netease.cc.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * File download through the shared HTTP stack: a download that was cut off resumes from the bytes
 * already saved (Range request) and ends as the named file; a file that is already there is
 * handed back without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so one test's
     * partial and finished files never reach the other test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records only terminal callbacks, as strings, in the order they arrive; start and progress
     * callbacks are ignored.
     */
    static class Result implements DownloadListener {
        final List<String> outcomes = new ArrayList<>();

        @Override public void onStartDownloadSilent(String url) { }
        @Override public void onDownloadStart(String url) { }
        @Override public void onDownloadProgressUpdate(String url, float speed, long currentBytes, long totalBytes) { }

        @Override
        public void onDownloadFinished(String url, File file) {
            // Only the file name is recorded, so the expected string does not depend on the random
            // temporary path.
            outcomes.add("finished " + file.getName());
        }

        @Override
        public void onDownloadFailed(String url, String message) {
            outcomes.add("failed " + message);
        }
    }

    /**
     * Polls at most 200 times with a 25 ms sleep each (about 5 s), idling the Robolectric main
     * looper each round so callbacks posted to the main thread actually run.
     */
    private static String await(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && result.outcomes.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout yields null, so the caller's assertEquals fails with a clear mismatch rather
        // than an index error.
        return result.outcomes.isEmpty() ? null : result.outcomes.get(0);
    }

    @Test
    public void resumesCutDownloadAndReusesFinishedFile() throws Exception {
        // One entry per request, so its size doubles as the request count checked at the end.
        List<String> ranges = new ArrayList<>();
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pack.zip", exchange -> {
            // getFirst returns null when the header is absent, so a request without a range is
            // still counted.
            ranges.add(exchange.getRequestHeaders().getFirst("Range"));
            // The handler always answers 206 with just "world", whatever range was asked for, so a
            // final "hello world" proves the saved bytes were kept and the reply appended.
            byte[] rest = "world".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(206, rest.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(rest);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
            File dir = folder.getRoot();
            // "hello " is 6 bytes (five letters plus a space), which is why the expected range
            // below starts at offset 6.
            Files.write(new File(dir, "pack.zip.tmp").toPath(), "hello ".getBytes(StandardCharsets.UTF_8));

            Result first = new Result();
            new FileDownloader().download(url, dir.getAbsolutePath(), "pack.zip", true, first);
            assertEquals("finished pack.zip", await(first));
            // With 6 bytes already saved, the request asks for byte 6 onward with an open end.
            assertEquals("bytes=6-", ranges.get(0));
            assertEquals("hello world", new String(Files.readAllBytes(new File(dir, "pack.zip").toPath()), StandardCharsets.UTF_8));

            Result second = new Result();
            new FileDownloader().download(url, dir.getAbsolutePath(), "pack.zip", true, second);
            assertNotNull(await(second));
            assertEquals("finished pack.zip", second.outcomes.get(0));
            // Still one recorded request: the second download finished from the existing file
            // without contacting the server.
            assertEquals(1, ranges.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fullReplyToRangeReplacesSavedPart() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The saved part is the same "hello " as in the first test; if the 200 body were appended
        // to it, the file would read "hello hello world" and the assertion below would fail.
        server.createContext("/pack.zip", exchange -> {
            // A server that does not serve ranges sends the whole file with 200.
            byte[] whole = "hello world".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, whole.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(whole);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
            File dir = folder.getRoot();
            Files.write(new File(dir, "pack.zip.tmp").toPath(), "hello ".getBytes(StandardCharsets.UTF_8));

            Result result = new Result();
            new FileDownloader().download(url, dir.getAbsolutePath(), "pack.zip", true, result);
            assertEquals("finished pack.zip", await(result));
            assertEquals("hello world", new String(Files.readAllBytes(new File(dir, "pack.zip").toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
