/*
 * Tracks which list positions have been shown on screen and hands the shown items to a set of
 * reporting strategies. An ExposureContext, either a RecyclerView adapter built here or one passed
 * in, reports position show and hide through exposureCallback. That callback records
 * ItemExposureInfo objects in two position-keyed maps, and only while both the enabled and visible
 * flags are set. Lifecycle calls (setEnabled false, onPause, reset, the disable methods) trigger
 * requestExposures, which marks every on-screen item hidden, gathers the items flagged as exposed
 * and runs every registered strategy on them. An adapter must be attached before positions are
 * reported, and the EventBus registration made in the constructor is released only by onDestroy or
 * destroyWithoutExposure.
 */
package com.netease.cc.main.funtcion.exposure.game;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.funtcion.exposure.game.adapter.RecyclerViewExposureAdapter;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.room.ui.ActivityLifecycleHandler;
import app.state3.RoomState;
import app.util6.CollectionUtils;

import exposure.request.ExposureCounter;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import app.exposure.IntPair;
import app.exposure.ItemExposureInfo;

import exposure.context.ExposureCallback;
import exposure.context.ExposureContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameExposureManager implements ActivityLifecycleHandler {

    private static final String TAG = "GameExposureManager";

    /**
     * Every position reported shown since the last reset, keyed by adapter position; entries stay
     * here after a hide, so collectExposedItems can still find them.
     */
    private final SparseArray<ItemExposureInfo> visibleItems = new SparseArray<>();
    private ExposureContext exposureAdapter;
    /**
     * Positions currently on screen: onItemShow puts the same object it stored in visibleItems and
     * onItemHide removes it, and these are the items paused and resumed with the lifecycle.
     */
    private final SparseArray<ItemExposureInfo> exposedItems = new SparseArray<>();
    private final List<ExposureRequest> strategies = new ArrayList<>();
    private boolean enabled = true;//全局曝光开关

    /**
     * Page visibility set through setEnabled; onItemShow records nothing while it is false, even
     * when enabled is true.
     */
    private boolean visible = false;

    private int exposureThreshold;


    private String tag = "GameExposureManager";



    //曝光事件发生回调
    private ExposureCallback exposureCallback = new ExposureCallback() {
        // Creates the info object for a new position using the adapter's type, then returns early
        // while it is still flagged exposed, so a position is counted once until
        // collectExposedItems clears that flag with setExposed(false).
        @Override
        public void onItemShow(int position) {
            try {
                if (!enabled) {
                    return;
                }
                if (visible) {
                    ItemExposureInfo event = visibleItems.get(position);
                    if (event == null) {
                        //构造visibleItems
                        event = new ItemExposureInfo(exposureAdapter.getType());
                        event.setPosition(position);
                        visibleItems.put(position, event);
                    }
                    if (event.isExposed()) {
                        return;
                    }
                    event.onShow();
                    exposedItems.put(position, event);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onItemShow", e);
            }
        }

        // Drops the position from exposedItems but keeps it in visibleItems, so an item that was
        // shown and then hidden is still reported at the next collection.
        @Override
        public void onItemHide(int position) {
            if (!enabled) {
                return;
            }
            ItemExposureInfo event = visibleItems.get(position);
            exposedItems.remove(position);
            if (event != null) {
                event.onHidden();
            }

        }

        // Adapters ask this before handling scroll events, so they skip work while reporting is
        // off or the page is not visible.
        @Override
        public boolean isExposureEnabled() {
            return enabled && visible;
        }
    };


    /**
     * Registers for IntPair events straight away, so every instance needs onDestroy or
     * destroyWithoutExposure to unregister.
     */
    public GameExposureManager() {
        EventBusRegisterUtil.register(this);
        exposureThreshold = RoomState.getInstance().getPageIndex();
    }

    /**
     * 类外部调用, 接管adapter的回调
     */
    public void attachAdapter(@NonNull ExposureContext adapter) {
        exposureAdapter = adapter;
        exposureAdapter.setExposureCallback(exposureCallback);
    }

    /**
     * 暂停
     */
    private void cancelExposedItems() {
        for (int i = 0; i < exposedItems.size(); i++) {
            ItemExposureInfo item = exposedItems.valueAt(i);
            if (item != null) {
                item.onHidden();
            }
        }
    }


    /**
     * 恢复
     */
    private void resumeExposedItems() {
        for (int i = 0; i < exposedItems.size(); i++) {
            ItemExposureInfo item = exposedItems.valueAt(i);
            if (item != null) {
                item.onShow();
            }
        }
    }



    /**
     * 在后台交给各个策略处理曝光数据
     *
     * @param exposedItems 曝光事件列表
     */
    private void dispatchExposures(List<ItemExposureInfo> exposedItems) {
        // The list is built on the calling thread, while the strategies work on the same
        // ItemExposureInfo objects that visibleItems still holds.
        RxUtils.singleOnBackground(() -> runStrategies(exposedItems)).subscribe();
    }

    private void initStrategyOffset(ExposureRequest strategy) {
        try {
            // Counter strategies are primed with the adapter's offset before each run; for
            // RecyclerViewExposureAdapter that is the ItemSource count, and for
            // ListViewExposureAdapter it is always 0.
            if (strategy instanceof ExposureCounter) {
                ((ExposureCounter) strategy).setCount(exposureAdapter.getOffset());
            }
        } catch (Exception e) {
            Logger.warn(TAG, "initAllTabsOffset", e);
        }
    }


    private Object runStrategies(List<ItemExposureInfo> exposedItems) throws Exception {
        try {
            for (ExposureRequest strategy : strategies) {
                // Each strategy filters its own copy, so one strategy's filtering cannot shrink
                // the list the next one sees.
                List<ItemExposureInfo> items = new ArrayList<>(exposedItems);
                initStrategyOffset(strategy);
                items = strategy.filterItems(items);
                // An empty filtered list or a null request body skips only this strategy, and the
                // loop goes on to the next.
                if (CollectionUtils.isListEmpty(items)) {
                    continue;
                }
                Object param = strategy.buildRequestBody(items, exposureAdapter);
                if (param == null) {
                    continue;
                }
                ExposureStrategy strategyInstance = strategy.getStrategy();
                if (strategyInstance != null) {
                    strategyInstance.doRequest(strategy, param);
                }
            }
        } catch (Throwable e) {
            // A throwable from any strategy ends the loop for all remaining ones; it is logged and
            // not rethrown.
            Logger.errorThrowable("asynchRequestStrategys error  ", e);
        }
        // The value only satisfies the Single's callable; subscribe() is called without a
        // consumer.
        return false;
    }

    /**
     * 获取期间所有发生曝光的item
     */
    private List<ItemExposureInfo> collectExposedItems() {
        List<ItemExposureInfo> items = new ArrayList<>();
        for (int i = 0; i < visibleItems.size(); i++) {
            ItemExposureInfo item = visibleItems.valueAt(i);
            if (item != null && item.isExposed() && item.getPosition() >= 0) {
                // The data item is looked up at collection time, so it reflects the adapter
                // contents when reporting, not when the item was shown.
                item.setItem(exposureAdapter.getItem(item.getPosition()));
                items.add(item);
                // Clearing the flag lets the next onItemShow for this position call onShow again,
                // so it can appear in a later batch.
                item.setExposed(false);
            }
        }
        return items;
    }

    /**
     * 重新上报
     */
    private void resetExposures() {
        // Re-arms the adapter, which for RecyclerViewExposureAdapter re-registers its data
        // observer, before reporting; unlike reset, this leaves both maps intact.
        if (exposureAdapter != null) {
            exposureAdapter.resetState();
        }
        requestExposures();
    }

    /**
     * 收集当前曝光item，并上报
     */
    private void requestExposures() {
        try {
            if (!enabled) {
                return;
            }
            // Every on-screen item gets onHidden before collection and stays in exposedItems, so
            // onResume can call onShow on it again.
            cancelExposedItems();
            List<ItemExposureInfo> items = collectExposedItems();
            dispatchExposures(items);
        } catch (Exception e) {
            Logger.error(TAG, "requestExposures", e);
        }
    }


    public void attachRecyclerView(RecyclerView recyclerView) {
        // Replaces any previous adapter; the new one listens to scrolls on this view and feeds
        // exposureCallback.
        exposureAdapter = new RecyclerViewExposureAdapter().attachRecyclerView(recyclerView);
        exposureAdapter.setExposureCallback(exposureCallback);
    }

    public void attachPullToRefreshView(PullToRefreshRecyclerView pullableView) {
        exposureAdapter = new RecyclerViewExposureAdapter().attachPullToRefreshView(pullableView);
        exposureAdapter.setExposureCallback(exposureCallback);
    }

    @Override
    public void setEnabled(boolean visibility) {
        // The parameter sets visible, not enabled. A same-value call returns early so repeated
        // hides do not report twice; becoming visible rescans the screen, and becoming hidden
        // reports what was collected.
        if (visible == visibility) {
            return;
        }
        visible = visibility;
        if(visibility) {
            notifyVisible();
        } else {
            requestExposures();
        }
    }

    @Override
    public void reset() {
        if (exposureAdapter != null) {
            exposureAdapter.resetState();
        }
        // Reporting must run before the maps are cleared, or the pending exposed items would be
        // lost; while enabled is false it reports nothing.
        requestExposures();
        visibleItems.clear();
        exposedItems.clear();
    }

    public void addStrategy(ExposureRequest strategy) {
        if (strategy == null) {
            return;
        }
        strategies.add(strategy);
    }

    public void reloadAdapter() {
        // Only RecyclerViewExposureAdapter supports data-change rescans; any other context is
        // ignored.
        if (exposureAdapter != null && exposureAdapter instanceof RecyclerViewExposureAdapter) {
            ((RecyclerViewExposureAdapter) exposureAdapter).onDataChanged();
        }
    }

    public void notifyVisible() {
        if (!visible) {
            return;
        }
        if (exposureAdapter != null) {
            exposureAdapter.notifyVisible();
        }
    }

    public void setExposureCount(int count) {
        if (exposureAdapter != null && exposureAdapter instanceof RecyclerViewExposureAdapter) {
            ((RecyclerViewExposureAdapter) exposureAdapter).setExposeCount(count);
        }
    }

    /**
     * 禁止后续上报，并清空当前曝光item
     */
    public void disableAndClear() {
        // reset runs while enabled is still true, so requestExposures still reports before the
        // maps clear; a second call finds enabled false and does neither.
        if (enabled) {
            reset();
        }
        enabled = false;//强制禁止默认上报
    }

    /**
     * 关闭曝光，并且及时上报
     */
    public void disableAndRequest() {
        // Reports the pending items but keeps both maps; enabled is cleared only afterwards, so
        // the report is not blocked.
        if (enabled) {
            resetExposures();
        }
        enabled = false;
    }

    /**
     * 打开曝光
     */
    public void enableExposure() {
        enabled = true;
    }

    /**
     * 获取某一类型下的strategies. key为strategy的class name
     */
    @Nullable
    public <T> List<T> getStrategy(Class<T> clazz) {
        List<T> strategyList = new ArrayList<>();
        try {
            for (int i = 0; i < strategies.size(); i++) {
                // Compares exact class names, so subclasses of clazz are not returned; null
                // entries are skipped.
                if (strategies.get(i) != null && TextUtils.equals(strategies.get(i).getClass().getName(), clazz.getName())) {
                    strategyList.add((T) strategies.get(i));
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getExposureStrategy", e);
        }

        // Returns null rather than an empty list when nothing matches, so callers must null-check.
        return strategyList.size() == 0 ? null : strategyList;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy()" + tag);
        // reset reports anything pending and clears the maps before the EventBus registration goes
        // away.
        reset();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntPair positionState) {
        // second is the adapter position and first the new state; when a position is in both maps
        // it is the same object, so it is set twice.
        if (positionState != null && positionState.second >= 0) {
            ItemExposureInfo visibleInfo = visibleItems.get(positionState.second);
            if (visibleInfo != null) {
                visibleInfo.setState(positionState.first);
            }

            ItemExposureInfo exposedInfo = exposedItems.get(positionState.second);
            if (exposedInfo != null) {
                exposedInfo.setState(positionState.first);
            }
        }
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause()" + tag);
        // Only a visible page reports on pause; the items stay in exposedItems for onResume.
        if(visible) {
            requestExposures();
        }
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume()" + tag);
        if(visible) {
            // Calls onShow directly on the items hidden at pause, bypassing onItemShow and its
            // exposed check.
            resumeExposedItems();
        }
    }

    /**
     * Unlike onDestroy this skips reset, so anything shown but not yet collected is never
     * reported.
     */
    public void destroyWithoutExposure() {
        Logger.debug(TAG, "onDestroyWithoutExposure()" + tag);
        EventBusRegisterUtil.unregister(this);
    }
}
