/*
 * Builds and drives the main screen's bottom tab bar. The constructor creates one shared click
 * listener, then inflates one MainTabItem per configured tab into the container. A tap, or
 * selectTab, goes through onTabClicked. The second tab may first be diverted to a login screen.
 * Otherwise a tap on the current tab posts a re-tap event, while a tap on another tab deselects
 * the old one and notifies listeners immediately. The new tab is marked selected only when the
 * room loading state reports true.
 */
package com.netease.cc.main.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.even.TabTapTapEvent;
import com.netease.cc.main.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import app.component.ServiceRegistry;
import config.MainTabConfig;
import app.services.AccountManager;
import app.state3.RoomState;
import app.ui.common.AppContext;

import org.greenrobot.eventbus.EventBus;

public class MainBottomTabHelper {

    private static final String TAG = "MainBottomTabHelper";

    public LinearLayout container;

    /**
     * One instance is added to every tab, and selectTab also calls it directly.
     */
    public MainTabItem.OnItemClickListener tabSelectListener;

    private final List<OnTabChangeListener> listeners = new ArrayList<>();

    private final List<MainTabItem> tabs = new ArrayList<>();

    /**
     * Index into tabs of the current tab; it starts at 0 even though no tab is marked selected
     * yet.
     */
    private int currentIndex = 0;

    public interface OnTabChangeListener {
        /***
         * Tab发生切换回调
         * */
        void onTabChanged(int index);
    }

    public MainBottomTabHelper(@Nonnull LinearLayout container) {
        this.container = container;
        // The listener must exist before addTabs, because createTab registers it with each tab.
        bindClickListener();
        addTabs();
    }

    /**
     * The index selects both the config entry and the tab's position, so tabs line up with
     * MainTabConfig.TABS.
     */
    private MainTabItem createTab(int index, View tabView) {
        MainTabItem tabItem = new MainTabItem(tabView);
        tabItem.bind(MainTabConfig.TABS.get(index));
        tabItem.addClickListener(tabSelectListener);
        return tabItem;
    }

    private void addTabs() {
        for (int i = 0; i < MainTabConfig.getTabCount(); i++) {
            View tabView = View.inflate(container.getContext(), R.layout.activity_main_tab_item_2020, null);
            MainTabItem item = createTab(i, tabView);
            tabs.add(item);
            // Weight 1 with MATCH_PARENT gives every tab an equal share of the container.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            container.addView(tabView, lParams);
        }
    }

    private void bindClickListener() {
        tabSelectListener = tab -> onTabClicked(tab);
    }

    private void onTabClicked(MainTabItem tab) {
        // The condition reduces to: the second tab, shouldLogin() false, and no TCP login. In that
        // case the room login screen opens and the tab does not change.
        if (tabs.indexOf(tab) == 1 && (!UserConfig.shouldLogin() || UserConfig.isTcpLogin()) && !UserConfig.isTcpLogin()) {
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(AppContext.getTopFragmentActivity(), "", "");
            }
            return;
        }
        // Tabs not owned by this helper, including null, are ignored.
        if (tabs.contains(tab)) {
            int preIndex = currentIndex;
            currentIndex = tabs.indexOf(tab);
            // The previous tab is deselected right away, while the new one is selected later, once
            // loading reports true.
            if (currentIndex != preIndex) {
                tabs.get(preIndex).setSelected(false);
            }
            // Tapping the tab that is already selected posts a re-tap event and does not notify
            // the change listeners.
            if (tabs.get(currentIndex).isSelected()) {
                postTabEvent(currentIndex);
            } else {
                // The observer removes itself on the first true value and then selects whatever
                // currentIndex is at that moment. If another tab was tapped in the meantime, that
                // later tab is selected. The observer is tied to the current top activity's
                // lifecycle.
                RoomState.getInstance().getLoadingLive().observe(AppContext.getTopFragmentActivity(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (Boolean.TRUE.equals(aBoolean)) {
                            RoomState.getInstance().getLoadingLive().removeObserver(this);
                            tabs.get(currentIndex).setSelected(true);
                        }
                    }
                });
                // Listeners hear about the change before the tab looks selected.
                notifyListeners(currentIndex);
            }
        }
    }

    private void notifyListeners(int index) {
        for (OnTabChangeListener listener : listeners) {
            if (listener != null) {
                listener.onTabChanged(index);
            }
        }
    }

    private void postTabEvent(int index) {
        TabTapTapEvent tabTapTapEvent = null;
        // Maps tab index to the event value: 0→0, 1→2, 2→3. Any other index posts nothing.
        switch (index) {
            case 0:
                tabTapTapEvent = new TabTapTapEvent(0);
                break;
            case 1:
                tabTapTapEvent = new TabTapTapEvent(2);
                break;
            case 2:
                tabTapTapEvent = new TabTapTapEvent(3);
                break;
            default:
                break;
        }


        if (tabTapTapEvent != null) {
            EventBus.getDefault().post(tabTapTapEvent);
        }
    }

    public void addListener(OnTabChangeListener listener) {
        // A listener added twice is notified only once.
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * An out-of-range index is logged and returns null.
     */
    public MainTabItem getTab(int index) {
        try {
            return tabs.get(index);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * On a bad index this returns the container instead of null, so callers always get a view.
     */
    public View getTabView(int index) {
        try {
            return tabs.get(index).getView();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return container;
        }
    }

    /**
     * tabId is the tab's list index, as in getTab.
     */
    public void setBadgeCount(int tabId, int count) {
        MainTabItem tab = tabs.get(tabId);
        if (tab != null) {
            tab.setBadgeCount(count);
        }
    }

    /***
     * 手动选中Tab
     * */
    public void selectTab(int index) {
        try {
            // This goes through the same path as a real tap, including the login check and re-tap
            // events. For an out-of-range index getTab returns null, and onTabClicked(null)
            // matches no tab, so nothing changes.
            tabSelectListener.onItemClicked(getTab(index));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
