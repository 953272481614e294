/*
 * Sets up behaviour logging. BehaviorLog's messages are routed into the app Logger, and its
 * enabled flag is set from online config. Each event type (click, page selected, scroll state
 * changed) gets its own list of slash-separated class names as a filter. Then a listener is
 * created that re-reads the flag each time the app config is updated. Each call to init creates
 * and registers another listener.
 */
package com.netease.cc.behaviorlog;

import androidx.annotation.Nullable;

import app.ui.common.AppContext2;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.tcp.event.OnAppConfigUpdatedEvent;
import com.netease.cc.instrument.BehaviorLog;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BehaviorLogInitializer {

    /**
     * Class names are written with slashes, not dots, and are passed as the filter for
     * page-selected events.
     */
    private static String[] pageSelectedClasses = {
        "com/netease/cc/library/banner/CommonADBanner",
        "com/netease/cc/cui/GameSpecialPageIndicator",
        "com/netease/cc/live/view/RankSummaryItemView",
        "com/netease/cc/widget/QuadranglePageIndicator"};

    private static String[] scrollStateClasses = {
        "com/netease/cc/widget/pulltorefresh/PullToRefreshRecyclerView",
        "com/netease/cc/widget/pulltorefresh/PullToRefreshExpandableListView",
        "com/netease/cc/widget/pulltorefresh/PullToRefreshListView",
        "com/netease/cc/widget/pulltorefresh/PullToRefreshGridView",
        "com/netease/cc/widget/pulltorefresh/PullToRefreshWebViewInnerViewPager",
        "com/netease/cc/widget/pulltorefresh/PullToRefreshScrollView"
    };

    private static String[] clickClasses = {"com/netease/cc/utils/CCAbsOnClickListener"};

    public static void init() {

        // The adapter passes the message, screenshot and error to the app Logger unchanged.
        BehaviorLog.init(AppContext2.getApplication(), new BehaviorLog.Logger() {
            @Override
            public void log(String msg, @Nullable String scrrenShot, @Nullable Throwable error) {
                com.netease.cc.common.log.Logger.info(msg, scrrenShot, error);
            }
        });

        // The "enable_behavior_log" key is read with true as the second argument, the same call
        // the listener makes on each config update.
        boolean enable = OnlineAppConfig.getBooleanValue("enable_behavior_log", true);
        BehaviorLog.setEnabled(enable);
        // Each log type gets its own filter list, built from the arrays above.
        BehaviorLog.setFilterList(BehaviorLog.LOG_TYPE.LOG_ON_CLICK, Arrays.asList(clickClasses));
        BehaviorLog.setFilterList(BehaviorLog.LOG_TYPE.LOG_ON_PAGE_SELECTED, Arrays.asList(pageSelectedClasses));
        BehaviorLog.setFilterList(
            BehaviorLog.LOG_TYPE.LOG_ON_SCROLL_STATE_CHANGED, Arrays.asList(scrollStateClasses));

        // The instance is not kept in a field; its constructor registers it with the event bus.
        new AppConfigListener();
    }

    public static class AppConfigListener {
        public AppConfigListener() {
            EventBusRegisterUtil.register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(OnAppConfigUpdatedEvent event) {
            // This repeats the read in init, so a config update can switch logging on or off at
            // run time.
            boolean enable = OnlineAppConfig.getBooleanValue("enable_behavior_log", true);
            BehaviorLog.setEnabled(enable);
        }
    }
}
