package app.ui.common;

import android.content.Context;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.MessageHeader;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.kv.KVBaseConfig;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The CC TCP server's place in tests: TCPClient connects to it on the loopback address and
 * registers its device, then each packet the app sends can be read (next) and answered (reply) in
 * TCPClient's framing. The app's own reconnects are pointed here too (its debug host setting), and
 * a link that the app replaces (closing the old one or not) is taken up again while a packet is
 * awaited. Closing it drops the link.
 */
public class LocalTcpServer implements Closeable {

    private final ServerSocket server;
    private Socket peer;
    private DataInputStream in;
    private OutputStream out;
    private boolean registering;
    private int links;
    private final List<MessageHeader> backlog = new ArrayList<>();

    private LocalTcpServer(ServerSocket server) {
        this.server = server;
    }

    public static LocalTcpServer connect(Context context) throws Exception {
        ServerSocket server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        // The app's settings store (AppConfig's debug TCP host), read by TcpHostConnector.
        KVBaseConfig.setString("com.netease.cc.app.setting", "tcp_server_ip_debug", "127.0.0.1");
        KVBaseConfig.setString("com.netease.cc.app.setting", "tcp_server_port_debug", String.valueOf(server.getLocalPort()));
        TCPClient client = TCPClient.getInstance(context);
        // A link left up elsewhere is dropped first: connectToHost ignores calls while one is up.
        if (client.isConnected()) {
            client.disconnect();
            long down = System.currentTimeMillis() + 5000;
            while (client.isConnected() && System.currentTimeMillis() < down) {
                Thread.sleep(20);
            }
        }
        LocalTcpServer local = new LocalTcpServer(server);
        client.connectToHost("127.0.0.1", server.getLocalPort(), 0);
        local.link(client);
        long end = System.currentTimeMillis() + 30000;
        while (!client.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return local;
    }

    private void link(TCPClient client) throws Exception {
        Socket accepted = null;
        for (int attempt = 0; accepted == null; attempt++) {
            // A link the app has begun is taken up first: asking for another one would drop it
            // (a connect closes the last), and under load the dropped one may be the next accepted.
            if (attempt > 0 && !client.isConnected()) {
                client.connectToHost("127.0.0.1", server.getLocalPort(), 0);
            }
            try {
                accepted = server.accept();
            } catch (SocketTimeoutException e) {
                // The app's own reconnect may have replaced this connect; ask again.
                if (attempt == 3) {
                    throw e;
                }
            }
        }
        adopt(client, accepted);
    }

    private void adopt(TCPClient client, Socket accepted) throws Exception {
        if (peer != null) {
            peer.close();
        }
        peer = accepted;
        links++;
        peer.setSoTimeout(30000);
        in = new DataInputStream(peer.getInputStream());
        out = peer.getOutputStream();
        // The link carries other packets only once the device registration (6144/105) got a key.
        client.send(6144, 105, 6144, 105, JsonData.obtain(new JSONObject().put("sn", "test")), false, false);
        // Packets the app sends on the new link before it are kept for the next awaits.
        registering = true;
        try {
            next(6144, 105);
        } finally {
            registering = false;
        }
        reply(6144, 105, new JSONObject().put("result", 0).put("key", "k"));
    }

    /** How many links the app has opened to this server (a reconnect opens another). */
    public int links() {
        return links;
    }

    /** The body of the next packet sent with this sid and cid; other packets are passed over. */
    public JSONObject next(int sid, int cid) throws Exception {
        return await(sid, cid, 30000);
    }

    /** As next, but null when no such packet comes within millis (to check that none is sent). */
    public JSONObject poll(int sid, int cid, int millis) throws Exception {
        try {
            return await(sid, cid, millis);
        } catch (SocketTimeoutException e) {
            return null;
        }
    }

    private JSONObject await(int sid, int cid, int millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Kept packets are looked at on each pass: a link taken up during this wait may have
            // kept the awaited one.
            for (Iterator<MessageHeader> kept = backlog.iterator(); !registering && kept.hasNext(); ) {
                MessageHeader header = kept.next();
                kept.remove();
                if ((header.mSid & 0xFFFF) == sid && (header.mCid & 0xFFFF) == cid) {
                    return header.mData.mJsonData;
                }
            }
            int first;
            try {
                // A short wait for the first byte consumes nothing when it times out.
                peer.setSoTimeout(500);
                first = in.read();
            } catch (SocketTimeoutException e) {
                if (System.currentTimeMillis() >= end) {
                    throw e;
                }
                takeUpWaiting();
                continue;
            } catch (SocketException e) {
                first = -1;
            }
            if (first < 0) {
                // The app dropped this link (its reconnect replaced it): take up the new one.
                link(TCPClient.getInstance());
                continue;
            }
            peer.setSoTimeout(30000);
            byte[] prefix = new byte[4];
            prefix[0] = (byte) first;
            in.readFully(prefix, 1, 3);
            byte[] payload = new byte[ByteBuffer.wrap(prefix).order(ByteOrder.LITTLE_ENDIAN).getInt() - 4];
            in.readFully(payload);
            MessageHeader header = new MessageHeader();
            header.unMarshal(header.unMarshalHeader(payload));
            if ((header.mSid & 0xFFFF) == sid && (header.mCid & 0xFFFF) == cid) {
                return header.mData.mJsonData;
            }
            if (registering) {
                backlog.add(header);
            }
        }
    }

    /** The app may have opened a new link while the old one stays open: take it up. */
    private void takeUpWaiting() throws Exception {
        Socket accepted;
        server.setSoTimeout(50);
        try {
            accepted = server.accept();
        } catch (SocketTimeoutException e) {
            return;
        } finally {
            server.setSoTimeout(5000);
        }
        adopt(TCPClient.getInstance(), accepted);
    }

    public void reply(int sid, int cid, JSONObject body) throws Exception {
        byte[] payload = new MessageHeader(sid, cid, 0, JsonData.obtain(body)).marshal();
        // One write a packet, as the server sends it: the app reads the key reply (6144/105) only
        // when the whole packet comes in one read.
        out.write(ByteBuffer.allocate(payload.length + 4).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(payload.length + 4).put(payload).array());
        out.flush();
    }

    /**
     * Also drops TCPClient's link and waits for it to go down, so that the next test's connect is
     * not ignored as "already connected".
     */
    @Override
    public void close() throws IOException {
        TCPClient client = TCPClient.getInstance();
        client.disconnect();
        peer.close();
        server.close();
        long end = System.currentTimeMillis() + 5000;
        while (client.isConnected() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
