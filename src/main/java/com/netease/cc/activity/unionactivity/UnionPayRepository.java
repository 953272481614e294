/*
 * Reads the union-pay activity settings from online app config and from a local preference store.
 * loadConfig decodes a Base64 config value, parses it with Gson and the date adapter, sorts its
 * banners newest first and caches the model. findBannerConfig relies on that order to pick the
 * banner in force for a date. The activity-start flag is read once and then kept, while the
 * tip-shown flag lives in the "first_recharge" preferences.
 */
package com.netease.cc.activity.unionactivity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.kv.KVUtils;

import app.util4.Base64Codec;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class UnionPayRepository {
    public static final String CONFIG_KEY = "union_pay_activity_config";

    public static final String USER_SHOW_TIP_KEY = "is_user_show_tip";
    public static final String ACTIVITY_START_KEY = "union_pay_activity_start";

    private static final String TAG = "UnionPayRepos";

    private final SharedPreferences prefs = KVUtils.getSharedPref("first_recharge");

    private UnionPayConfigModel configCache;

    private Boolean activityStarted;

    /**
     * Sorts by startDate in descending order: returning 1 when o2 starts later puts later start
     * dates first.
     */
    private void sortBanners(UnionPayConfigModel model) {
        Collections.sort(model.bannerConfigs, new Comparator<UnionPayConfigModel.BannerConfig>() {
            @Override
            public int compare(UnionPayConfigModel.BannerConfig o1, UnionPayConfigModel.BannerConfig o2) {
                if (o2.startDate.after(o1.startDate)) {
                    return 1;
                }
                if (o2.startDate.before(o1.startDate)) {
                    return -1;
                }
                return 0;
            }
        });
    }

    @Nullable
    public UnionPayConfigModel.BannerConfig findBannerConfig(Date date) {
        UnionPayConfigModel config = loadConfig();
        if (config == null) {
            return null;
        }

        // Because of the newest-first order, the first banner that starts at or before date is the
        // latest one already begun. Example: with banners starting on day 30 and day 1 and date on
        // day 10, the day-30 banner is skipped and the day-1 banner matches. If date precedes
        // every start date, the loop ends and null is returned.
        for (UnionPayConfigModel.BannerConfig bannerConfig : configCache.bannerConfigs) {
            // 不早于start_date
            if (date.after(bannerConfig.startDate) || date.equals(bannerConfig.startDate)) {
                Logger.debug(TAG, "use banner config : %s ", bannerConfig);
                return bannerConfig;
            }
        }
        return null;
    }

    @Nullable
    @SuppressLint("GsonLint")
    public UnionPayConfigModel loadConfig() {
        // Only a successful parse is cached; a missing value or a failed parse returns null and is
        // tried again on the next call.
        if (configCache != null) {
            return configCache;
        }

        try {
            String configBase64 = OnlineAppConfig.getDBValue(CONFIG_KEY, null);
            Logger.debug(TAG, "base64: %s", configBase64);
            if (!TextUtils.isEmpty(configBase64)) {

                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class,
                                new DateTypeAdapter("yyyy-MM-dd HH:mm:ss"))
                        .create();

                String json = new String(Base64Codec.decode(configBase64));
                Logger.verbose(TAG, "config json is %s", json);

                UnionPayConfigModel model = gson.fromJson(json, UnionPayConfigModel.class);
                Logger.verbose(TAG, "model is %s", model);
                sortBanners(model);
                configCache = model;
                return model;
            } else {
                Logger.error(TAG, "base64 is empty");
            }
        } catch (Throwable e) {
            Logger.exception(TAG, e);
            Logger.warn(TAG, "银联配置解析失败");
        }

        return null;
    }

    public boolean isActivityStarted() {
        // Read once per repository instance; later changes to the online value are not seen by
        // this object.
        if (activityStarted == null) {
            activityStarted = OnlineAppConfig.getBooleanValue(ACTIVITY_START_KEY, false);
        }
        return activityStarted;
    }

    public boolean isTipShown() {
        return prefs.getBoolean(USER_SHOW_TIP_KEY, false);
    }

    public void markTipShown() {
        // apply writes in the background, but the in-memory preferences change at once, so a
        // following isTipShown already returns true.
        prefs.edit().putBoolean(USER_SHOW_TIP_KEY, true).apply();
    }
}
