/*
 * Gson model for one advertising popup item, mapping snake_case JSON keys onto camelCase fields
 * through SerializedName.
 */
package com.netease.cc.common.adpop;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class AdPopupItemModel extends JsonModel {

    public static final String SVGA_POS_LEFT_BOTTOM = "left_bottom";
    public static final String SVGA_POS_RIGHT_BOTTOM = "right_bottom";
    public static final String SVGA_POS_CENTER_BOTTOM = "center_bottom";

    /**
     * Values for linkType, matching the inline note: 0 is a web page, 1 a picture and 2 an SVGA
     * animation.
     */
    public static final int LINK_TYPE_PIC = 1;
    public static final int LINK_TYPE_WEB = 0;
    public static final int LINK_TYPE_SVGA = 2;

    @SerializedName("web_url")
    public String url;

    @SerializedName("link")
    public String linkUrl;

    @SerializedName("link_type")
    public int linkType; //0，网页；1，图片；2,svga

    public String name;

    @SerializedName("can_share")
    public int canShare;

    @SerializedName("share_title")
    public String shareTitle;

    @SerializedName("share_pic")
    public String sharePic;

    @SerializedName("share_detail")
    public String shareDetail;

    @SerializedName("svg_begin")
    public String svgaBegin;

    @SerializedName("svg_end")
    public String svgaEnd;

    /**
     * Raw string from "svg_position"; the SVGA_POS constants above hold the values left_bottom,
     * right_bottom and center_bottom.
     */
    @SerializedName("svg_position")
    public  String svgaPos;

    @SerializedName("svg_click_width")
    public  int svgaClickWidth;

    @SerializedName("svg_click_height")
    public  int svgaClickHeight;

    @SerializedName("gametype")
    public String gameType;

    /**
     * Like name, this has no annotation, so it is read from the JSON key spelled exactly "actId".
     */
    public String actId;
}
