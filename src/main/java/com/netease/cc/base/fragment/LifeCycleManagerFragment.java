/*
 * Fragment base that forwards lifecycle events to a LifeCycleManager, sending code 1 on resume, 2
 * on pause, 5 on stop, 3 on destroy and 4 with the visibility flag on setUserVisibleHint, and
 * registers requests with it through addRequest.
 */
package com.netease.cc.base.fragment;

import com.netease.cc.rx.BaseRxFragment;

import helper.HttpUriRequestCore;
import helper.LifeCycleManager;
import helper.SslHostnameChecker;

import javax.annotation.Nullable;

import lifecycle.LifecycleHost;

public class LifeCycleManagerFragment extends BaseRxFragment implements SslHostnameChecker {
    public LifeCycleManager lifeCycleManager = new LifeCycleManager();

    @Override
    @Nullable
    public LifecycleHost getLifecycleHost() {
        return this;
    }

    @Override
    public void addRequest(HttpUriRequestCore request) {
        lifeCycleManager.addRequest(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy is dispatched before release, so the manager gets the event before it is
        // released.
        dispatchLifeCycle(3, false);
        release();
    }

    @Override
    public void dispatchLifeCycle(int lifeCycle, boolean userVisible) {
        lifeCycleManager.dispatchLifeCycle(lifeCycle, userVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifeCycle(2, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLifeCycle(1, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifeCycle(5, false);
    }

    @Override
    public void release() {
        lifeCycleManager.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only this event passes the real visibility; every other dispatch sends false.
        dispatchLifeCycle(4, isVisibleToUser);
    }
}
