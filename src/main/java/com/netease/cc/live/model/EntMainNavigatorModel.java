/*
 * A navigation tab with a title in cn_name, optional sub tabs and a link up to its parent. getUrl
 * prefers the tab's own URL and falls back to its first sub tab's URL. equals compares the tab's
 * own fields, its sub-tab list (each element by its own equals) and the parent chain. The parent
 * chain goes through parentEquals, which leaves out sub tabs, so the comparison never walks back
 * down from a parent. hashCode uses the same fields minus the parent, so equal tabs always hash
 * alike.
 */
package com.netease.cc.live.model;

import androidx.annotation.Nullable;

import com.netease.cc.cui.slidingbar.CTabItem;

import app.ui.common.StringUtils;

import java.util.List;
import java.util.Objects;

import app.util6.CollectionUtils;

public class EntMainNavigatorModel extends CTabItem {
    public String cn_name;//标签中文名
    @Nullable
    public String en_name;//标签英文名
    public String data_source;
    /**
     * Private, so reads go through getUrl and its fallback.
     */
    private String url;
    @Nullable
    public List<EntMainNavigatorModel> secondNavigatorList;
    public String solnenia_url;
    /**
     * isSolneNiaType is true only when this is exactly 1.
     */
    public int is_audio;
    public String navIcon;
    public String noticeId;
    public String bannersUrl = "";
    @Nullable
    public EntMainNavigatorModel parentNavigatorModel;



    public boolean isSolneNiaType() {
        return is_audio == 1;
    }

    /**
     * Returns the tab's own URL when it is non-empty. Otherwise it returns the first sub tab's raw
     * url field, not that tab's getUrl, so the fallback is one level deep and may itself be empty
     * or null. With no sub tabs it returns null. For example, url "" with sub tabs [A(url "x")]
     * gives "x".
     */
    public String getUrl() {
        if (StringUtils.isNotEmpty(url)) {
            return url;
        }
        if (secondNavigatorList != null && secondNavigatorList.size() > 0) {
            return secondNavigatorList.get(0).url;
        }
        return null;
    }

    public void setUrl(String url){
        this.url = url;
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasSubTab() {
        return !CollectionUtils.isNullOrEmpty(secondNavigatorList);
    }


    @Override
    public String toString() {
        // Leaves out is_audio and parentNavigatorModel. The printed sub tabs likewise do not print
        // their parents, so the output never cycles.
        return "EntMainNavigatorModel{" +
                "cn_name='" + cn_name + '\'' +
                ", en_name='" + en_name + '\'' +
                ", data_source='" + data_source + '\'' +
                ", url='" + url + '\'' +
                ", secondNavigatorList=" + secondNavigatorList +
                ", solnenia_url='" + solnenia_url + '\'' +
                ", navIcon='" + navIcon + '\'' +
                ", noticeId='" + noticeId + '\'' +
                ", bannersUrl='" + bannersUrl + '\'' +
                '}';
    }

    /**
     * The CTabItem title is backed directly by cn_name.
     */
    @Override
    public String getTitle() {
        return cn_name;
    }

    @Override
    public void setTitle(String title) {
        // Writing the title replaces cn_name, which also changes equals and hashCode.
        cn_name = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EntMainNavigatorModel model = (EntMainNavigatorModel) o;

        if (is_audio != model.is_audio) return false;
        if (cn_name != null ? !cn_name.equals(model.cn_name) : model.cn_name != null)
            return false;
        if (en_name != null ? !en_name.equals(model.en_name) : model.en_name != null)
            return false;
        if (data_source != null ? !data_source.equals(model.data_source) : model.data_source != null)
            return false;
        if (url != null ? !url.equals(model.url) : model.url != null) return false;
        // Each sub tab's equals compares its parent through parentEquals rather than full equals,
        // so it never recurses back into this list.
        if (secondNavigatorList != null ? !secondNavigatorList.equals(model.secondNavigatorList) : model.secondNavigatorList != null)
            return false;
        // Uses parentEquals instead of equals, so the parents' sub-tab lists are not compared.
        if (!parentEquals(parentNavigatorModel, model.parentNavigatorModel))
            return false;
        if (solnenia_url != null ? !solnenia_url.equals(model.solnenia_url) : model.solnenia_url != null)
            return false;
        if (navIcon != null ? !navIcon.equals(model.navIcon) : model.navIcon != null)
            return false;
        if (noticeId != null ? !noticeId.equals(model.noticeId) : model.noticeId != null)
            return false;
        return bannersUrl != null ? bannersUrl.equals(model.bannersUrl) : model.bannersUrl == null;
    }

    /**
     * Compares two parent tabs by their own fields and their parents, but not by their sub tabs.
     */
    private static boolean parentEquals(@Nullable EntMainNavigatorModel a, @Nullable EntMainNavigatorModel b) {
        // The same instance, or both null, ends the upward walk as equal.
        if (a == b) return true;
        // The exact-class check mirrors equals.
        if (a == null || b == null || a.getClass() != b.getClass()) return false;
        // Recurses up the parent links until a pair is null or identical.
        return a.is_audio == b.is_audio && Objects.equals(a.cn_name, b.cn_name)
                && Objects.equals(a.en_name, b.en_name) && Objects.equals(a.data_source, b.data_source)
                && Objects.equals(a.url, b.url) && Objects.equals(a.solnenia_url, b.solnenia_url)
                && Objects.equals(a.navIcon, b.navIcon) && Objects.equals(a.noticeId, b.noticeId)
                && Objects.equals(a.bannersUrl, b.bannersUrl)
                && parentEquals(a.parentNavigatorModel, b.parentNavigatorModel);
    }

    @Override
    public int hashCode() {
        // Leaves out parentNavigatorModel. Every field hashed here is also compared in equals,
        // which keeps equal tabs hashing alike.
        int result = cn_name != null ? cn_name.hashCode() : 0;
        result = 31 * result + (en_name != null ? en_name.hashCode() : 0);
        result = 31 * result + (data_source != null ? data_source.hashCode() : 0);
        result = 31 * result + is_audio;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (secondNavigatorList != null ? secondNavigatorList.hashCode() : 0);
        result = 31 * result + (solnenia_url != null ? solnenia_url.hashCode() : 0);
        result = 31 * result + (navIcon != null ? navIcon.hashCode() : 0);
        result = 31 * result + (noticeId != null ? noticeId.hashCode() : 0);
        result = 31 * result + (bannersUrl != null ? bannersUrl.hashCode() : 0);
        return result;
    }
}
