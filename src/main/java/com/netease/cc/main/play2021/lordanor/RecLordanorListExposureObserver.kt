/*
 * Builds an exposure manager for the given list when constructed, with one LordaNorExposureTracker
 * strategy, an exposure count of 1 and tracking switched on. It then forwards pause, resume and
 * destroy events to that manager. After destroy, the manager and list are dropped, so every later
 * call does nothing and getHandler returns null.
 */
package com.netease.cc.main.play2021.lordanor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.room.ui.ActivityLifecycleHandler
import app.room.ui.LifecycleHolder
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager

/**
 * Ties exposure tracking of a lordanor list to the lifecycle of whatever it observes.
 */
internal class RecLordanorListExposureObserver(list: RecyclerView)
        : LifecycleObserver, LifecycleHolder {
    private var exposureManager: GameExposureManager? = null
    private var recyclerView: RecyclerView? = list

    /**
     * The manager is built here, at construction, so the ON_CREATE call to initExposureManager
     * hits the null check and does not make a second manager.
     */
    init {
        initExposureManager()
    }

    fun setExposureEnabled(enabled: Boolean) {
        exposureManager?.setEnabled(enabled)
    }

    /**
     * Gives the lifecycle handler role to the current manager; this is null before the list is set
     * and after onDestroy.
     */
    override fun getHandler(): ActivityLifecycleHandler? {
        return exposureManager
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initExposureManager() {
        if (recyclerView == null) {
            return
        }
        if (exposureManager == null) {
            exposureManager = GameExposureManager().apply {
                addStrategy(LordaNorExposureTracker())
                attachRecyclerView(recyclerView)
                setExposureCount(1)
                setEnabled(true)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        exposureManager?.onDestroy()
        exposureManager = null
        // Clearing the list as well means a later ON_CREATE returns at the first check and cannot
        // rebuild a manager for a list that was released.
        recyclerView = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        exposureManager?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        exposureManager?.onResume()
    }
}
