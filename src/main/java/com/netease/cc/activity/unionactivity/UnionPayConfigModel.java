/*
 * Gson-mapped configuration listing banner entries, each with a start date and two URLs; the
 * repository sorts the list and picks the entry in force for a given date.
 */
package com.netease.cc.activity.unionactivity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnionPayConfigModel implements Serializable {
    @SerializedName("banner_configs")
    public List<BannerConfig> bannerConfigs = new ArrayList<>();

    @Override
    public String toString() {
        return "UnionPayConfigModel{" +
                "bannerConfigs=" + bannerConfigs +
                '}';
    }

    public static class BannerConfig implements Serializable {
        @SerializedName("start_date")
        public Date startDate;

        @SerializedName("banner_url")
        public String bannerUrl;

        @SerializedName("activity_page_url")
        public String activityPageUrl;

        @Override
        public String toString() {
            return "BannerConfig{" +
                    "startDate='" + startDate + '\'' +
                    ", bannerUrl='" + bannerUrl + '\'' +
                    ", activityPageUrl='" + activityPageUrl + '\'' +
                    '}';
        }
    }
}
