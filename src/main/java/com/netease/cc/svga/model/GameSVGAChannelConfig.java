package com.netease.cc.svga.model;

import android.graphics.Color;

import app.ui.common.StringUtils;

import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a gift's svga_banners list: the banner animation used from num gifts on, its
 * colours, whether the sender's room is named, how long it stays (in ms) and the channels that
 * do not show it.
 */
public class GameSVGAChannelConfig extends JsonModel {

    private static final long DEFAULT_SHOW_TIME = 5000L;

    public int num;

    public String svgaBanner;

    public boolean showRoom;

    public String nameColor;

    public String roomColor;

    public long showTime;

    /**
     * Channels in which this banner is not shown.
     */
    public List<Integer> hiddenChannels = new ArrayList<>();

    public int getNameColor() {
        return StringUtils.parseColorOrDefault(nameColor, Color.WHITE);
    }

    public int getRoomColor() {
        return StringUtils.parseColorOrDefault(roomColor, Color.WHITE);
    }

    public long getShowTime() {
        return showTime > 0 ? showTime : DEFAULT_SHOW_TIME;
    }
}
