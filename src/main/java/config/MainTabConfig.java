/*
 * Holds a fixed, read-only list of bottom-tab descriptors. Each TabInfo stores only resource ids
 * and resolves its title and text colours through ResHelper on every getter call, so nothing is
 * cached.
 */
package config;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.netease.cc.main.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util6.ResHelper;

/**
 * The bottom tabs of the main page, in tab index order: discover, message, mine. The index is the
 * one CCMainFragment switches on.
 */
public class MainTabConfig {

    public static class TabInfo {
        @StringRes
        private final int titleRes;
        @DrawableRes
        private final int iconRes;
        private final String assetsName;

        public TabInfo(@StringRes int titleRes, @DrawableRes int iconRes, String assetsName) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.assetsName = assetsName;
        }

        public String getTitle() {
            return ResHelper.getString4(titleRes);
        }

        /**
         * Both colours come from shared resources and are the same for every tab; a TabInfo has no
         * per-tab colour.
         */
        public int getNormalColor() {
            return ResHelper.getColor2(R.color.main_tab_text_normal);
        }

        public int getSelectedColor() {
            return ResHelper.getColor2(R.color.main_tab_text_selected);
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * The selected-state animation in assets; null when the tab has none.
         */
        public String getAssetsName() {
            return assetsName;
        }
    }

    /**
     * All three entries use the same icon and pass null for the assets name, so getAssetsName
     * returns null for every tab. The list is unmodifiable, so any add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<TabInfo> TABS = Collections.unmodifiableList(Arrays.asList(
            new TabInfo(R.string.main_tab_discover, R.drawable.ic_tab_fun_0000, null),
            new TabInfo(R.string.main_tab_message, R.drawable.ic_tab_fun_0000, null),
            new TabInfo(R.string.main_tab_mine, R.drawable.ic_tab_fun_0000, null)));

    /**
     * Three with the entries above; MainTabTags.TAGS is indexed by the same tab index.
     */
    public static int getTabCount() {
        return TABS.size();
    }
}
