/*
 * Plays the server side of a session over a loopback ServerSocket that accepts TCPClient's
 * connection. read() decodes packets framed by a 4-byte little-endian length that counts itself,
 * and write() frames replies the same way. The test sends 6144/105, checks the request and answers
 * with a key. It then waits for the SID6144Event through Receiver, and does the same for a
 * heartbeat (cid 5). AppContext2 first gets a provider giving the code the test application and a
 * main-looper handler. The receiver is unregistered at the end so later tests do not feed its
 * queue.
 */
package com.netease.cc.common.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.helper.EventAutoRegHelper;
import com.tencent.tinker.entry.ApplicationLike;

import app.ui.common.AppContext2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device registration that opens every session: TCPClient connects to a local server socket,
 * sends 6144/105, the reply carries the key that makes the link usable, and each reply reaches
 * EventBus as the SID6144Event that the event maps register; a heartbeat then goes the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCPClientTest {

    public static class Receiver {
        final BlockingQueue<SID6144Event> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(SID6144Event event) {
            events.add(event);
        }
    }

    @Test
    public void registerDeviceThenHeartbeatRoundTrip() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Only the application, process name, handler and foreground flag carry values; the top
        // activities and the ApplicationLike are null and the setters do nothing.
        AppContext2.setProvider(new AppContext2.ContextProvider() {
            @Override public Application getApplication() { return app; }
            @Override public ApplicationLike getApplicationLike() { return null; }
            @Override public String getProcessName() { return app.getPackageName(); }
            @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            @Override public FragmentActivity getTopFragmentActivity() { return null; }
            @Override public Activity getTopActivity() { return null; }
            @Override public boolean isAppInForeground(Context context) { return true; }
            @Override public void setFragmentActivity(FragmentActivity activity) { }
            @Override public void setActivity(Activity activity) { }
        });
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);

        // Port 0 picks a free port, and a backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TCPClient client = TCPClient.getInstance(app);
            // Maps sids to their event classes, so replies are posted as SID6144Event.
            EventAutoRegHelper.registerAll();
            client.connectToHost("127.0.0.1", server.getLocalPort(), 0);
            try (Socket peer = server.accept()) {
                // A 10-second read timeout turns a missing packet into a failure instead of a
                // hang.
                peer.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(peer.getInputStream());
                OutputStream out = peer.getOutputStream();

                // The sn "sn-1" marks this request, so read can pick it out from the registrations
                // the app sends on its own.
                client.send(6144, 105, 6144, 105, JsonData.obtain(new JSONObject().put("sn", "sn-1")), true, true);
                MessageHeader request = read(in, 105, "sn-1");
                assertEquals(6144, request.mSid);
                assertEquals(105, request.mCid);
                assertEquals("sn-1", request.mData.mJsonData.getString("sn"));

                // After this reply, with result 0 and key "k", the client is expected to report
                // itself connected.
                write(out, 105, new JSONObject().put("result", 0).put("key", "k"));
                SID6144Event registered = receiver.events.poll(10, TimeUnit.SECONDS);
                assertNotNull(registered);
                assertEquals(105, registered.cid);
                assertEquals(0, registered.result);
                assertTrue(client.isConnected());

                // The heartbeat goes out with cid 5; passing a null sn makes read take the first
                // packet with that cid.
                client.sendHeartbeat();
                assertEquals(5, read(in, 5, null).mCid);
                write(out, 5, new JSONObject().put("result", 0));
                SID6144Event beat = receiver.events.poll(10, TimeUnit.SECONDS);
                // With the app's start already run in this JVM, registerAll above maps each reply
                // twice, so the registration reply may come again first.
                while (beat != null && beat.cid == 105) {
                    beat = receiver.events.poll(10, TimeUnit.SECONDS);
                }
                assertNotNull(beat);
                assertEquals(5, beat.cid);
            }
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    /**
     * The prefix counts its own 4 bytes, so a length of 30 leaves 26 bytes of payload;
     * unMarshalHeader returns what follows the header, which unMarshal then reads.
     */
    private static MessageHeader read(DataInputStream in) throws Exception {
        byte[] prefix = new byte[4];
        in.readFully(prefix);
        byte[] payload = new byte[ByteBuffer.wrap(prefix).order(ByteOrder.LITTLE_ENDIAN).getInt() - 4];
        in.readFully(payload);
        MessageHeader header = new MessageHeader();
        header.unMarshal(header.unMarshalHeader(payload));
        return header;
    }

    /**
     * The next packet with this cid (and sn), passing over what the app sends by itself: once its
     * start has run in this JVM, TcpStarter registers the device (6144/105) on every connect.
     */
    private static MessageHeader read(DataInputStream in, int cid, String sn) throws Exception {
        // Loops until a packet matches; the socket's read timeout ends it if none comes.
        while (true) {
            MessageHeader header = read(in);
            // optString returns "" when sn is absent, which does not match "sn-1".
            if (header.mCid == cid && (sn == null || sn.equals(header.mData.mJsonData.optString("sn")))) {
                return header;
            }
        }
    }

    private static void write(OutputStream out, int cid, JSONObject body) throws Exception {
        // Every reply is built with sid 6144 and the given cid, so it comes back as a
        // SID6144Event.
        byte[] payload = new MessageHeader(6144, cid, 0, JsonData.obtain(body)).marshal();
        // One write a packet: the key reply is read only when it comes whole.
        out.write(ByteBuffer.allocate(payload.length + 4).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(payload.length + 4).put(payload).array());
        // Flushing pushes the packet out now, so the client is not left waiting on a buffered
        // reply.
        out.flush();
    }
}
