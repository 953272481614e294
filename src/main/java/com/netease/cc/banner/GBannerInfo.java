package com.netease.cc.banner;

import android.app.Activity;

import com.netease.cc.model.BannerInfo;

import app.common.BannerClickHandler;

/**
 * A server banner with its texts, tag, live state and the room or share data its click needs.
 * Field names are the keys of the banner JSON.
 */
public class GBannerInfo extends SimpleBannerInfo {
    public String id;
    public int roomid;
    public int channelid;
    public int channel_template;
    public String title;
    public String title_color;
    public String time_content;
    public String tag;
    public String tag_color;
    public int live;
    public String live_title;
    public String banner_label_text;
    public String banner_label_color;
    public int share_enabled;
    public String share_pic;
    public String share_title;
    public String share_detail;

    /**
     * The click handlers take the older BannerInfo form, where ids and the type are strings.
     */
    public BannerInfo convertToBannerInfo() {
        return new BannerInfo(pic, linkurl, String.valueOf(roomid), String.valueOf(channelid), null, id,
                String.valueOf(type), share_enabled, share_pic, share_title, share_detail);
    }

    public static void clickBanner(Activity activity, BannerInfo bannerInfo, int position, String subType) {
        BannerClickHandler.handleBannerClick(activity, bannerInfo, position, subType);
    }
}
