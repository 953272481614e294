/*
 * Carries a tab-list response: a result code and reason, the tab entries shown as sliding-bar
 * tabs, and tag entries in data. Equality and hashing cover every field of the outer model, so two
 * responses with identical content but a different forceRefresh flag compare unequal, which lets a
 * forced refresh be told apart from a repeat of the same data.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.cui.slidingbar.CTabItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineSubGLabelModel implements Serializable {
    public String reason;
    public int result;
    @SerializedName("tab_list")
    public List<TabBean> tabList = new ArrayList<>();
    public List<DataBean> data;
    public boolean forceRefresh = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OnlineSubGLabelModel that = (OnlineSubGLabelModel) o;
        return result == that.result && forceRefresh == that.forceRefresh && Objects.equals(reason, that.reason)
                && Objects.equals(tabList, that.tabList) && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reason, result, tabList, data, forceRefresh);
    }

    public static class DataBean implements Serializable {
        public String tag_name;
        public int tag_id;
        public int show_recommend;
    }

    public static class TabBean extends CTabItem {

        public static final String TAB_TYPE_AUDIO = "audio";
        public static final String TAB_TYPE_LIVE = "live";
        public static final String TAB_TYPE_TOPIC = "topic";
        public static final String TAB_TYPE_ZALREBEX = "zalrebex";
        public static final String TAB_TYPE_SHOWS = "shows";
        public static final String TAB_TYPE_WEB = "web";
        public static final String TAB_TYPE_VIDEO = "video";
        public String name;
        public String type;
        public String url;
        @SerializedName("relate_audio_gametype")
        public int relateAudioGameType;

        public TabBean(String name, String type) {
            this.name = name;
            this.type = type;
        }

        /**
         * The title accessors read and write name, so renaming a tab through the CTabItem
         * interface changes the same value that equality uses.
         */
        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public void setTitle(String title) {
            this.name = title;
        }

        /**
         * Tabs are equal when name, type and url match; relateAudioGameType is left out, so tabs
         * that differ only there count as the same and hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TabBean tabBean = (TabBean) o;
            return Objects.equals(name, tabBean.name) && Objects.equals(type, tabBean.type)
                    && Objects.equals(url, tabBean.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, url);
        }
    }
}
