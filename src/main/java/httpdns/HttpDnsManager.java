/*
 * Holds a process-wide cache that maps host names to IP lists with a lifetime in seconds.
 * parseHostIpInfo fills the cache from the "data" object of a SID6144Event. getIpByHost returns a
 * random IP from an unexpired entry, or "" when none is available. removeIp drops one IP from a
 * host's list, and clearCache empties the map. The map is static, so every HttpDnsManager instance
 * shares it. Expiry is measured from a formatted timestamp string stored with each entry.
 */
package httpdns;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID6144Event;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HttpDNS 的 host 与 IP 缓存
 */
public class HttpDnsManager {
    /**
     * Static, so it is shared by every instance. The same map is kept after clearCache drops the
     * singleton.
     */
    private static final Map<String, CacheEntry> cache = new HashMap<>();
    private static HttpDnsManager instance = null;

    private HttpDnsManager() {

    }

    /**
     * Returns the host part of the URL, or "" with an error log when the string is not a valid
     * URL.
     */
    static public String getDomain(String url) {
        String domain = "";
        try {
            URL u = new URL(url);
            domain = u.getHost();
        } catch (Exception e) {
            Logger.error("HttpDNS", "getDomain", e, true);
        }
        return domain;
    }

    public static HttpDnsManager getInstance() {
        // Created on first call; later calls return the same object until clearCache resets it.
        if (instance == null) {
            instance = new HttpDnsManager();
        }

        return instance;
    }

    /**
     * String.replaceFirst treats target as a regular expression and interprets $ and \ in
     * replacement. If any argument is empty, original is returned unchanged.
     */
    public static String replaceFirstNonEmpty(String original, String target, String replacement) {
        if (!StringUtils.isEmpty(original) && !StringUtils.isEmpty(target) && !StringUtils.isEmpty(replacement)) {
            return original.replaceFirst(target, replacement);
        }
        return original;
    }

    /**
     * Returns an index in [0, max). For max 0 or 1 it returns 0 without creating a Random.
     */
    private int randomIndex(int max) {
        if (max > 1) {
            Random rand = new Random();
            return rand.nextInt(max);
        }
        return 0;
    }

    public void clearCache() {
        cache.clear();
        // After this, getInstance builds a new instance that sees the same emptied static map.
        if (instance != null) {
            instance = null;
        }
    }

    public String getIpByHost(String host) {
        String ip = "";
        try {
            if (cache.containsKey(host)) {
                CacheEntry item = cache.get(host);
                // An entry with no timestamp is dropped and the lookup returns "".
                if (item == null || !StringUtils.isNotEmpty(item.timestamp)) {
                    cache.remove(host);
                } else if (item.expireSeconds * 1000 >= DateUtils2.millisSince(item.timestamp)) {
                    // An entry whose IPs were all removed through removeIp stays cached but yields
                    // "".
                    if (item.ips.size() > 0) {
                        int index = randomIndex(item.ips.size());
                        String tmp = item.ips.get(index);
                        if (tmp != null) {
                            ip = tmp;
                        }
                    }
                } else {
                    cache.remove(host);
                }

            }
        } catch (Exception e) {
            // Any exception during lookup is logged and "" is returned.
            Logger.error("HttpDNS", "HttpDnsManager getIPByHost error", e, false);
        }
        return ip;
    }


    public void parseHostIpInfo(SID6144Event event) {
        Logger.info("HttpDNS", "parseHostIpInfo event: " + event.toString(), true);
        // Expects data as an object keyed by host, each value holding "expired" in seconds and an
        // "ips" array.
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data != null) {
            JSONArray dk = data.names();
            if (dk != null && dk.length() > 0) {
                for (int i = 0; i < dk.length(); i++) {
                    String host = dk.optString(i);
                    if (StringUtils.isNotEmpty(host)) {
                        JSONObject o = data.optJSONObject(host);
                        if (o != null) {
                            int expire = o.optInt("expired");
                            JSONArray ips = o.optJSONArray("ips");
                            if (ips != null && ips.length() > 0) {
                                // Hosts with a missing or non-positive "expired" are skipped, and
                                // any earlier entry for them stays unchanged.
                                if (expire > 0) {
                                    CacheEntry httpDnsCacheEntry = new CacheEntry();
                                    httpDnsCacheEntry.expireSeconds = expire;
                                    for (int j = 0; j < ips.length(); j++) {
                                        String ip = ips.optString(j);
                                        // Empty strings are skipped, so a host whose IPs are all
                                        // empty is stored with an empty list.
                                        if (StringUtils.isNotEmpty(ip)) {
                                            httpDnsCacheEntry.ips.add(ip);
                                        }
                                    }
                                    // Seconds-resolution timestamp in this format; getIpByHost
                                    // measures age from it through DateUtils2.millisSince.
                                    httpDnsCacheEntry.timestamp = DateUtils2.formatCurrent("yyyy-MM-dd HH:mm:ss");
                                    // Replaces any previous entry for the host, including its IPs
                                    // and timestamp.
                                    cache.put(host, httpDnsCacheEntry);
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    public void removeIp(String host, String ip) {
        if (StringUtils.isNotEmpty(host) && StringUtils.isNotEmpty(ip)) {
            if (cache.containsKey(host)) {
                CacheEntry item = cache.get(host);
                if (item != null) {
                    if (item.ips.size() > 0) {
                        Iterator<String> it = item.ips.iterator();
                        // Removes every matching occurrence. The entry stays even when its list
                        // becomes empty.
                        while (it.hasNext()) {
                            String tmpIp = it.next();
                            if (tmpIp != null && ip.equals(tmpIp)) {
                                it.remove();
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Inner class; ips may be trimmed later by removeIp, while timestamp and expireSeconds are set
     * once in parseHostIpInfo.
     */
    public class CacheEntry {
        final public List<String> ips = new ArrayList<>();
        public String timestamp = "";
        public long expireSeconds = 0;
    }

}
