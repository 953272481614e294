/*
 * Keeps a boolean flag that gates Rx streams in seat-list subclasses, since streams composed with
 * bindRefresh() are wrapped by RxUtils.transformerFor around the flag's subject. On register the
 * controller observes the lifecycle of the alert provider from GlobalService, and on destroy it
 * stops observing it. When that owner reaches ON_DESTROY the flag is set to true, and any later
 * change of room views sets it back to false.
 */
package com.netease.cc.sytavex.roomcontroller;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.component.ServiceRegistry;
import app.ixradex.BooleanStateHolder;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.netease.cc.services.global.GlobalService;

import lifecycle.CustomLifecycleOwner;

import java.util.List;

public abstract class BaseSytaVexRoomSeatListController extends RxRoomController implements LifecycleObserver {

    /**
     * Starts false, and is written only by onDestroySeatListInMode and onViewsChanged.
     */
    private BooleanStateHolder refreshSubject = BooleanStateHolder.create(false);

    public BaseSytaVexRoomSeatListController(ControllerRegistry registry) {
        super(registry);
    }


    @Override
    public void onDestroy() {
        // The observer is removed before super.onDestroy; if GlobalService is absent, onRegister
        // added nothing and nothing is removed.
        CustomLifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        super.onDestroy();
    }

    /**
     * Each call makes a new transformer, but all of them read the same subject, so every bound
     * stream follows one flag.
     */
    public <T> PausableTransformer<T> bindRefresh() {
        return RxUtils.transformerFor(refreshSubject.getSubject());
    }

    public CustomLifecycleOwner getLifecycleOwner() {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            return globalService.getAlertProvider();
        }
        return null;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        CustomLifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroySeatListInMode() {
        refreshSubject.setValue(true);
    }

    @Override
    public void onViewsChanged(View view, List<View> forceRoomViews) {
        super.onViewsChanged(view, forceRoomViews);
        refreshSubject.setValue(false);
    }



}
