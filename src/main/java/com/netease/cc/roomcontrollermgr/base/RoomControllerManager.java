/*
 * Holds the controllers of one type, found through the injected registry, and passes most host
 * lifecycle callbacks on to each of them. Several loops post an EventBus event carrying the host
 * once every controller has run. init must run first, because it fills the controllers list that
 * every loop reads. release ends the cycle: it detaches the controllers, drops pending main-thread
 * work, clears host and empties the list. Runnables go through one main-looper Handler that is
 * created on first use and shared by runOnMainThread, postDelayed and cancelTask.
 */
package com.netease.cc.roomcontrollermgr.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.roomcontroller.ControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.roomcontroller.ViewCallback;

import event.ActionEvent;
import event.DataEvent;
import event.ItemEvent;
import event.ResultEvent;
import event.StateEvent;
import event.UpdateEvent;

import executor.ThreadUtil;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class RoomControllerManager<C extends ControllerBase> {
    @Inject public ControllerRegistry controllerFactory;
    public IControllerMgrHost host;
    public List<C> controllers;

    private Handler handler;

    public RoomControllerManager(IControllerMgrHost host) {
        this.host = host;
    }

    /**
     * Returns true, after logging a warning, when the action is null or there is no host or no
     * host activity, so the caller drops the runnable instead of scheduling it.
     */
    private boolean isInvalidAction(Runnable action) {
        if (action == null) {
            Logger.warn("CHANNEL", "%s action can't be null!", getClass().getSimpleName());
            return true;
        }
        if (getControllerMgrHost() == null) {
            Logger.warn("CHANNEL", "%s getControllerMgrHost() can't be null!", getClass().getSimpleName());
            return true;
        }
        if (getControllerMgrHost().getActivity() == null) {
            Logger.warn("CHANNEL", "%s getActivity() can't be null!", getClass().getSimpleName());
            return true;
        }
        return false;
    }

    public IControllerMgrHost getControllerMgrHost() {
        return host;
    }

    /**
     * The cast to C is unchecked. A name bound to a controller of another type therefore fails
     * only where the result is used as C.
     */
    public C getController(String s) {
        return (C) controllerFactory.findByName(s);
    }

    /**
     * Must run before any other method that loops over controllers, since it assigns the list.
     * Each controller found is given this manager through setManager.
     */
    @CallSuper public void init() {
        Logger.info("RoomControllerManager", "RoomControllerManager init");
        controllers = controllerFactory.findAllOfType(getControllerClass());
        for (C controller : controllers) {
            controller.setManager(this);
        }
    }

    /**
     * Only controllers that also implement ViewCallback receive the root view; the others are
     * skipped.
     */
    public void bindView(View rootView) {
        for (C controller : controllers) {
            if (controller instanceof ViewCallback) ((ViewCallback) controller).onViewReady(rootView);
        }
    }

    /**
     * Each onViewCreated is timed on its own and logged only when slow. The ResultEvent is posted
     * after all controllers have run.
     */
    public void loadControllers(View rootView) {
        for (C controller : controllers) {
            long time = System.currentTimeMillis();
            controller.onViewCreated(rootView);
            ControllerTimeLogger.logControllerTime("loadController", controller, time);
        }
        EventBus.getDefault().post(new ResultEvent(host));
    }

    public void onRoomStart() {
        for (C controller : controllers) {
            controller.onResume();
        }
        EventBus.getDefault().post(new ItemEvent(host));
    }

    public void onIntEvent(int i) {
        for (C controller : controllers) {
            controller.onTrimMemory(i);
        }
    }

    public void onPause() {
        for (C controller : controllers) {
            controller.onPause();
        }
        EventBus.getDefault().post(new StateEvent(host));
    }

    public void onBackPressed() {

    }

    public abstract Class<C> getControllerClass();

    public void onViewsReady(View rootView, List<View> subView) {

    }

    public void onDisplayModeChanged(int orientation) {
        for (C controller : controllers) {
            controller.onVisibilityChanged(orientation);
        }
    }

    /**
     * Skips a controller whose stored state and pendingCount already match, so a repeated pair
     * reaches each controller once. For example, calling (1, 2) twice notifies only on the first
     * call.
     */
    public void onSizeChanged(int state, int pendingCount) {
        for (C c : controllers) {
            if (state == c.state && pendingCount == c.pendingCount) continue;
            c.state = state;
            c.pendingCount = pendingCount;
            c.onSizeChanged(state, pendingCount);
        }
    }

    public void onStop() {
        // Does nothing once release has cleared host.
        if (host == null) return;
        for (C c : controllers) {
            c.onCreate();
        }
        EventBus.getDefault().post(new ActionEvent(host));
    }

    public void onResume() {
        if (host == null) return;
        for (C c : controllers) {
            long time = System.currentTimeMillis();
            c.onDestroy();
            ControllerTimeLogger.logControllerTime("onRoomFragmentResume", c, time);
        }
        EventBus.getDefault().post(new UpdateEvent(host));
    }

    public void onHide() {

    }

    public void onVisibilityChanged(boolean show) {

    }

    public void onScrollChanged(int scrollY) {

    }

    /**
     * Removes only runnables posted through the shared handler. Before the first post the handler
     * is null, so this does nothing.
     */
    public void cancelTask(Runnable r) {
        if (handler != null && r != null) {
            handler.removeCallbacks(r);
        }
    }

    public boolean shouldKeepAlive() {
        return false;
    }

    /**
     * Runs the action inline when already on the main thread. Otherwise it queues the action on
     * the main looper, creating the handler on the first call made off the main thread.
     */
    public void runOnMainThread(Runnable r) {
        if (isInvalidAction(r)) return;
        if (ThreadUtil.isMainThread()) {
            r.run();
        } else {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(r);
        }
    }

    /**
     * Always goes through the handler, even on the main thread, so the action runs after delayTime
     * milliseconds and can still be removed with cancelTask.
     */
    public void postDelayed(Runnable action, long delayTime) {
        if (isInvalidAction(action)) return;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(action, delayTime);
    }

    /**
     * Controllers detach and DataEvent is posted while host is still set. Then every pending
     * handler callback and message is dropped, and only after that are host and the list cleared.
     * A second call returns at the null host check.
     */
    public void release() {
        if (host == null) return;
        for (C c : controllers) {
            c.onDetach();
        }
        EventBus.getDefault().post(new DataEvent(host));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        host = null;
        controllers.clear();
    }
}
