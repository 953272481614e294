/*
 * Fragment base that ties HTTP requests and delayed tasks to its lifecycle and loads data lazily.
 * onViewCreated marks the view ready, calls onInitViews, then lazyLoad, which reaches onLoadData
 * through loadData once: at once if visible, otherwise after 300 ms. Each load stamps
 * lastLoadTime. refreshIfExpired, called from onResume and setUserVisibleHint, reloads when the
 * page is visible and the last load is at least five minutes old. onDestroy marks the fragment
 * destroyed so later sendRequest calls are dropped, and clears pending requests and tasks.
 */
package com.netease.cc.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import helper.DelayedTaskHelper;
import helper.DelayedTaskHost;
import helper.HttpConfig;
import helper.HttpRequestHelper;

import java.util.Map;

import lifecycle.LifecycleTaskUtil;
import network.RequestCallback;

public abstract class BaseHttpFragment extends LifeCycleManagerFragment implements HttpConfig, DelayedTaskHost {
    public boolean userVisible = false; //注意，受父类setUserVisibleHint指导
    public boolean stopped = false; //是否正在onStop中
    public boolean viewCreated = false; //视图已创建
    public boolean dataLoaded = false; //是否加载数据，注意，并不是数据加载完成!
    public boolean destroyed = false;
    public HttpRequestHelper httpRequestHelper;
    public DelayedTaskHelper handler;
    public long lastLoadTime = 0;

    public BaseHttpFragment() {
        super();
        httpRequestHelper = new HttpRequestHelper();
        handler = new DelayedTaskHelper();
    }

    @Override
    public void cancelAllRequests() {
        httpRequestHelper.cancelAllRequests();
    }

    @Override
    public void sendRequest(Map<Object, Object> options, String url, RequestCallback callback) {
        // Requests issued after onDestroy are ignored rather than sent.
        if (destroyed) {
            return;
        }
        httpRequestHelper.sendRequest(options, url, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;
        // Cancels in-flight requests and removes queued delayed tasks through the two helpers.
        cancelAllRequests();
        removeDelayedTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        refreshIfExpired();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        //callback
        onInitViews(view);
        lazyLoad();
    }

    public void refreshIfExpired() {
        // No refresh before the first lazyLoad or while hidden. Example: lastLoadTime 1,000,000
        // and now 1,300,000 give a gap of 300,000 ms, exactly five minutes, so it reloads.
        if (dataLoaded && userVisible) {
            long now = System.currentTimeMillis();
            // 距上次加载超过5分钟
            if (now - lastLoadTime >= 300000L) {
                loadData(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        refreshIfExpired();
    }

    public void updateVisibility(boolean shown) {
        // Unlike setUserVisibleHint, this only records the state and notifies; it does not check
        // for an expired load.
        userVisible = shown;

        //callback
        onVisibilityChanged(shown);
    }

    public void lazyLoad() {
        if (viewCreated && !dataLoaded) {
            if (userVisible) {
                loadData(true);
            } else {
                // 不可见时延时300ms加载
                LifecycleTaskUtil.postDelayed(this, new Runnable() {
                    @Override
                    public void run() {
                        loadData(true);
                    }
                }, 300);
            }

            // Set at once, even while the load waits on the 300 ms delay, so a second lazyLoad
            // call cannot schedule another load.
            dataLoaded = true;
        }
    }

    public void onVisibilityChanged(boolean shown) {
    }

    public void onInitViews(View view) {
    }

    /**
     * 数据加载入口
     */
    public void onLoadData() {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void removeDelayedTasks() {
        handler.removeDelayedTasks();
    }

    /**
     * 按需调用 onLoadData()，并记录本次加载时间
     *
     * @param load 是否调用 onLoadData()
     */
    public void loadData(boolean load) {
        if (load) {
            onLoadData();
        }

        // Stamped even when load is false, so a caller can reset the expiry clock without
        // reloading.
        lastLoadTime = System.currentTimeMillis();
    }
}
