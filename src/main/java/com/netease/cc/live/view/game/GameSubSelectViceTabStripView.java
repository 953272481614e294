/*
 * Wraps a CommonSlidingTabStrip and an expand icon inside a LinearLayout, and keeps the selected
 * index and the TabModel2 data. A tab click goes to selectTab, which acts only on a new index and
 * then runs select. select writes the index into the model, pushes the model to the strip through
 * refreshTabs and tells the SubViceTabChangeListener. refreshTabs also decides whether the expand
 * icon shows, and a click on that icon reports this view and its on-screen Y to the listener.
 */
package com.netease.cc.live.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.cc.cui.slidingbar.CTabItem;
import com.netease.cc.main.R;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import listener.TabSelectable;

import tab.OnTabClickListener;

import tabs.TabModel2;

import app.ui.tab.AbstractTabViewProvider;

import java.util.List;

public class GameSubSelectViceTabStripView extends LinearLayout implements TabSelectable {

    public CommonSlidingTabStrip tabStrip;
    public ImageView expandAllIcon;
    public int curSelectItemIndex = 0;
    private TabModel2 tabData;
    public boolean needExpand = true;
    private SubViceTabChangeListener tabChangeListener;

    /**
     * getLocationOnScreen fills x into loc[0] and y into loc[1], and only y is passed on. Nothing
     * happens when no listener is set.
     */
    private OnClickListener expandClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tabChangeListener != null) {
                int loc[] = new int[2];
                getLocationOnScreen(loc);
                tabChangeListener.onTabClick(GameSubSelectViceTabStripView.this, loc[1]);
            }
        }
    };

    public GameSubSelectViceTabStripView(Context context) {
        this(context, null);
    }

    public GameSubSelectViceTabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_game_sub_select_vice_tab_strip, this);
        tabStrip = (CommonSlidingTabStrip) findViewById(R.id.sub_vice_tab_strip);
        expandAllIcon = (ImageView) findViewById(R.id.expand_all_sub_tabs);
        expandAllIcon.setOnClickListener(expandClickListener);
        initTabStrip();
    }

    private void arrangeGridItem(int index) {
        int column = index % 3;
        int row = index / 3;
    }

    /**
     * The icon shows only when needExpand is true and the strip is wider than the screen minus
     * 60dp. For example, on a 1080px screen at 3x density the limit is 1080 - 180 = 900px. Hiding
     * the icon also detaches its click listener.
     */
    private void updateExpandButtonVisibility() {
        int tabWidth = ViewUtils.getViewWidth(tabStrip);
        int screenWidth = ViewUtils.getScreenWidth(AppContext2.getApplication());
        boolean needShow = this.needExpand &&
                tabWidth > screenWidth - DensityUtil.dpToPx(AppContext2.getApplication(), 60.0F);

        if (needShow) {
            expandAllIcon.setVisibility(VISIBLE);
            // The listener is reattached from the field each time, so one set through
            // setExpandClickListener takes effect on the next refresh that shows the icon.
            expandAllIcon.setOnClickListener(expandClickListener);
        } else {
            expandAllIcon.setVisibility(GONE);
            expandAllIcon.setOnClickListener(null);
        }
    }

    private void refreshTabs() {
        tabStrip.setDataAndScroll(tabData);
        updateExpandButtonVisibility();
    }

    /**
     * Unlike selectTab, this refreshes and notifies even when index is already selected.
     */
    @Override
    public void select(int index) {
        if (tabStrip == null) {
            return;
        }
        if (curSelectItemIndex != index) {
            curSelectItemIndex = index;
        }

        if (tabData != null) {
            tabData.setSelectedIndex(curSelectItemIndex);
        }
        refreshTabs();
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(index);
        }
    }

    public void initTabStrip() {
        tabStrip.setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabClick(View tabView, int index) {
                selectTab(index);
            }
        });
        tabStrip.setSlidingTabCreator(new AbstractTabViewProvider(getContext()) {
            @Override
            public CommonSlidingTabStrip createTabStrip() {
                return tabStrip;
            }
        });
        tabStrip.setFirstItemPaddingLeft(0);
        tabStrip.setIndicatorColor(ResHelper.getColor2(R.color.color_ededed));
        tabStrip.setIndicatorWidth(DensityUtil.dpToPx(AppContext2.getApplication(), 24.0F));
        // With indicator and underline heights of 0, neither line has any visible height.
        tabStrip.setIndicatorHeight(0);
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(AppContext2.getApplication(), 7.0F));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setPaddingBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setShouldExpand(false);
        tabStrip.setDividerColorResource(R.color.transparent);
        tabStrip.setSmoothScroll(false);
    }

    /**
     * Clicking the current tab again does nothing here, so no refresh or listener call follows.
     */
    public void selectTab(int index) {
        if (curSelectItemIndex != index) {
            curSelectItemIndex = index;
            select(index);
        }
    }

    public int getCurSelectItemIndex() {
        return this.curSelectItemIndex;
    }

    public CommonSlidingTabStrip getTabStrip() {
        return this.tabStrip;
    }

    /**
     * Swaps the item in place so the other tabs keep their positions, and refreshes only when
     * index is within the list; otherwise nothing changes.
     */
    public void replaceTabItem(CTabItem modifiedItem, int index) {
        if (this.tabData != null) {
            List tabs = this.tabData.tabs;
            if (tabs != null && index >= 0 && index < tabs.size()) {
                this.tabData.tabs.remove(index);
                this.tabData.tabs.add(index, modifiedItem);
                refreshTabs();
            }
        }
    }

    /**
     * Skipped when the strip view was not found; a null model is stored and passed to the strip as
     * is.
     */
    public void setData(TabModel2 newData) {
        if (tabStrip == null) {
            return;
        }
        this.tabData = newData;
        refreshTabs();
    }

    public void setExpandAllTabsIcon(int resId) {
        if (expandAllIcon != null) {
            expandAllIcon.setImageDrawable(ResHelper.getDrawable4(resId));
        }
    }

    public void setExpandClickListener(OnClickListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }

    /**
     * Sets the index without touching the model, the strip or the listener, so a later selectTab
     * with the same index does nothing.
     */
    public void setmCurSelectItemIndex(int curSelectItemIndex) {
        this.curSelectItemIndex = curSelectItemIndex;
    }

    /**
     * Read only in updateExpandButtonVisibility, so the change shows on the next refresh.
     */
    public void setNeedExpand(boolean needExpand) {
        this.needExpand = needExpand;
    }

    public void setSubViceTabChangeListener(SubViceTabChangeListener listener) {
        this.tabChangeListener = listener;
    }


    /*
     * 子服Tab切换时的监听
     */
    public interface SubViceTabChangeListener {
        void onTabSelected(int index);

        void onTabClick(TabSelectable tabSelectable, int locationY);
    }
}
