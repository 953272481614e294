/*
 * Holds the game tabs parsed from the "index" key together with the currently selected position,
 * and offers lookups by position or catalog. Position lookups return -1 or "" when the list is
 * empty or the position is past its end. TabsVH hands tabs and selectedIndex to the strip view.
 * isSameItem compares two items by game names only.
 */
package com.netease.cc.main.play2021.tabs;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.common.refreshtab.TabModel;
import com.netease.cc.cui.slidingbar.CTabItem;
import com.netease.cc.main.play2021.core.PlayLiveItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import org.jetbrains.annotations.Nullable;

public class TabsItem extends PlayLiveItem {

    @SerializedName(value = "index")
    public List<Index> tabs;

    /**
     * Not checked against the size of tabs when set; readers check the size before using it.
     */
    private int selectedIndex = 0;

    /**
     * getTitle and setTitle map CTabItem's title onto gameName, so the tab strip reads and writes
     * the game name.
     */
    public static class Index extends CTabItem implements Serializable {

        @SerializedName(value = "gamename")
        public String gameName;

        public int catalog;

        @Override
        @Nullable
        public String getTitle() {
            return gameName;
        }

        @Override
        public void setTitle(@Nullable String title) {
            gameName = title;
        }
    }



    /**
     * The position must be non-negative. For example, -1 passes the size check and makes get
     * throw.
     */
    public int getCatalogByPos(int position) {
        if (CollectionUtils.isNotEmpty(tabs) && tabs.size() > position) {
            Index index = tabs.get(position);
            if (null != index) {
                return index.catalog;
            }
        }
        return -1;

    }

    /**
     * Uses the stored selectedIndex; for example, 3 tabs with selectedIndex 3 return "".
     */
    public String getCatalogNameByPos() {
        if (CollectionUtils.isNotEmpty(tabs) && tabs.size() > selectedIndex) {
            Index index = tabs.get(selectedIndex);
            if (null != index) {
                return index.gameName;
            }
        }
        return "";
    }

    /**
     * Returns -1 when tabs is null or empty.
     */
    public int getFirstTab() {
        if (CollectionUtils.isNotEmpty(tabs)) {
            return tabs.get(0).catalog;
        }
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Linear scan by catalog that returns false for null or empty tabs.
     */
    public boolean isContainTab(int targetTab){
        if (CollectionUtils.isNotEmpty(tabs)) {
            for (Index tab : tabs) {
                if(tab.catalog == targetTab){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TabModel ids are list positions rather than catalogs, so the second entry gets id 1.
     * indexData must not be null.
     */
    public static ArrayList<TabModel> convertToTabModel(List<Index> indexData) {
        ArrayList<TabModel> result = new ArrayList<>();
        for(int i =0; i < indexData.size(); i++){
            result.add(new TabModel(i, indexData.get(i).gameName, null));
        }
        return result;
    }

    /**
     * Returns true only when both lists are non-null, have the same size and match gameName at
     * every position; catalogs are ignored. Any exception, such as a null oldItem or a null
     * gameName on this side, yields false.
     */
    public boolean isSameItem(TabsItem oldItem) {
        try {
            if (tabs == null || oldItem.tabs == null) {
                return false;
            }
            if (tabs.size() != oldItem.tabs.size()) {
                return false;
            }
            for (int i = 0; i < tabs.size(); i++) {
                if (!tabs.get(i).gameName.equals(oldItem.tabs.get(i).gameName)) {
                    return false;
                }
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }
}
