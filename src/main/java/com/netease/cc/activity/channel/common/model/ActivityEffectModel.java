package com.netease.cc.activity.channel.common.model;

import com.netease.cc.utils.JsonModel;

import java.util.Locale;

import app.ui.common.StringUtils;

/**
 * An activity effect that a room web page asks to play: an effect file given by its url.
 */
public class ActivityEffectModel extends JsonModel {

    public String url = "";

    /**
     * True when the url names an mp4 file (query left out).
     */
    public boolean isMp4Effect() {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }
}
