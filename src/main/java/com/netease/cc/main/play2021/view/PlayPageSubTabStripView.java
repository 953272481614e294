/*
 * Combines a horizontal sliding tab strip with an expand icon. setData hands a TabModel2 to the
 * strip and takes its selected index. A tab click or a sticky TabIndexEvent goes through
 * selectTab, which skips the current index. It then calls select, which writes the index back into
 * the model, refreshes the strip and calls onTabSelected. Each refresh shows the expand icon only
 * when expansion is wanted and the strip is wider than the screen minus 60 dp. The view listens on
 * the event bus only while attached.
 */
package com.netease.cc.main.play2021.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.cc.cui.slidingbar.CTabItem;
import com.netease.cc.live.fragment.game.AllSubGameListDialogFragment;
import com.netease.cc.main.R;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.slidingtabstrip.CommonSlidingTabStrip;

import listener.TabSelectable;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import tabs.TabModel2;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayPageSubTabStripView extends LinearLayout implements TabSelectable {

    /**
     * 子tab的切换回调
     */
    private SubTabChangeListener subTabChangeListener;

    public CommonSlidingTabStrip tabStrip;
    /**
     * 展开的图标
     */
    public ImageView expandAllIcon;

    /**
     * 当前选中的位置
     */
    public int curSelectItemIndex = 0;

    /**
     * 数据
     */
    private TabModel2 data;

    /**
     * Read by updateExpandIcon; setNeedExpand does not refresh, so a change shows at the next
     * setData, select or replaceTab.
     */
    public boolean needExpand = true;

    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (subTabChangeListener != null) {
                // The anchor is the bottom edge of this view on screen, e.g. top 300 px and height
                // 48 px give 348; the icon flips 180 degrees only when a listener exists.
                int[] location = new int[2];
                PlayPageSubTabStripView.this.getLocationOnScreen(location);
                subTabChangeListener.onExpandClick(PlayPageSubTabStripView.this, location[1] + getHeight());
                expandAllIcon.setRotation(180);
            }
        }
    };

    public PlayPageSubTabStripView(Context context) {
        this(context, null);
    }

    public PlayPageSubTabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.view_play_page_tab_strip, this);
        tabStrip = findViewById(R.id.sub_vice_tab_strip);
        expandAllIcon = findViewById(R.id.expand_all_sub_tabs);
        expandAllIcon.setOnClickListener(expandClickListener);

        initTabStrip();
    }

    private void onTabClick(View tabView, int index) {
        selectTab(index);
    }

    private void updateExpandIcon() {
        int stripWidth = ViewUtils.getViewWidth(tabStrip);
        int screenWidth = ViewUtils.getScreenWidth(AppContext2.getApplication());
        // E.g. a 1080 px screen at density 3 gives 1080 - 180 = 900, so the icon shows once the
        // strip is wider than 900 px.
        boolean show = needExpand && stripWidth > (screenWidth - DensityUtil.dpToPx(AppContext2.getApplication(), 60));
        if (show) {
            expandAllIcon.setVisibility(VISIBLE);
            // Rebinds the current field value, so a listener passed to setExpandClickListener
            // reaches the icon only here.
            expandAllIcon.setOnClickListener(expandClickListener);
        } else {
            expandAllIcon.setVisibility(GONE);
            expandAllIcon.setOnClickListener(null);
        }
    }

    private void refreshTabs() {
        tabStrip.setDataAndScroll(data);
        updateExpandIcon();
    }

    @Override
    public void select(int position) {
        // Unlike selectTab, this proceeds for the current index too, refreshing and notifying
        // again.
        if (tabStrip == null) {
            return;
        }
        if (curSelectItemIndex != position) {
            curSelectItemIndex = position;
        }

        // Without data, the index is kept only in this view.
        if (data != null) {
            data.setSelectedIndex(curSelectItemIndex);
        }

        refreshTabs();

        if (subTabChangeListener != null) {
            subTabChangeListener.onTabSelected(position);
        }
    }

    public void initTabStrip() {
        // Removes the indicator, underline and dividers, and styles chosen tabs bold at 16 sp
        // against 14 sp for the rest; the constructor calls it once after finding tabStrip.
        tabStrip.setOnTabClickListener((v, position) -> onTabClick(v, position));
        tabStrip.setFirstItemPaddingLeft(0);
        tabStrip.setIndicatorColor(ResHelper.getColor2(R.color.transparent));
        tabStrip.setIndicatorWidth(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(AppContext2.getApplication(), 7));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setPaddingBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setShouldExpand(false);
        tabStrip.setDividerColorResource(R.color.transparent);
        tabStrip.setSmoothScroll(false);
        tabStrip.setTabChoseTextBold(true);
        tabStrip.setTabChoseTextColor(ResHelper.getColor2(R.color.color_222222));
        tabStrip.setTabChoseTextSizeInSP(16);
        tabStrip.setTabTextBold(false);
        tabStrip.setTextColor(ResHelper.getColor2(R.color.color_999999));
        tabStrip.setTextSizeInSP(14);
    }

    /**
     * @param position 选中的位置
     */
    public void selectTab(int position) {
        // Repeating the current index returns early with no refresh or callback; otherwise the
        // index is stored before select runs.
        if (curSelectItemIndex != position) {
            curSelectItemIndex = position;
        } else {
            return;
        }
        select(position);
    }

    /**
     * 获取被选择的tab位置
     */
    public int getCurSelectItemIndex() {
        return curSelectItemIndex;
    }

    public CommonSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * 替换tab
     */
    public void replaceTab(CTabItem item, int position) {
        // Out-of-range positions or missing data are ignored; the swap keeps the list size and the
        // order of the other tabs.
        if (data != null && data.tabs != null && position >= 0 && position < data.tabs.size()) {
            data.tabs.remove(position);
            data.tabs.add(position, item);
            refreshTabs();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with onDetachedFromWindow, so events arrive only while the view
        // is attached.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllSubGameListDialogFragment.DismissEvent dismissEvent) {
        // Only a dismiss event whose show flag is true turns the icon back to 0 degrees.
        if (dismissEvent.show) {
            expandAllIcon.setRotation(0);
        }
    }

    /**
     * Sticky, so the last TabIndexEvent posted before attaching is delivered on registration; it
     * still goes through selectTab and is dropped if it names the current index.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TabIndexEvent event) {
        selectTab(event.index);
    }

    public void setData(TabModel2 data) {
        if (tabStrip == null) {
            return;
        }
        this.data = data;
        // data must be non-null here, as its selectedIndex is read directly.
        curSelectItemIndex = data.selectedIndex;
        refreshTabs();
    }

    /**
     * 设置右边展开按钮
     */
    public void setExpandAllTabsIcon(int icon) {
        if (expandAllIcon != null) {
            expandAllIcon.setImageDrawable(ResHelper.getDrawable4(icon));
        }
    }

    public void setExpandClickListener(OnClickListener expandClickListener) {
        // Only replaces the field; the icon keeps its old listener until updateExpandIcon runs on
        // a refresh while the icon is shown.
        this.expandClickListener = expandClickListener;
    }

    public void setNeedExpand(boolean needExpand) {
        this.needExpand = needExpand;
    }

    public void setSubViceTabChangeListener(SubTabChangeListener subTabChangeListener) {
        this.subTabChangeListener = subTabChangeListener;
    }

    public static class TabIndexEvent {
        public int index;

        public TabIndexEvent(int index) {
            this.index = index;
        }
    }

    public interface SubTabChangeListener {
        /**
         * 选择tab的click监听
         */
        void onTabSelected(int tabIndex);

        /**
         * app提供一个展开弹出框
         */
        void onExpandClick(TabSelectable tabSelectable, int anchorY);
    }

    /**
     * Sets the index without a refresh or callback, so a later selectTab with this same value
     * returns early.
     */
    public void setmCurSelectItemIndex(int curSelectItemIndex) {
        this.curSelectItemIndex = curSelectItemIndex;
    }
}
