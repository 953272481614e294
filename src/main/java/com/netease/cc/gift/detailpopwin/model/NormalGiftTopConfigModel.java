/*
 * Gson-mapped JSON model holding the top-banner config for one gift sale id. The banner manager
 * fills its views only when isDataUseful returns true.
 */
package com.netease.cc.gift.detailpopwin.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class NormalGiftTopConfigModel extends JsonModel {
    /**
     * 对应id
     */
    @SerializedName("saleid")
    public int saleId;

    /**
     * Banner背景图
     */
    @SerializedName("mobile_title_bg_url")
    public String bgImageUrl;

    /**
     * ICON
     */
    @SerializedName("icon")
    public String iconUrl;

    /**
     * 文案标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 副标题
     */
    @SerializedName("subtitle")
    public String subtitle;

    /**
     * 按钮文案
     */
    @SerializedName("point_text")
    public String btnText;

    /**
     * 点击跳转
     */
    @SerializedName("page_url")
    public String pageUrl;

    /**
     * Returns true only when all six string fields are non-empty; saleId is not checked. Example:
     * a config that is complete except for an empty subtitle returns false, so the banner keeps
     * its old content.
     */
    public boolean isDataUseful() {
        return (StringUtils.isNotEmpty(bgImageUrl) &&
                StringUtils.isNotEmpty(iconUrl) &&
                StringUtils.isNotEmpty(title) &&
                StringUtils.isNotEmpty(subtitle) &&
                StringUtils.isNotEmpty(btnText) &&
                StringUtils.isNotEmpty(pageUrl));
    }

    @Override
    public String toString() {
        // Prints every field. It is used in the debug log when a config fails isDataUseful.
        return "NormalGiftTopConfigModel{" +
                "saleId=" + saleId +
                ", bgImageUrl='" + bgImageUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", btnText='" + btnText + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }
}
