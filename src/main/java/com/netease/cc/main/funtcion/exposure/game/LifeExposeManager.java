/*
 * Exposure manager tied to an AndroidX lifecycle. The constructor registers it as an observer, so
 * resume, pause and destroy events reach the overrides below. Resume and pause each call
 * expose(true) before the base handling and then log the owner.
 */
package com.netease.cc.main.funtcion.exposure.game;

import al.LogUtils2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import pv.BaseExposeManager;

public class LifeExposeManager extends BaseExposeManager implements LifecycleObserver {
    public final LifecycleOwner lifecycleOwner;

    public LifeExposeManager(LifecycleOwner owner) {
        // Registration happens before lifecycleOwner is assigned. The owner is kept only for the
        // log lines.
        owner.getLifecycle().addObserver(this);
        lifecycleOwner = owner;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Exposure runs before the base onResume. onPause below follows the same order.
        expose(true);
        super.onResume();
        LogUtils2.logFormat("LifeExposeManager", "onResume owner %s", lifecycleOwner);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        expose(true);
        super.onPause();
        LogUtils2.logFormat("LifeExposeManager", "onPause owner %s", lifecycleOwner);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        super.onDestroy();
    }


}
