package com.netease.cc.roomplay.gangcallup.model;

import com.netease.cc.utils.JsonModel;

/**
 * The room where a gang call-up gathers its players; ids of 0 name no room.
 */
public class GangCallUpRoomInfo extends JsonModel {

    public int roomId;

    public int channelId;

    @Override
    public String toString() {
        return "GangCallUpRoomInfo{roomId=" + roomId + ", channelId=" + channelId + '}';
    }
}
