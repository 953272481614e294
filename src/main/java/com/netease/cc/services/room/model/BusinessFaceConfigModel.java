/*
 * Gson-mapped model of one business face entry with its id, text and four image variants.
 * facePackName has no SerializedName, so it maps by its own field name.
 */
package com.netease.cc.services.room.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

public class BusinessFaceConfigModel extends JsonModel {

    @SerializedName("id")
    public int faceId;

    @SerializedName("text")
    public String faceName;

    @SerializedName("gif_big")
    public String gifBig;

    @SerializedName("gif_small")
    public String gifSmall;

    @SerializedName("png_big")
    public String pngBig;

    @SerializedName("png_small")
    public String pngSmall;

    public String facePackName;

}
