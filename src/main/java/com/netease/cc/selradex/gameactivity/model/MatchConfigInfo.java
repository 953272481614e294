/*
 * Holds one activity configuration as public fields on a JsonModel subclass. String fields start
 * empty, and numeric style and share flags start at zero.
 */
package com.netease.cc.selradex.gameactivity.model;

import com.google.gson.JsonObject;
import com.netease.cc.utils.JsonModel;

public class MatchConfigInfo extends JsonModel  {
    public int act_id;
    public int config_type;
    public String link_url = "";
    public String pic_url = "";
    public String web_url = "";
    public String title = "";
    public int browser_style = 0;
    public double browser_ratio = 0;
    public int share_enabled = 0;
    public String share_title = "";
    public String share_pic = "";
    public String share_detail = "";
    /**
     * Only parameter has no initial value, so it stays null until it is assigned.
     */
    public JsonObject parameter;
    public String bg_color = "";
    public String share_button = "";
    public String close_button = "";
    public String share_click = "";
    public String close_click = "";
}
