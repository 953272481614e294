/*
 * Loads the "NEPLoadingDialogOptimizeConfig" settings. It decides which delay getDelayFor returns
 * for a URL and network type, and supplies the sample count and minimum speed that CallInfoCache
 * checks. getInstance asks ConfigManager to fill a new object. It caches that object only when
 * enabled is set, which only parse does when given a non-null object. Otherwise a fresh lookup
 * happens on every call.
 */
package app.image;

import android.content.Context;

import app.config.ConfigParser;
import app.epay.util.NetworkUtils;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.qconfig.ConfigManager;
import com.netease.epay.sdk.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingOptConfig implements ConfigParser {
    private boolean enabled;
    private long delay;
    /**
     * Starts at 3, but parse overwrites it with optInt, which returns 0 when "AOS" lacks the key.
     */
    private int referenceDataSize = 3;
    private long minNetworkSpeed;
    private List<String> urlWhiteList;
    private List<String> networkTypes;

    private static LoadingOptConfig instance;

    public static LoadingOptConfig getInstance() {
        if (instance != null) {
            return instance;
        }
        LoadingOptConfig config = new LoadingOptConfig();
        ConfigManager.getInstance().getConfigAs("NEPLoadingDialogOptimizeConfig", config);
        if (config.enabled) {
            instance = config;
        }
        return config;
    }

    @Override
    public ConfigParser parse(JSONObject obj) {
        if (obj != null) {
            enabled = true;
            // Only the "AOS" child is read. Without it, enabled is still true, but both lists stay
            // null, so the match checks return false and getDelayFor returns 0.
            JSONObject aos = obj.optJSONObject("AOS");
            if (aos != null) {
                JSONArray whiteList = aos.optJSONArray("urlWhiteList");
                if (whiteList != null) {
                    urlWhiteList = new ArrayList<>();
                    for (int i = 0; i < whiteList.length(); i++) {
                        urlWhiteList.add(whiteList.optString(i));
                    }
                }
                delay = aos.optLong("delay");
                referenceDataSize = aos.optInt("referenceDataSize");
                minNetworkSpeed = aos.optLong("minNetworkSpeed");
                JSONArray nt = aos.optJSONArray("networkTypes");
                if (nt != null) {
                    networkTypes = new ArrayList<>();
                    for (int i = 0; i < nt.length(); i++) {
                        networkTypes.add(nt.optString(i));
                    }
                }
            }
        }
        return this;
    }

    public long getDelay() {
        return delay;
    }

    public long getDelayFor(Context context, String urlStr) {
        // The checks run left to right, so the network type is looked up only for whitelisted
        // URLs. If any check fails, the delay is 0.
        if (isUrlWhitelisted(urlStr) && isNetworkTypeMatch(context) && HttpClient.isCookieJarValid()) {
            return getDelay();
        }
        return 0;
    }

    public boolean isNetworkTypeMatch(Context context) {
        if (networkTypes == null || networkTypes.isEmpty()) {
            return false;
        }
        // "*" anywhere in the list matches every network type without querying the device.
        if (networkTypes.contains("*")) {
            return true;
        }
        long start = System.currentTimeMillis();
        String netType = NetworkUtils.getNetworkType(context);
        long end = System.currentTimeMillis();
        Logger.logWithTag("LoadingOptConfig", "isNetworkTypeMatch: networkType = " + netType + ", cost = " + (end - start));
        // Succeeds only when the list holds the exact string that getNetworkType returned.
        return networkTypes.contains(netType);
    }

    public boolean isUrlWhitelisted(String urlStr) {
        if (urlWhiteList == null || urlWhiteList.isEmpty()) {
            return false;
        }
        if (urlWhiteList.contains("*")) {
            return true;
        }
        // Compares whole strings only, so a URL that differs by a query string does not match.
        return urlWhiteList.contains(urlStr);
    }

    public long getMinNetworkSpeed() {
        return minNetworkSpeed;
    }

    public int getReferenceDataSize() {
        return referenceDataSize;
    }
}
