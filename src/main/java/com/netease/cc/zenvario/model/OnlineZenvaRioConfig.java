/*
 * A Gson-mapped configuration with an optional mode section and an optional user section. The
 * accessors fall back to the class defaults when a section is missing. Each integer flag counts as
 * true only when it equals 1.
 */
package com.netease.cc.zenvario.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class OnlineZenvaRioConfig extends JsonModel {
    /**
     * These values serve both as field initializers in ModeConfig and as the fallbacks used when
     * modeConfig is null.
     */
    public static final int DEFAULT_LIMITATION_TIME_DURATION = 40;
    public static final int DEFAULT_LIMITATION_TIME_RANGE_START = 22;
    public static final int DEFAULT_LIMITATION_TIME_RANGE_END = 6;

    /**
     * The order is start hour, start minute, end hour, end minute, giving {22, 0, 6, 0}. The same
     * array instance is returned every time modeConfig is null.
     */
    public static final int[] DEFAULT_LIMITATION_TIME_RANGE_RAW =
            { DEFAULT_LIMITATION_TIME_RANGE_START, 0, DEFAULT_LIMITATION_TIME_RANGE_END, 0 };

    /**
     * The initial value 1 is replaced only when the parsed JSON supplies the key.
     */
    @SerializedName("is_from_realname")
    public int      fromRealname = 1;
    @SerializedName("mode_cfg")
    public  ModeConfig modeConfig;
    @SerializedName("user_cfg")
    public  UserConfig userConfig;
    /**
     * There is no SerializedName, so the JSON key must match the field name, "enable".
     */
    public  int        enable;

    public static class ModeConfig extends JsonModel {
        @SerializedName("limit_start")
        public int    limitStartTimeH = DEFAULT_LIMITATION_TIME_RANGE_START;
        @SerializedName("limit_end")
        public int    limitEndTimeH   = DEFAULT_LIMITATION_TIME_RANGE_END;
        @SerializedName("limit_start_minute")
        public double limitStartTimeM;
        /**
         * The minutes are stored as doubles and truncated toward zero in
         * getLimitationTimeRangeRaw; for example, 30.9 becomes 30.
         */
        @SerializedName("limit_end_minute")
        public double limitEndTimeM;
        @SerializedName("default_duration")
        public int defaultLimitDuration = DEFAULT_LIMITATION_TIME_DURATION;
    }

    public static class UserConfig extends JsonModel {
        public int activation;
        @SerializedName("cc_added")
        public int ccAdded;

        public boolean isActivated() {
            // Only exactly 1 counts; 0, 2 or -1 all return false.
            return activation == 1;
        }

        public boolean isCcAdded() {
            return ccAdded == 1;
        }
    }

    public int getDefaultLimitationTimeDuration() {
        return modeConfig == null ? DEFAULT_LIMITATION_TIME_DURATION : modeConfig.defaultLimitDuration;
    }

    public int[] getLimitationTimeRangeRaw() {
        if (modeConfig == null) {
            return DEFAULT_LIMITATION_TIME_RANGE_RAW;
        }
        return new int[] { modeConfig.limitStartTimeH,
                           (int) modeConfig.limitStartTimeM,
                           modeConfig.limitEndTimeH,
                           (int) modeConfig.limitEndTimeM };
    }

    public boolean isCcAdded() {
        // Returns false when the user section is missing.
        return userConfig != null && userConfig.isCcAdded();
    }

    public boolean isServiceEnabled() {
        return enable == 1;
    }

    public boolean isUserEnabled() {
        // Both enable and activation must equal 1. A missing user section gives false even when
        // the service is enabled.
        return isServiceEnabled() && userConfig != null && userConfig.isActivated();
    }
}
