/*
 * Gson-mapped config for a game prop: link target, close and share button images, share text,
 * screen and browser style, keyed by saleid. Several JSON keys differ from the field names, such
 * as bg_color for landscapeBgColor and button_tip for buttonTips. Implementing Cloneable lets
 * newInstance copy a stored config.
 */
package com.netease.cc.roomdata.gameroom;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class GamePropConfigModel extends JsonModel implements Cloneable {

    @SerializedName("link_type")
    public int linkType;
    @SerializedName("link_url")
    public String linkUrl;
    @SerializedName("button_tip")
    public String buttonTips;
    @SerializedName("close_button")
    public String closeBtnPicUrl;
    @SerializedName("close_click")
    public String closeBtnPressPicUrl;
    @SerializedName("share_enabled")
    public int shareEnabled;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_detail")
    public String shareDetail;
    @SerializedName("share_pic")
    public String sharePic;
    @SerializedName("share_button")
    public String shareBtnPicUrl;
    @SerializedName("share_click")
    public String shareBtnPressPicUrl;
    @SerializedName("screen")
    public int screen;
    @SerializedName("saleid")
    public int saleId;
    @SerializedName("bg_color")
    public String landscapeBgColor;
    @SerializedName("browser_style")
    public int browserStyle;

    /**
     * Returns a copy made through clone(), so a caller may rewrite its fields without touching the
     * stored config. A null argument throws NullPointerException.
     */
    public static GamePropConfigModel newInstance(GamePropConfigModel model) {
        try {
            return (GamePropConfigModel) model.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when clone throws; the exception is printed and the caller gets null.
        return null;
    }
}
