/*
 * Reads crash-capture settings from the remote config under CRASH_WHITELIST_KEY and answers
 * whether capture is on for the running app. getInstance makes a fresh object and hands it to
 * ConfigManager as the parser, and parse fills the package whitelist, the version blacklist, the
 * care-about lists and the switches. isEnabledFor combines the whitelist and blacklist checks,
 * while the switch getters only return what parse stored. A missing config leaves the lists null,
 * the switches false and the threshold 0.
 */
package app.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import app.util4.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashConfig implements ConfigParser {
    private List<String> whiteList;
    private List<String> sdkVersionBlackList;

    private boolean enableJavaCrash;
    private boolean enableNativeCrash;
    private boolean enableAnr;
    private boolean enableBlock;
    private long blockThreshold;
    private List<String> careAbout;
    /**
     * Maps each care-about item to the category key it was listed under; if an item appears in two
     * categories, the one read later wins.
     */
    private Map<String, String> careAboutMap = new HashMap<>();

    private boolean isSdkVersionBlacklisted(String sdkVersionName) {
        return sdkVersionBlackList != null
                && sdkVersionName != null
                && sdkVersionBlackList.contains(sdkVersionName);
    }

    /**
     * Without a context or a whitelist the answer is false, so capture stays off unless the config
     * lists this package.
     */
    private boolean isPackageWhitelisted(Context context) {
        if (context == null || whiteList == null) {
            return false;
        }

        String packageName = context.getPackageName();
        return whiteList.contains(packageName);
    }

    /**
     * Builds a new instance on every call, so each call goes through getConfigAs again instead of
     * sharing state.
     */
    public static CrashConfig getInstance() {
        CrashConfig crashConfig = new CrashConfig();
        ConfigManager.getInstance().getConfigAs(ConfigConstants.CRASH_WHITELIST_KEY, crashConfig);

        return crashConfig;
    }

    @Override
    public ConfigParser parse(JSONObject config) {
        try {
            if (config != null) {
                JSONArray whiteListArr = config.optJSONArray("whiteList");
                // An absent array leaves the list null; an empty array gives an empty list, which
                // matches nothing.
                if (whiteListArr != null) {
                    whiteList = new ArrayList<>();
                    for (int i = 0; i < whiteListArr.length(); i++) {
                        whiteList.add(whiteListArr.optString(i));
                    }
                }

                JSONArray blackListArr = config.optJSONArray("sdkVersionBlackList");
                if (blackListArr != null) {
                    sdkVersionBlackList = new ArrayList<>();
                    for (int i = 0; i < blackListArr.length(); i++) {
                        sdkVersionBlackList.add(blackListArr.optString(i));
                    }
                }

                JSONObject careAboutObj = config.optJSONObject("careAbout");
                if (careAboutObj != null) {
                    careAbout = new ArrayList<>();
                    // Example: {"careAbout":{"ui":["a","b"]}} gives careAbout [a, b] and maps both
                    // a and b to ui; values that are not arrays are skipped.
                    Iterator<String> it = careAboutObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object list = careAboutObj.opt(key);
                        if (list instanceof JSONArray) {
                            for (int i = 0; i < ((JSONArray) list).length(); i++) {
                                String ca = ((JSONArray) list).optString(i);
                                careAbout.add(ca);
                                careAboutMap.put(ca, key);
                            }
                        }
                    }
                }

                // The opt getters return false or 0 when a key is missing or can't be converted,
                // so these lines do not throw.
                enableJavaCrash = config.optBoolean("enableJavaCrash");
                enableNativeCrash = config.optBoolean("enableNativeCrash");
                enableAnr = config.optBoolean("enableANR");
                enableBlock = config.optBoolean("enableBlock");
                blockThreshold = config.optLong("blockThreshold");
            }
        } catch (Exception e) {
            // An exception here keeps whatever fields were set before it, and parse still returns
            // this.
            ErrorReporter.report(e, "EP0160");
        }
        return this;
    }

    public String getCareAboutCategory(String ca) {
        if (ca != null && careAboutMap != null) {
            return careAboutMap.get(ca);
        }
        return null;
    }

    public long getBlockThreshold() {
        return blockThreshold;
    }

    public List<String> getCareAboutList() {
        return careAbout;
    }

    public boolean isEnabledFor(Context context) {
        // The version checked is the fixed string shown, not one read from the app, so a blacklist
        // naming any other version has no effect here. Example: a whitelist containing this
        // package and a blacklist of ["android7.9.5"] give false.
        return isPackageWhitelisted(context) && !isSdkVersionBlacklisted("android7.9.5");
    }

    public boolean isEnableAnr() {
        return enableAnr;
    }

    public boolean isEnableBlock() {
        return enableBlock;
    }

    public boolean isEnableJavaCrash() {
        return enableJavaCrash;
    }

    public boolean isEnableNativeCrash() {
        return enableNativeCrash;
    }
}
