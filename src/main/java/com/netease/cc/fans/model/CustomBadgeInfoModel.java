/*
 * Holds the two image URLs of a custom badge and writes them back as JSON. Only big_pic decides
 * whether the badge counts as animated.
 */
package com.netease.cc.fans.model;

import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomBadgeInfoModel extends JsonModel {

    public String pic;
    public String big_pic;

    public CustomBadgeInfoModel(String pic, String big_pic) {
        this.pic = pic;
        this.big_pic = big_pic;
    }

    /**
     * The suffix test is case-sensitive: "a.gif" is true, while "a.GIF" or an empty big_pic is
     * false.
     */
    public boolean isGif() {
        return StringUtils.isNotEmpty(big_pic) && big_pic.endsWith(".gif");
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // putOpt skips null values, so a missing URL leaves its key out instead of writing null.
        json.putOpt("pic", pic);
        json.putOpt("big_pic", big_pic);
        return json;
    }

    @Override
    public String toString() {
        return "CustomBadgeInfoModel{" +
                "pic='" + pic + '\'' +
                ", big_pic='" + big_pic + '\'' +
                '}';
    }
}
