/*
 * Tracks whether the dialog provider's lifecycle has ended, as a boolean state that Rx streams use
 * through getPausableTransformer. onRegister gets that owner from GlobalService and observes it.
 * The owner's ON_DESTROY sets the state true, each onViewCreated sets it false, and onDestroy
 * removes the observer.
 */
package com.netease.cc.solnenia.controller;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.room.di.RxRoomController;
import app.component.ServiceRegistry;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.netease.cc.services.global.GlobalService;
import lifecycle.CustomLifecycleOwner;
import app.roomcontroller.ControllerRegistry;
import app.ixradex.BooleanStateHolder;

public class BaseSolneNiaSeatListLifeController extends RxRoomController implements LifecycleObserver {
    /**
     * Starts false. Its subject backs every transformer handed out, so all of them share this one
     * state.
     */
    private BooleanStateHolder stateHolder = BooleanStateHolder.create(false);
    /**
     * Kept so onDestroy removes the observer from the owner it was added to; null when no owner
     * was found.
     */
    private CustomLifecycleOwner observedOwner;

    public BaseSolneNiaSeatListLifeController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onDestroy() {
        if (observedOwner != null) {
            observedOwner.getLifecycle().removeObserver(this);
            observedOwner = null;
        }
        super.onDestroy();
    }

    public <T> PausableTransformer<T> getPausableTransformer() {
        return RxUtils.transformerFor(stateHolder.getSubject());
    }

    public CustomLifecycleOwner getLifecycleOwner() {
        // Returns null when GlobalService is not registered, and onRegister then observes nothing.
        GlobalService inst = ServiceRegistry.getService(GlobalService.class);
        if (inst != null) {
            return inst.getDialogProvider();
        }
        return null;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        observedOwner = getLifecycleOwner();
        if (observedOwner != null) {
            observedOwner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroySeatListInMode() {
        this.stateHolder.setValue(true);
    }


    @Override
    public void onViewCreated(ViewGroup rootView, View view) {
        super.onViewCreated(rootView, view);
        this.stateHolder.setValue(false);
    }
}
