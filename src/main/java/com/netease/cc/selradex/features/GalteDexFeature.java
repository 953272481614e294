package com.netease.cc.selradex.features;

import com.netease.cc.roomdata.channel.RoomAppModel;

import app.selradex.webentrance.FeatureEntranceController;

import app.component.ServiceRegistry;

import sytavex.SytaVexRoomStatus;

import user.session.UserDataManager;

import javax.inject.Inject;

public class GalteDexFeature extends FeatureEntranceController {

    @Inject
    public GalteDexFeature() {

    }

    @Override
    public void createModel(RoomAppModel roomAppModel) {
        super.createModel(roomAppModel);
        SytaVexRoomStatus status = ServiceRegistry.getService(SytaVexRoomStatus.class);
        if (status != null) {
            // Applies the current team-audio manager role once at creation, then again on every
            // role change. Without a registered SytaVexRoomStatus, the entrance visibility is
            // never scheduled from here.
            galteDexController.scheduleBusinessVisibility(roomAppModel.playId,
                    status.isManager(UserDataManager.getUid()));
            // The callback captures this room's playId and reads the current uid on each run, so
            // it follows a changed uid rather than the one at creation.
            status.observeRoleInfo(new Runnable() {
                @Override
                public void run() {
                    galteDexController.scheduleBusinessVisibility(roomAppModel.playId,
                            status.isManager(UserDataManager.getUid()));
                }
            });
        }
    }

}
