package app.ui.common;

import android.content.Context;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.MessageHeader;
import com.netease.cc.common.tcp.TCPClient;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

/**
 * The CC TCP server's place in tests: TCPClient connects to it on the loopback address and
 * registers its device, then each packet the app sends can be read (next) and answered (reply) in
 * TCPClient's framing. Closing it drops the link.
 */
public class LocalTcpServer implements Closeable {

    private final ServerSocket server;
    private final Socket peer;
    private final DataInputStream in;
    private final OutputStream out;

    private LocalTcpServer(ServerSocket server, Socket peer) throws IOException {
        this.server = server;
        this.peer = peer;
        this.in = new DataInputStream(peer.getInputStream());
        this.out = peer.getOutputStream();
    }

    public static LocalTcpServer connect(Context context) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        TCPClient client = TCPClient.getInstance(context);
        // A link left up elsewhere is dropped first: connectToHost ignores calls while one is up.
        if (client.isConnected()) {
            client.disconnect();
            long down = System.currentTimeMillis() + 5000;
            while (client.isConnected() && System.currentTimeMillis() < down) {
                Thread.sleep(20);
            }
        }
        Socket peer = null;
        for (int attempt = 0; peer == null; attempt++) {
            client.connectToHost("127.0.0.1", server.getLocalPort(), 0);
            try {
                peer = server.accept();
            } catch (SocketTimeoutException e) {
                // The app's own reconnect (TcpStarter, after an earlier test dropped its link) may
                // have replaced this connect; ask again.
                if (attempt == 3) {
                    throw e;
                }
            }
        }
        peer.setSoTimeout(30000);
        LocalTcpServer local = new LocalTcpServer(server, peer);
        // The link carries other packets only once the device registration (6144/105) got a key.
        client.send(6144, 105, 6144, 105, JsonData.obtain(new JSONObject().put("sn", "test")), false, false);
        local.next(6144, 105);
        local.reply(6144, 105, new JSONObject().put("result", 0).put("key", "k"));
        long end = System.currentTimeMillis() + 30000;
        while (!client.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return local;
    }

    /** The body of the next packet sent with this sid and cid; other packets are passed over. */
    public JSONObject next(int sid, int cid) throws Exception {
        while (true) {
            byte[] prefix = new byte[4];
            in.readFully(prefix);
            byte[] payload = new byte[ByteBuffer.wrap(prefix).order(ByteOrder.LITTLE_ENDIAN).getInt() - 4];
            in.readFully(payload);
            MessageHeader header = new MessageHeader();
            header.unMarshal(header.unMarshalHeader(payload));
            if ((header.mSid & 0xFFFF) == sid && (header.mCid & 0xFFFF) == cid) {
                return header.mData.mJsonData;
            }
        }
    }

    /** As next, but null when no such packet comes within millis (to check that none is sent). */
    public JSONObject poll(int sid, int cid, int millis) throws Exception {
        peer.setSoTimeout(millis);
        try {
            return next(sid, cid);
        } catch (SocketTimeoutException e) {
            return null;
        } finally {
            peer.setSoTimeout(30000);
        }
    }

    public void reply(int sid, int cid, JSONObject body) throws Exception {
        byte[] payload = new MessageHeader(sid, cid, 0, JsonData.obtain(body)).marshal();
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(payload.length + 4).array());
        out.write(payload);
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
