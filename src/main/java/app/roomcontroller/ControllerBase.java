/*
 * Base for room controllers. Subclasses override the empty lifecycle hooks they need and reach
 * their host, sibling controllers and posting through the manager that setManager() stores. Every
 * accessor and post method checks the manager first, so before setManager() they return null or do
 * nothing. The constructor hands the registry on to RegisteredController.
 */
package app.roomcontroller;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.roomcontrollermgr.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.room.di.RegisteredController;

public abstract class ControllerBase<M extends RoomControllerManager> extends RegisteredController {

    /**
     * Null until setManager(); every helper below tests it before use.
     */
    public M manager = null;

    public int state = 0;
    public int pendingCount = 0;

    public ControllerBase(ControllerRegistry registry) {
        super(registry);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onResume() {

    }

    public void onTrimMemory(int level) {

    }

    public void onPause() {

    }

    public void onVisibilityChanged(int visibility) {

    }

    public void onSizeChanged(int w, int h) {

    }

    /**
     * The manager calls this when the room fragment stops, and onDestroy when it resumes.
     * Teardown belongs in onDetach, which release() calls.
     */
    public void onCreate() {

    }

    public void onViewCreated(View view) {

    }

    public void onDestroy() {

    }

    public void onDetach() {

    }

    @Nullable
    public FragmentActivity getHostActivity() {
        IControllerMgrHost host = getHost();
        return host == null ? null : host.getActivity();
    }

    @Nullable
    public FragmentManager getHostFragmentManager() {
        IControllerMgrHost host = getHost();
        return host == null ? null : host.getChildFragmentManager();
    }

    @Nullable
    public IControllerMgrHost getHost() {
        // Chain of null checks: a missing manager or a missing host gives null from every host
        // getter built on this one.
        return manager == null ? null : manager.getControllerMgrHost();
    }

    @Nullable
    public Fragment getHostFragment() {
        IControllerMgrHost host = getHost();
        return host == null ? null : host.getFragment();
    }

    public <T> T getController(Class<T> clazz) {
        // The lookup uses the fully qualified class name, and the cast is unchecked. A name mapped
        // to a different controller type throws ClassCastException where the caller assigns the
        // result, not here.
        return (T) getControllerByName(clazz.getName());
    }

    public ControllerBase getControllerByName(String name) {
        return manager == null ? null : manager.getController(name);
    }

    public void post(Runnable run) {
        if (manager != null) {
            // post() is postDelayed with zero delay. With no manager, the runnable is dropped
            // silently.
            manager.postDelayed(run, 0);
        }
    }

    public void postIdle(Runnable runnable) {
        if (manager != null) {
            // postIdle forwards to the manager's runOnMainThread.
            manager.runOnMainThread(runnable);
        }
    }

    public void postDelayed(Runnable run, long delayMillis) {
        if (manager != null) {
            manager.postDelayed(run, delayMillis);
        }
    }

    public void setManager(M manager) {
        this.manager = manager;
    }
}
