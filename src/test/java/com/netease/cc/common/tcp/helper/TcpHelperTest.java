/*
 * Uses the TcpHelper singleton with no socket. send registers a Recorder for a sid/cid pair,
 * recvBroadcast registers another as a listener, and processTcpRecv feeds replies in. Recorder
 * turns each call into "tag:result" or "tag:timeout" in a blocking queue. The tests can therefore
 * wait for deliveries that may come on another thread, and can check that none came within a short
 * poll. Each test cancels its pair in finally, since the singleton keeps its handlers across
 * tests.
 */
package com.netease.cc.common.tcp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.cc.common.tcp.JsonData;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * TCP requests with replies and timeouts: TcpHelper tags each request with a serial number, hands
 * a reply only to the request whose number it carries (once), hands every packet to a broadcast
 * listener, and reports a request that gets no reply in time. The packets come in as TCPClient
 * delivers them (processTcpRecv); no connection is needed, so the plain Application is enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TcpHelperTest {

    /**
     * optInt falls back to -1, so a reply without a result shows as "tag:-1".
     */
    static class Recorder extends TcpResponseHandler {
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

        @Override
        public void onResponse(String tag, int moduleId, int cid, JsonData content) {
            calls.add(tag + ":" + content.mJsonData.optInt("result", -1));
        }

        @Override
        public void onTimeout(String tag, int moduleId, int cid) {
            calls.add(tag + ":timeout");
        }
    }

    private static JsonData reply(int serial, int result) throws Exception {
        return JsonData.obtain(new JSONObject().put("serial_number", serial).put("result", result));
    }

    @Test
    public void replyReachesOnlyTheRequestWithItsSerialNumberOnce() throws Exception {
        TcpHelper helper = TcpHelper.getInstance();
        Recorder request = new Recorder();
        Recorder listener = new Recorder();
        JSONObject body = new JSONObject().put("uid", 1);
        // send writes serial_number into body, which the test reads back to build matching and
        // non-matching replies.
        helper.send("req", 40961, 71, JsonData.obtain(body), true, false, request);
        helper.recvBroadcast("bc", 40961, 71, true, listener);
        try {
            int serial = body.getInt("serial_number");

            // A serial 1000 off: the listener gets it as bc:7, but the request does not.
            helper.processTcpRecv(40961, 71, reply(serial + 1000, 7));
            assertEquals("bc:7", listener.calls.poll(5, TimeUnit.SECONDS));
            // The matching serial reaches both the listener and the request, each in its own
            // queue.
            helper.processTcpRecv(40961, 71, reply(serial, 0));
            assertEquals("bc:0", listener.calls.poll(5, TimeUnit.SECONDS));
            assertEquals("req:0", request.calls.poll(5, TimeUnit.SECONDS));

            // A second reply with the same serial still goes to the listener, but the request was
            // already answered, so its 200 ms poll stays empty.
            helper.processTcpRecv(40961, 71, reply(serial, 1));
            assertEquals("bc:1", listener.calls.poll(5, TimeUnit.SECONDS));
            assertNull(request.calls.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            helper.cancel(40961, 71);
        }
    }

    @Test
    public void requestWithoutReplyTimesOutOnceAndLateReplyIsDropped() throws Exception {
        TcpHelper helper = TcpHelper.getInstance();
        Recorder request = new Recorder();
        JSONObject body = new JSONObject();
        // The extra argument 50 gives a short wait, so the timeout arrives well within the
        // 5-second poll below.
        helper.send("slow", 40961, 72, JsonData.obtain(body), true, false, 50, request);
        try {
            assertEquals("slow:timeout", request.calls.poll(5, TimeUnit.SECONDS));
            // A reply after the timeout is dropped: the 1.5 s poll finds nothing.
            helper.processTcpRecv(40961, 72, reply(body.getInt("serial_number"), 0));
            assertNull(request.calls.poll(1500, TimeUnit.MILLISECONDS));
        } finally {
            // Cancelling the pair leaves the singleton with no handler for 40961/72 when later
            // tests run.
            helper.cancel(40961, 72);
        }
    }
}
