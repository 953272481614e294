/*
 * Drives a NativeSimpleTcp against a loopback ServerSocket by hand, with no thread of its own
 * doing the reading. The test calls process() in a polling loop until the connection state is on
 * the wanted side. It first waits for Connected after the server accepts, then for Disconnected
 * after the server closes its end.
 */
package com.netease.cc.common.tcp.socket;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The socket loop on its own: a link that the server closes goes down, so that the connection
 * reports the loss and the app connects again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeSimpleTcpTest {

    /**
     * Polls at most 250 rounds of 20 ms, about five seconds, calling process() each round. It
     * stops as soon as "is Connected" equals the wanted flag. A timeout returns quietly, so the
     * assertEquals after each call is what reports the failure.
     */
    private static void processUntil(NativeSimpleTcp tcp, boolean connected) throws InterruptedException {
        for (int i = 0; i < 250 && (tcp.getCurrentState() == NativeSimpleTcp.ConnectState.Connected) != connected; i++) {
            tcp.process();
            Thread.sleep(20);
        }
    }

    @Test
    public void linkClosedByTheServerGoesDown() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NativeSimpleTcp tcp = new NativeSimpleTcp();
            tcp.connect("127.0.0.1", server.getLocalPort());
            // accept() returns once the client's connect has reached the listening socket, which
            // gives the test the server side of the link.
            Socket peer = server.accept();
            processUntil(tcp, true);
            assertEquals(NativeSimpleTcp.ConnectState.Connected, tcp.getCurrentState());

            // Closing the accepted socket is the server-side close that later process() calls have
            // to notice.
            peer.close();
            processUntil(tcp, false);
            assertEquals(NativeSimpleTcp.ConnectState.Disconnected, tcp.getCurrentState());
        }
    }
}
