/*
 * Fans room lifecycle events out to every RoomController taken from the registry. Injection
 * supplies the controller list and room data and points each controller back at this manager. init
 * then stores the host and holder, binds the fragment injector and subscribes to the default
 * EventBus. Each subscriber runs on the main thread, ignores events whose payload is not this
 * exact host instance, and calls one hook on every controller in list order.
 */
package com.netease.cc.activity.channel.roomcontrollers.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.IControllerMgrHost;

import event.DataEvent;
import event.IntentEvent;
import event.IndexedEvent;
import event.ItemEvent;
import event.ResultEvent;
import event.SimpleEvent;
import event.StateEvent;
import event.StatusEvent;
import event.TaskEvent;
import event.UpdateEvent;
import event.ValueEvent;
import event.ViewEvent;
import event.ViewFlagEvent;
import event.ViewPayloadEvent;
import event.ActionEvent;
import event.MessageEvent;
import event.FlaggedEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.injection.InjectorMaps;

import app.roomcontroller.ControllerRegistry;
import roomcontroller.RoomHostData;

@FragmentScope
public class RoomControllerManager<T extends RoomHostData> {

    private static final String TAG = "RoomComponentControllerManager";

    /**
     * Set by injectControllers; the dispatch methods and release iterate it, so injection must
     * come first.
     */
    private List<RoomController> controllers;

    /**
     * Compared by identity in every subscriber, so only events carrying this same host object are
     * handled.
     */
    public IControllerMgrHost host;
    /**
     * Set in init and dereferenced in release, so init must precede release.
     */
    private RoomComponent.ManagerHolder holder;

    /**
     * Bound to the injected fragmentProvider maps in init.
     */
    public CcDispatchingAndroidInjector<Fragment> fragmentInjector = new CcDispatchingAndroidInjector<>();
    @Inject
    public InjectorMaps<Fragment> fragmentProvider;

    private T roomData;
    /**
     * Stays 0 until setRoomType is called; RoomController.getRoomType reads it through getHost's
     * manager.
     */
    private int roomType;

    @Inject
    public RoomControllerManager() {
    }

    public IControllerMgrHost getHost() {
        return host;
    }

    public int getRoomType() {
        return roomType;
    }

    public void init(IControllerMgrHost host, RoomComponent.ManagerHolder holder) {
        Logger.info(TAG, "create BaseRoomControllerManager " + this + " host " + host);
        this.host = host;
        this.holder = holder;
        //noinspection unchecked
        fragmentInjector.bindModule(fragmentProvider);
        // Registering last means no event is handled before host is set; calling init twice on one
        // instance would make EventBus reject the duplicate registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Unlike the event handlers, these dispatch methods are called directly by whoever owns the
     * view and need no host check.
     */
    public void dispatchViewCreated(ViewGroup root, View survivor) {
        for (RoomController controller : controllers) {
            controller.onViewCreated(root, survivor);
        }
    }

    public void dispatchLayout(View root, List<View> views) {
        for (RoomController controller : controllers) {
            controller.onLayout(root, views);
        }
    }

    public void dispatchViewsChanged(View root, List<View> views) {
        for (RoomController controller : controllers) {
            controller.onViewsChanged(root, views);
        }
    }

    public void release() {
        Logger.info(TAG, "release BaseRoomControllerManager " + this);
        // Controllers are destroyed first, which clears their handlers and their static registry
        // entries, before this manager stops receiving events and the holder drops its reference.
        for (RoomController controller : controllers) {
            controller.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        holder.release();
    }


    /**
     * Method injection supplies the registry and room data; each controller found gets this
     * manager so its getHost works.
     */
    @Inject
    public void injectControllers(ControllerRegistry registry, T data) {
        roomData = data;
        controllers = registry.findAllOfType(RoomController.class);
        for (RoomController controller : controllers) {
            controller.setManager(this);
        }
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * A DataEvent for this host tears the whole manager down; EventBus allows unregistering from
     * inside a handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataEvent event) {
        if (event.payload != host) {
            return;
        }
        release();
    }

    /**
     * A ResultEvent registers every controller in the static lookup map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onRegister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewPayloadEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onViewAttached(event.view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onRoomEntered();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onRoomEnter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onRoomLeave();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onRoomPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onCloseRoom();
        }
    }

    /**
     * This event carries the host in data rather than payload, and success becomes the visible
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent event) {
        if (event.data != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onVisibilityChanged(event.success);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewFlagEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onWindowChanged(event.flag, event.view, event.visible);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onHostChanged(event.flag, event.view);
        }
    }

    /**
     * The event index is passed on as the new state value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onStateChanged(event.index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onRoomResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onFinish();
        }
    }

    /**
     * Activity results are forwarded unchanged to every controller, whatever the request code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onActivityResult(event.requestCode, event.resultCode, event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onOrientationChanged();
        }
    }

    /**
     * The flag becomes isLand in onScreenChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlaggedEvent event) {
        if (event.payload != host) {
            return;
        }
        for (RoomController controller : controllers) {
            controller.onScreenChanged(event.flag);
        }
    }
}
