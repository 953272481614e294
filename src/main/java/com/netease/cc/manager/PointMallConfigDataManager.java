/*
 * Loads the point-mall entrance configuration from the JSON table config under a fixed key, caches
 * it in a static field, and answers whether each of two entrances should be shown. getConfig fills
 * the cache on first use, and clearConfig empties it so the next getConfig reads the table again.
 */
package com.netease.cc.manager;

import androidx.annotation.Nullable;

import com.netease.cc.common.config.JsonTableConfig;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class PointMallConfigDataManager {

    private static final PointMallConfigDataManager INSTANCE = new PointMallConfigDataManager();
    private static final String CONFIG_KEY = "new_point_mall_entrance_config";
    /**
     * Shared by all callers. Null means either nothing has been loaded yet or clearConfig ran.
     */
    public static PointMallConfig config;

    private PointMallConfigDataManager() {}

    @Nonnull
    public static PointMallConfigDataManager getInstance() {
        return INSTANCE;
    }

    public static void clearConfig() {
        config = null;
    }

    @Nullable
    public static PointMallConfig getConfig() {
        // If the lookup returns null, the cache stays null, so every later call repeats the lookup
        // until it yields an object.
        if (config == null) {
            // The JSON fields are read into PointMallConfig by the table config, keyed by
            // CONFIG_KEY.
            config = JsonTableConfig.getObjectValue(CONFIG_KEY, PointMallConfig.class);
        }
        return config;
    }

    public static boolean isQualityEntranceShown() {
        PointMallConfig config = getConfig();
        // Only the exact value 1 shows the entrance. A missing config, 0, or any other value such
        // as 2 hides it.
        return (config != null) && config.getShowQualityEntrance() == 1;
    }

    public static boolean isMineEntranceShown() {
        PointMallConfig config = getConfig();
        return (config != null) && config.getShowMineEntrance() == 1;
    }

    /**
     * Plain holder filled from the table config. The show flags are ints compared against 1, not
     * booleans.
     */
    public static class PointMallConfig implements Serializable {
        private String qualityEntranceTitle;
        private String mineEntranceTitle;

        private String qualityUrl;
        private String mineUrl;

        private int showQualityEntrance;
        private int showMineEntrance;

        public String getMineEntranceTitle() {
            return mineEntranceTitle;
        }

        public String getMineUrl() {
            return mineUrl;
        }

        public String getQualityEntranceTitle() {
            return qualityEntranceTitle;
        }

        public String getQualityUrl() {
            return qualityUrl;
        }

        public int getShowMineEntrance() {
            return showMineEntrance;
        }

        public int getShowQualityEntrance() {
            return showQualityEntrance;
        }

        public void setMineEntranceTitle(String mineEntranceTitle) {
            this.mineEntranceTitle = mineEntranceTitle;
        }

        public void setQualityEntranceTitle(String qualityEntranceTitle) {
            this.qualityEntranceTitle = qualityEntranceTitle;
        }

        public void setShowMineEntrance(int showMineEntrance) {
            this.showMineEntrance = showMineEntrance;
        }

        public void setShowQualityEntrance(int showQualityEntrance) {
            this.showQualityEntrance = showQualityEntrance;
        }
    }
}
