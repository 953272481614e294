/*
 * Posts SID6144Event replies on the default EventBus as if the TCP client had received them, then
 * reads the HttpDnsManager singleton's host cache. The cache is process-wide, so tearDown clears
 * it after each test. reply builds the event body {result, data}, where data maps each host to its
 * expired value and ips list. waitForIp polls because the cache is filled after the post returns,
 * not at once.
 */
package httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HTTP-DNS over TCP: the 6144/100 reply that TCPClient posts reaches VoiceTcpEventHandler (set up
 * by the app's start), which fills the host cache; a host then resolves to one of its IPs, a
 * removed IP is no longer handed out, and a failed reply or a host without expiry adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {

    @After
    public void tearDown() {
        // Clearing stops hosts cached by one test from resolving in the next.
        HttpDnsManager.getInstance().clearCache();
    }

    private static SID6144Event reply(int result, JSONObject data) throws Exception {
        // 6144 and 100 are the event's two ids; result is 0 for the accepted reply and 1 for the
        // failed one below.
        return new SID6144Event(6144, 100, JsonData.obtain(new JSONObject().put("result", result).put("data", data)));
    }

    private static String waitForIp(String host) throws Exception {
        // The deadline uses nanoTime, which wall-clock changes cannot shift.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        String ip = HttpDnsManager.getInstance().getIpByHost(host);
        // An empty string means the host is not cached; after 5 s the empty value is returned and
        // the caller's assertion fails.
        while (ip.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
            ip = HttpDnsManager.getInstance().getIpByHost(host);
        }
        return ip;
    }

    @Test
    public void pushedHostsResolveUntilTheirIpsAreRemoved() throws Exception {
        JSONObject data = new JSONObject()
                .put("api.service.example", new JSONObject().put("expired", 600)
                        .put("ips", new JSONArray().put("10.0.0.1").put("10.0.0.2")))
                .put("noexpiry.service.example", new JSONObject().put("expired", 0)
                        .put("ips", new JSONArray().put("10.0.0.3")));
        // The failed reply is posted first; its host must never enter the cache.
        EventBus.getDefault().post(reply(1, new JSONObject().put("failed.service.example",
                new JSONObject().put("expired", 600).put("ips", new JSONArray().put("10.0.0.4")))));
        // This one reply holds two hosts; the one with expired 0 is not cached.
        EventBus.getDefault().post(reply(0, data));

        String ip = waitForIp("api.service.example");
        // Either IP passes, since a host resolves to any of its ips; the message shows the value
        // returned.
        assertTrue(ip, ip.equals("10.0.0.1") || ip.equals("10.0.0.2"));
        // Checked right after the first host resolves, as both hosts came in the same or an
        // earlier reply.
        assertEquals("", HttpDnsManager.getInstance().getIpByHost("noexpiry.service.example"));
        assertEquals("", HttpDnsManager.getInstance().getIpByHost("failed.service.example"));

        HttpDnsManager.getInstance().removeIp("api.service.example", "10.0.0.1");
        for (int i = 0; i < 10; i++) {
            assertEquals("10.0.0.2", HttpDnsManager.getInstance().getIpByHost("api.service.example"));
        }
        HttpDnsManager.getInstance().removeIp("api.service.example", "10.0.0.2");
        // Removing the host's last IP leaves it unresolvable, so "" is returned.
        assertEquals("", HttpDnsManager.getInstance().getIpByHost("api.service.example"));
    }
}
