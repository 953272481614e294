/*
 * Base for controllers that each drive one region of a fragment's view and react to the
 * configuration held in an activity-scoped EltaTraViewModel. The constructor registers the
 * controller as a lifecycle observer of its fragment, so init runs on ON_CREATE. observeViewModel
 * must be called while the fragment is attached and after its view exists, because it uses
 * getViewLifecycleOwner. From then on, each config published on the shared LiveData reaches
 * onConfigLoaded.
 */
package com.netease.cc.auth.eltatra.controller;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.auth.eltatra.model.AAApplyAndConfigModel;
import com.netease.cc.auth.eltatra.model.EltaTraViewModel;

/**
 * 陪玩认证View基类
 */
public abstract class BaseAAViewController implements LifecycleObserver {
    public final String TAG = getClass().getSimpleName();
    public Fragment fragment;
    public View view;

    public EltaTraViewModel authViewModel;

    /**
     * Optional enclosing controller; stays null when the two-argument constructor is used.
     */
    public BaseAAViewController parentController;

    public BaseAAViewController(Fragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        // Lifecycle replays events already passed to a newly added observer, so init still runs if
        // the fragment is past CREATED.
        fragment.getLifecycle().addObserver(this);
    }

    public BaseAAViewController(Fragment fragment, View view, BaseAAViewController parentController) {
        this.fragment = fragment;
        this.view = view;
        this.parentController = parentController;
        fragment.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {

    }

    public void observeViewModel() {
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // Scoped to the activity, so every fragment and controller in that activity shares
                // this instance and sees the same config.
                authViewModel = ViewModelProviders.of(fragment.getActivity()).get(EltaTraViewModel.class);
                // Bound to the view lifecycle, so the observer is removed when the view is
                // destroyed; an already loaded config is delivered at once.
                authViewModel.getConfigLive().observe(fragment.getViewLifecycleOwner(), this::onConfigLoaded);
            }
        }
    }

    public abstract void onConfigLoaded(AAApplyAndConfigModel configModel);

}
