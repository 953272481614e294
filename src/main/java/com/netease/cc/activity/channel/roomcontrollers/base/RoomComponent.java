/*
 * Picks and initializes the controller manager for a room host. enterRoom first releases any
 * manager the holder still keeps. It then looks up the injected provider map by the host's type,
 * and a matching provider yields a fresh manager initialized with the host and holder. The result,
 * or null when no provider matches, is stored in the holder and returned.
 */
package com.netease.cc.activity.channel.roomcontrollers.base;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.services.room.model.IControllerMgrHost;

import provider.Provider;

import java.util.Map;

import javax.inject.Inject;

public class RoomComponent {

    private static final String TAG = "RoomComponent";

    public IControllerMgrHost.HostType currentHostType;

    private final ManagerHolder holder;

    /**
     * Filled from outside; enterRoom reads it, so it must be populated before that call.
     */
    @Inject
    public Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>> controllerManagers;

    public RoomComponent(ManagerHolder holder) {
        currentHostType = null;
        this.holder = holder;
    }

    public static void reset() {

    }

    public RoomControllerManager enterRoom(IControllerMgrHost controllerHost) {

        RoomControllerManager manager = holder.get();
        if (manager != null) {
            ReportUtil.reportRoomExitException();
            Logger.info(TAG, "Error: init room but manager is not null " + manager);
            // Releasing the stale manager also calls holder.release, which empties the holder
            // before the new manager is set below.
            manager.release();
            manager = null;
        }
        Logger.info(TAG, "room component enter room " + this);
        IControllerMgrHost.HostType hostType = controllerHost.getHostType();
        if (!controllerManagers.containsKey(hostType)) {
            // With no provider, manager stays null, so the holder is set to null and the caller
            // receives null; currentHostType keeps its earlier value.
            Logger.infoFormat(TAG, "没有『%s』类型的 manager ,跳过初始化这个房间类型的 Controller", hostType);
        } else {
            currentHostType = hostType;
            manager = controllerManagers.get(controllerHost.getHostType()).get();
            manager.init(controllerHost, holder);
        }
        holder.setManager(manager);
        return manager;
    }

    public interface ManagerHolder {

        void setManager(RoomControllerManager manager);

        @Nullable
        RoomControllerManager get();

        void release();
    }
}
