package com.netease.cc.services.global.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 左标（娱乐）: a text label (meta, coloured by fontColor without its '#'), an icon, or an svga
 * animation of the given size. The names "gamefinal" and "gamekill" also add a result text after
 * the title.
 */
public class GameLeftSubscript implements Serializable {
    public String name;
    public String meta;

    @SerializedName("m_icon")
    public String mIcon;

    @SerializedName("font_color")
    public String fontColor;

    public String svga;

    @SerializedName("svga_width")
    public int svgaWidth;

    @SerializedName("svga_height")
    public int svgaHeight;
}
