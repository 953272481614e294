package com.netease.cc.banner;

import java.io.Serializable;

/**
 * One banner page: its picture, the link it opens and how the link is opened (the type constants
 * of app.common.BannerClickHandler).
 */
public class SimpleBannerInfo implements Serializable {
    public String pic;
    public String linkurl;
    public int type;
}
