/*
 * Holds a tab list and the selected index for a sliding tab bar. Style and scroll answers are
 * fixed defaults.
 */
package tabs;

import com.netease.cc.cui.slidingbar.CTabItem;

import java.util.List;

/**
 * Tab 栏数据模型
 */
public class TabModel2<T extends CTabItem> {
    public List<T> tabs;
    public int selectedIndex;

    public TabModel2(List<T> tabs, int selectedIndex) {
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
    }

    public int getTabCount() {
        return tabs != null ? tabs.size() : 0;
    }

    public T getSelectedTab() {
        // No bounds check: selectedIndex must lie in [0, tabs.size()) or get throws, and
        // setSelectedIndex does not validate it.
        return tabs != null ? tabs.get(selectedIndex) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getTabTitle(int index) {
        return tabs.get(index).getTitle();
    }

    public boolean isScrollable() {
        return false;
    }

    /**
     * 获取指定 Tab 的样式，默认为 0
     */
    public int getTabStyle(int index) {
        return 0;
    }

}
