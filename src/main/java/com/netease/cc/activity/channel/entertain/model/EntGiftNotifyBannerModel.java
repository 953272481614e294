/*
 * Banner data for a large-gift notification, filled from JSON by Gson, with image_url mapped to
 * imageUrl. banner_mobile holds the mobile art URLs and two durations in seconds, which the
 * getters turn into milliseconds for the banner view's stay timers.
 */
package com.netease.cc.activity.channel.entertain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntGiftNotifyBannerModel implements Serializable {
    public int roomid;
    public int subcid;
    public int v_lv;
    public int saleid;
    public int bar_level;
    public int anchor_uid;
    public String content;
    public String sn_no;

    public int is_filter;
    public String link_text;
    public List<Integer> gametypes;
    public int weight;

    @SerializedName(value = "image_url")
    public String imageUrl;
    public int uid;


    public NotifyBannerResModel banner_mobile;

    /**
     * 按weight从高到低插入，weight相同时排在后面
     */
    public static void insertItemToModelList(ArrayList<EntGiftNotifyBannerModel> list, EntGiftNotifyBannerModel item) {
        // Keeps the list ordered by weight, highest first: the item goes before the first element
        // with a strictly lower weight, else at the end, so equal weights keep arrival order.
        // Example: weights [5, 3, 3, 1] plus an item of weight 3 give [5, 3, 3, 3, 1]. A null list
        // is ignored.
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            EntGiftNotifyBannerModel element = list.get(i);
            if (element.weight < item.weight) {
                list.add(i, item);
                return;
            }
        }
        list.add(item);
    }

    public int getBaseStaySecs() {
        if (banner_mobile == null) {
            return 0;
        }

        // Returns milliseconds, truncated to int: stay_secs 2.5 gives 2500. Without banner_mobile
        // it returns 0.
        return (int) (banner_mobile.stay_secs * 1000);
    }

    public int getExtraStaySecs() {
        if (banner_mobile == null) {
            return 0;
        }

        // Same conversion for show_secs. hideEarly in the view sets show_secs to 0, so this
        // returns 0 after an early dismissal.
        return (int) (1000 * banner_mobile.show_secs);
    }

    public class NotifyBannerResModel implements Serializable {
        public String banner_bg_light_url_v2;
        public String banner_bg_url_v3;
        public String banner_head_icon;
        public String svga_bg;

        public float stay_secs;
        public float show_secs;
    }
}
