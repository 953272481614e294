/*
 * Base class for controllers that live inside a room host. Each instance records itself in a
 * static map keyed by class name when onRegister runs and drops out in onDestroy, which is how
 * getController finds it. Host, activity, fragment and root view are reached through the manager
 * given by setManager, and each accessor yields null or a fallback until a manager with a host
 * exists. Runnables go to a lazily created main-looper handler whose pending work onDestroy
 * clears, and the lifecycle hooks are empty methods that the manager calls when events arrive.
 */
package com.netease.cc.activity.channel.roomcontrollers.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.room.di.RegisteredController;

import java.util.List;
import java.util.Map;

import app.roomcontroller.ControllerRegistry;

public abstract class RoomController extends RegisteredController {

    /**
     * Keyed by class name, so registering a second instance of the same class overwrites the first
     * entry.
     */
    private static final Map<String, RoomController> instances = new ArrayMap<>(100);

    /**
     * Created on first post; cancelRunnable and onDestroy both tolerate it being null before then.
     */
    private Handler handler;

    public RoomControllerManager manager;

    /**
     * Returns the registered instance of exactly this class, or null if none registered or it was
     * destroyed; lookup is by name, so a subclass instance is not found under its parent class.
     */
    public static synchronized <T> T getController(Class<T> controllerClass) {
        String key = controllerClass.getName();
        Object controller = instances.get(key);
        if (controller == null) {
            return null;
        }
        //noinspection unchecked
        return (T) controller;
    }

    /**
     * Refuses the post when the runnable is null or when no host or host activity is available,
     * logging which check failed.
     */
    private boolean canRun(Runnable runnable) {
        if (runnable == null) {
            Logger.warnFormat("CHANNEL", "%s action can't be null!", getClass().getSimpleName());
            return false;
        }

        if (getHost() == null) {
            Logger.warnFormat("CHANNEL", "%s getControllerMgrHost() can't be null!",
                    getClass().getSimpleName());
            return false;
        }

        if (getHost().getActivity() == null) {
            Logger.warnFormat("CHANNEL", "%s getActivity() can't be null!",
                    getClass().getSimpleName());
            return false;
        }
        return true;
    }

    public void cancelRunnable(Runnable runnable) {
        // Nothing was ever posted if the handler is still null, so there is nothing to cancel.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void postRunnable(Runnable runnable) {
        if (!canRun(runnable)) return;
        if (handler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whichever thread
            // posts it.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    public void postRunnableDelayed(Runnable runnable, long delay) {
        if (!canRun(runnable)) return;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The delay is in milliseconds, as Handler.postDelayed takes it.
        handler.postDelayed(runnable, delay);
    }


    public void setManager(RoomControllerManager manager) {
        this.manager = manager;
    }

    public RoomController(ControllerRegistry registry) {
        super(registry);
    }

    @CallSuper
    public void onDestroy() {
        String key = this.getClass().getName();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // delayed ones.
            handler.removeCallbacksAndMessages(null);
        }
        // Removal is by class name, so after this getController returns null for this class.
        instances.remove(key);
    }

    public void addLifecycleObserver(LifecycleObserver observer) {
        IControllerMgrHost host = getHost();
        if (host != null) {
            // The observer follows the host fragment's lifecycle; without a host it is dropped
            // without a log.
            host.getFragment().getLifecycle().addObserver(observer);
        }
    }

    public FragmentActivity getActivity3() {
        IControllerMgrHost host = getHost();
        return host == null ? null : host.getActivity();
    }

    @Nullable
    public FragmentManager getChildFragmentManager() {
        final Fragment fragment = getFragment3();
        // The isAdded check keeps getChildFragmentManager from being called on a fragment that is
        // not attached, where it would throw.
        return (fragment != null && fragment.isAdded()) ? fragment.getChildFragmentManager() : null;
    }

    public IControllerMgrHost getHost() {
        return manager == null ? null : manager.getHost();
    }

    @Nullable
    public Fragment getFragment3() {
        IControllerMgrHost host = getHost();
        return host == null ? null : host.getFragment();
    }

    @Nullable
    public IControllerMgrHost.HostType getHostType() {
        IControllerMgrHost host = getHost();
        // Without a host this yields HOST_UNKNOWN; null can come only from the host itself.
        return host == null ? IControllerMgrHost.HostType.HOST_UNKNOWN : host.getHostType();
    }

    public int getRoomType() {
        // Before a manager is set, the room mode from the global ChannelDataController is used
        // instead.
        return manager == null ? ChannelDataController.getInstance().getRoomMode() : manager.getRoomType();
    }

    public View getRootView() {
        IControllerMgrHost host = getHost();
        if (host == null) {
            Logger.warnMessage("get room host is null");
            return null;
        }
        ViewGroup containerView = host.getContainerView();
        if (containerView == null) {
            // The null container is still returned after the warning, so callers must check it.
            Logger.warnMessage("get room root view is null");
        }
        return containerView;
    }

    //region 生命周期
    @CallSuper
    public void onRegister() {
        // Runs when the manager handles a ResultEvent for its host; from then on getController can
        // find this instance.
        String key = this.getClass().getName();
        instances.put(key, this);
    }

    public void onStateChanged(int state) {

    }

    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Called for an ActionEvent, while onRoomEntered below is called for an UpdateEvent.
     */
    public void onRoomEnter() {

    }

    public void onRoomEntered() {

    }

    public void onRoomLeave() {

    }

    public void onRoomPause() {

    }

    public void onRoomResume() {

    }

    public void onCloseRoom() {

    }

    public void onViewAttached(View view) {

    }

    public void onViewCreated(ViewGroup root, View survivor) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onLayout(View root, List<View> views) {

    }

    public void onViewsChanged(View root, List<View> views) {

    }

    public void onHostChanged(boolean isHost, View contentView) {

    }

    /**
     * in, hasFocus and decorView come from ViewFlagEvent's flag, visible and view fields.
     */
    public void onWindowChanged(boolean in, View decorView, boolean hasFocus) {

    }

    public void onScreenChanged(boolean isLand) {

    }

    public void onOrientationChanged() {

    }

    public void onFinish() {

    }
    //endregion
}
