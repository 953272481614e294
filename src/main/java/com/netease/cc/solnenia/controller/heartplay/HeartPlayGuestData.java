package com.netease.cc.solnenia.controller.heartplay;

import com.netease.cc.utils.JsonModel;

/**
 * A guest's entry to the heart play of an audio hall (42736/3): shown when is_show is 1, with the
 * entry's icon and the page it opens.
 */
public class HeartPlayGuestData extends JsonModel {
    private int is_show;
    private String icon;
    private String page_url;

    public int is_show() {
        return is_show;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }

    @Override
    public String toString() {
        return "HeartPlayGuestData{is_show=" + is_show + ", icon=" + icon + ", page_url=" + page_url + "}";
    }
}
