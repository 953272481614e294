/*
 * Describes one tab: its position, the id of its fragment, its title and the fragment class to
 * create. The three-argument constructor reuses index as fragmentId, so TabModel(2, title, cls)
 * gets fragmentId 2; the four-argument constructor sets the two separately. No constructor sets
 * catalog, and toString leaves it out. getTitle and setTitle back CTabItem's title with the title
 * field.
 */
package com.netease.cc.activity.channel.common.refreshtab;

import androidx.fragment.app.Fragment;

import com.netease.cc.cui.slidingbar.CTabItem;

public class TabModel extends CTabItem {
    public int index;
    public int fragmentId;
    public String title;
    public Class<? extends Fragment> clazz;
    public String catalog;

    public TabModel() {
    }

    public TabModel(int index, String title, Class<? extends Fragment> clazz) {
        this.index = index;
        this.fragmentId = index;
        this.title = title;
        this.clazz = clazz;
    }

    public TabModel(int index, int fragmentId, String title, Class<? extends Fragment> clazz) {
        this.index = index;
        this.fragmentId = fragmentId;
        this.title = title;
        this.clazz = clazz;
    }

    @Override
    public String toString() {
        return "TabModel{" +
                "index=" + index +
                ", fragmentId=" + fragmentId +
                ", title='" + title + '\'' +
                ", clazz=" + clazz +
                '}';
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
