package com.netease.cc.banner;

/**
 * An entertainment activity page in a banner, carrying the banner it stands for.
 */
public class EntActivityBannerInfo extends SimpleBannerInfo {
    public SimpleBannerInfo bannerInfo;
}
