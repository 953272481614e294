/*
 * An Mp4Player that registers itself with its host's lifecycle on construction and calls stop on
 * every ON_PAUSE.
 */
package com.netease.cc.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class LifeMp4Player extends Mp4Player implements LifecycleObserver {

    public LifeMp4Player(PlayerHost playerHost) {
        super(playerHost);

        playerHost.getLifecycleOwner().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        stop();
    }
}
