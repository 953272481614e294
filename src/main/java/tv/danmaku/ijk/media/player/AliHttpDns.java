/*
 * Resolves two stream host names over HTTP DNS using static shared state. Startup addresses from
 * the ali_startup player option fetch a service address list at most once an hour; a random
 * service address is then asked about each host at most once per dns_refresh_sec seconds, and the
 * reply's host and address array go to the caller's callback. Callers drive it by calling refresh
 * with the current time in milliseconds.
 */
package tv.danmaku.ijk.media.player;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.tools.PlayerHelper;

public class AliHttpDns {


    private static final String TAG = "HttpDns";
    private static final int appid = 0;
    /**
     * Loaded once; if the option is missing, loading is retried on every refresh.
     */
    private static ArrayList<String> startIps = new ArrayList<>();
    private static ArrayList<String> serviceIps = new ArrayList<>();
    private static long lastRefreshServerIp = 0;
    private static long lastRefreshDns = 0;
    /**
     * Zero means unread; the option is read once, default 30.
     */
    private static int dnsRefreshSec = 0;

    private static void InitStartIps() {
        if (!startIps.isEmpty()) {
            return;
        }
        JSONArray arr = PlayerOptionVersion.GetJsonArrinPlayerOption("ali_startup", null);
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length(); ++i) {
            startIps.add(arr.optString(i));
        }
    }

    public interface HttpDnsCb {

        abstract void onGetHttpDns(String host, JSONArray ips);
    }

    public static void refresh(long nowMs, final HttpDnsCb cb) {
        InitStartIps();

        if (startIps.isEmpty()) {
            return;
        }

        if (PlayerHelper.playerUtil == null) {
            return;
        }

        refreshServerIp(nowMs, cb);
        refreshDNS(nowMs, cb);
    }

    private static void refreshDNS(long nowMs, final HttpDnsCb cb) {

        // 不到刷新时间则跳过
        if (dnsRefreshSec == 0) {
            dnsRefreshSec = PlayerOptionVersion.GetPlayerOptionVersionInt("dns_refresh_sec", 30);
        }

        // lastRefreshDns changes only on success, so failures retry next call; with the 30 s
        // default, last 100000 and now 120000 differ by 20000 < 30000 and skip.
        if (lastRefreshDns != 0 && (nowMs - lastRefreshDns < dnsRefreshSec * 1000)) {
            return;
        }

        refreshDns(nowMs, "pull-primary.example", cb);
        refreshDns(nowMs, "pull-copy.example", cb);
    }


    private static void refreshDns(final long nowMs, final String host, final HttpDnsCb cb) {
        // Until a service list arrives this returns at once; the server-IP callback then starts
        // the first lookup.
        if (serviceIps.isEmpty()) {
            return;
        }

        Random r = new Random();
        // With 3 addresses, nextInt(10) gives 0..9 and mod 3 gives an index of 0..2.
        int index = r.nextInt(10) % serviceIps.size();
        final String ip = serviceIps.get(index);
        final String url = String.format(Locale.US, "http://%s/%s/d?host=%s", ip, appid, host);

        PlayerHelper.playerUtil.httpGet(url, new HttpCallback() {
            @Override
            public void callback(int code, String detail) {
                if (code != 200) {
                    PlayerHelper.playerUtil.log2File(TAG, url + " " + code);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(detail);
                    // The callback gets the host named in the reply, not the host argument.
                    String host = obj.optString("host");
                    JSONArray ips = obj.optJSONArray("ips");
                    if (ips == null) {
                        return;
                    }
                    lastRefreshDns = nowMs;
                    cb.onGetHttpDns(host, ips);
                    PlayerHelper.playerUtil.log2File(TAG, "Get Ip " + host + " " + ips);
                } catch (Exception e) {
                    PlayerHelper.playerUtil.log2File(TAG, url + " " + e.toString());
                }
            }
        });
    }

    private static void refreshServerIp(long nowMs, final HttpDnsCb cb) {

        // The stamp is set before the request, so even a failed request waits 3600 * 1000 ms
        // before the next try.
        if (lastRefreshServerIp != 0 && (nowMs - lastRefreshServerIp < 3600 * 1000)) {
            return;
        }
        //update lastRefreshServerIp
        lastRefreshServerIp = nowMs;

        Random r = new Random();
        int index = r.nextInt(10) % startIps.size();

        final String url = String.format(Locale.US, "http://%s/%d/ss", startIps.get(index), appid);
        PlayerHelper.playerUtil.httpGet(url, new HttpCallback() {

            @Override
            public void callback(int code, String detail) {
                if (code != 200) {
                    PlayerHelper.playerUtil.log2File(TAG, url + " " + code);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(detail);
                    JSONArray arr = obj.optJSONArray("service_ip");
                    if (arr == null) {
                        return;
                    }
                    // The old list is replaced only once a reply holding a service_ip array has
                    // parsed.
                    serviceIps.clear();
                    for (int i = 0; i < arr.length(); ++i) {
                        serviceIps.add(arr.optString(i));
                    }
                    lastRefreshServerIp = nowMs;

                    // If no lookup has succeeded yet, one starts now with the fresh list instead
                    // of waiting for the next refresh interval.
                    if (lastRefreshDns == 0) {
                        refreshDNS(nowMs, cb);
                    }
                } catch (Exception e) {
                    PlayerHelper.playerUtil.log2File(TAG, url + " " + e.toString());
                }
            }
        });
    }

}
