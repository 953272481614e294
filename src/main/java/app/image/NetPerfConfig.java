/*
 * Loads the "NEPNetPerformanceMonitorConfig" settings and decides whether monitoring applies. The
 * app's package must be whitelisted, and a fixed SDK version string must not appear in the
 * blacklist. getInstance caches the object only after parse has seen a non-null config, so a
 * missing config is looked up again on each call.
 */
package app.image;

import android.content.Context;

import app.config.ConfigParser;

import com.netease.epay.sdk.base.qconfig.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetPerfConfig implements ConfigParser {
    private boolean enabled;
    private List<String> pkgWhiteList;
    private List<String> sdkVersionBlackList;

    private static NetPerfConfig instance;

    public static NetPerfConfig getInstance(){
        if(instance != null){
            return instance;
        }
        NetPerfConfig config = new NetPerfConfig();
        ConfigManager.getInstance().getConfigAs("NEPNetPerformanceMonitorConfig", config);
        if(config.enabled){
            instance = config;
        }
        return config;
    }

    private boolean isPackageWhitelisted(Context context) {
        // A missing whitelist returns false, so a config without "aos" or without "pkgWhiteList"
        // turns monitoring off everywhere.
        if (context == null || pkgWhiteList == null) {
            return false;
        }
        // "*" matches any package name.
        if (pkgWhiteList.contains("*")) {
            return true;
        }
        return pkgWhiteList.contains(context.getPackageName());
    }

    private boolean isSdkBlacklisted(String sdkVersion) {
        // A missing blacklist counts as not blacklisted.
        if (sdkVersionBlackList == null || sdkVersion == null) {
            return false;
        }
        return sdkVersionBlackList.contains(sdkVersion);
    }

    @Override
    public ConfigParser parse(JSONObject obj) {
        if (obj != null) {
            enabled = true;
            // The key here is lowercase "aos", while LoadingOptConfig reads "AOS".
            JSONObject aos = obj.optJSONObject("aos");
            if (aos != null) {
                JSONArray jsonArray = aos.optJSONArray("pkgWhiteList");
                if(jsonArray != null){
                    pkgWhiteList = new ArrayList<>();
                    for(int i=0; i<jsonArray.length(); i++){
                        pkgWhiteList.add(jsonArray.optString(i));
                    }
                }
                JSONArray array1 = aos.optJSONArray("sdkVersionBlackList");
                if(array1 != null){
                    sdkVersionBlackList = new ArrayList<>();
                    for(int i=0; i<array1.length(); i++){
                        sdkVersionBlackList.add(array1.optString(i));
                    }
                }
            }
        }
        return this;
    }

    public boolean isEnabledFor(Context context) {
        // The version string is a constant, so if the blacklist contains that exact string,
        // monitoring is off for every package.
        return this.isPackageWhitelisted(context) && !this.isSdkBlacklisted("android7.9.5");
    }
}
