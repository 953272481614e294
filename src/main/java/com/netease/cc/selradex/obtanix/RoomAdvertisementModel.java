/*
 * Gson model for room ads: data holds a single entry and allAds holds the roompass_advs array.
 * Each Data entry carries its link, image, cooldown, close limit, priority, black and white lists
 * and fallback entries. Entries sort by priority through compareTo.
 */
package com.netease.cc.selradex.obtanix;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class RoomAdvertisementModel extends JsonModel {

    public Data data;

    @SerializedName("roompass_advs")
    public Data[] allAds;

    public static class Data extends JsonModel implements Comparable<Data> {

        @SerializedName("app_open_type")
        public int openType = 1;

        @SerializedName("cooldown_time")
        public int countdownTime;

        @SerializedName("max_close_cnt")
        public int maxCloseCount;

        @SerializedName("extra_type")
        public int extraType = 0;

        @SerializedName("android_link")
        public String link;

        public String id;

        public String img;

        public int priority;

        // 回退
        public Data[] backups;

        @SerializedName("uid_bl")
        public String[] uidBl;

        @SerializedName("gametype_bl")
        public String[] gameTypeBl;

        @SerializedName("uid_wl")
        public String[] uidWl;

        @SerializedName("gametype_wl")
        public String[] gameTypeWl;


        public boolean isValid() {
            // An entry is usable only when id, link and img are all non-empty; priority, cooldown
            // and the lists are not checked.
            return StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(link) && StringUtils.isNotEmpty(img);
        }

        @Override
        @NotNull
        public String toString() {
            // Backups print through Arrays.toString, which uses each backup's own toString; the
            // black and white lists are not included.
            return String.format(Locale.getDefault(), "Data{link='%s', openType=%d, countdownTime=%d, maxCloseCount=%d, extraType=%d, id='%s', img='%s', priority=%d, backups=%s}",
                    link, openType, countdownTime, maxCloseCount, extraType, id, img, priority, Arrays.toString(backups));
        }

        // Higher priority sorts first.
        @Override
        public int compareTo(Data o) {
            // Gives descending order: with priorities 5 and 2, comparing the 5 entry to the 2
            // entry gives 2 - 5 = -3, so the 5 entry sorts first.
            return o.priority - priority;
        }

        public interface AdDataConstants {

            int zeroValue = 0;

            int oneValue = 1;
        }
    }

    public interface AdvertisementConstants {

        int firstValue = 1;

        int secondValue = 2;

        int thirdValue = 3;
    }


    @Override
    @NotNull
    public String toString() {
        // Only data is printed; allAds is left out.
        return String.format("RoomAdvertisementModel{data=%s}", data);
    }
}
