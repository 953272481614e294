/*
 * Supplies a room controller manager for a given host. Each getControllerMgr call builds a new
 * RoomComponent around the one holder this factory owns, lets the subclass's RoomEventHandler
 * process that component, and returns whatever enterRoom produces, possibly null. Because the
 * holder still keeps the previous manager, each new call releases the earlier one first.
 */
package com.netease.cc.activity.channel.roomcontrollers.base;

import com.netease.cc.common.log.Logger;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.room.di.RoomEventHandler;

import app.component.ServiceRegistry;

import app.services.ControllerMgrProvider;
import app.services.TagService;

public abstract class RoomManagerFactory implements ControllerMgrProvider {

    private static final String TAG = "SimpleRoomManagerFactoryCreatorService";

    private RoomControllerManager manager;

    /**
     * One slot shared by every component this factory creates; release empties it, and setManager
     * replaces it.
     */
    private RoomComponent.ManagerHolder holder = new RoomComponent.ManagerHolder() {
        @Override
        public void setManager(RoomControllerManager roomComponentController) {
            manager = roomComponentController;
        }

        @Override
        public RoomControllerManager get() {
            return manager;
        }

        @Override
        public void release() {
            manager = null;
        }
    };

    public RoomManagerFactory() {
        TagService service = ServiceRegistry.getService(TagService.class);
        // Without a TagService the factory is not recorded and only warnings are logged.
        if (service != null) {
            service.recordTag(this);
            Logger.debug(TAG, "SimpleRoomManagerFactoryCreatorService " + this);
        } else {
            Logger.warn(TAG, "注册用的 RoomService 不存在");
            Logger.warn(TAG, "将会导致这个模块的 Controller 都不可用,不应该出现这种情况");
        }
    }

    public abstract RoomEventHandler createComponentFactory();

    @Override
    public Object getControllerMgr(IControllerMgrHost host) {
        RoomComponent component = new RoomComponent(holder);
        RoomEventHandler factory = createComponentFactory();
        // The handler gets the component before enterRoom, so whatever it prepares on the
        // component is in place when the room is entered.
        factory.onEvent(component);
        return component.enterRoom(host);
    }
}
