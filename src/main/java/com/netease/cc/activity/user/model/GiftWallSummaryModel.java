/*
 * Holds a gift-wall summary parsed from JSON: lit and unlit icon groups, a count, a red-dot flag,
 * a web link and the game types it applies to. isActive needs both the available flag and at least
 * one active icon, and getIconUrl uses it to choose which group's icon URLs to return.
 */
package com.netease.cc.activity.user.model;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftWallSummaryModel extends JsonModel {
    public boolean available;
    public boolean collection_updated;
    public List<Icon> active = new ArrayList<>();
    public List<Icon> inactive = new ArrayList<>();
    public int cnt;
    public boolean red_dot;
    public String web_url;
    /**
     * Game ids; inside a room the view model publishes the summary only when this list holds the
     * current game.
     */
    public List<Integer> gametypes;

    public static class Icon implements Serializable {
        public List<String> gift_ids;
        public String icon;
    }

    public List<String> getIconUrl() {
        List<String> iconUrl = new ArrayList<>();
        // Example: available false with two active icons gives isActive false, so the inactive
        // icons are returned; with both lists empty the result is an empty list.
        if (isActive()) {
            for (Icon icon : active) {
                iconUrl.add(icon.icon);
            }
        } else {
            if (inactive.size() > 0) {
                for (Icon icon : inactive) {
                    iconUrl.add(icon.icon);
                }
            }
        }
        return iconUrl;
    }

    public boolean isActive() {
        return active.size() > 0 && available;
    }

}
