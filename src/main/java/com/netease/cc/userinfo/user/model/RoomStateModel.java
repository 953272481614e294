/*
 * JSON model of a user's room state: room type, whether in a room, channel id and room id, mapped
 * from the keys roomtype, in_room, cid and rid.
 */
package com.netease.cc.userinfo.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoomStateModel extends JsonModel {

    @SerializedName("roomtype")
    private int roomType;
    // 1是在房间内，0是不在房间
    @SerializedName("in_room")
    private int inRoom;
    @SerializedName("cid")
    private int channelId;
    @SerializedName("rid")
    private int roomId;

    public final int getChannelId() {
        return this.channelId;
    }

    public final int getInRoom() {
        return this.inRoom;
    }

    public final int getRoomId() {
        return this.roomId;
    }

    public final int getRoomType() {
        return this.roomType;
    }

    public final boolean isInRoom() {
        // Only the value 1 counts as in room.
        return this.inRoom == 1;
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public final void setInRoom(int inRoom) {
        this.inRoom = inRoom;
    }

    public final void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public final void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public RoomStateModel(int roomType, int inRoom, int channelId, int roomId) {
        this.roomType = roomType;
        this.inRoom = inRoom;
        this.channelId = channelId;
        this.roomId = roomId;
    }

    // Bits of mask select the default value for the matching argument
    public RoomStateModel(int roomType, int inRoom, int channelId, int roomId, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces its argument: bit 1 sets room type to -1, bit 2 sets in-room to 0,
        // bit 4 sets channel id to -1 and bit 8 sets room id to -1. Mask 5 gives (-1, inRoom, -1,
        // roomId). The marker argument is not read.
        this((mask & 1) != 0 ? -1 : roomType, (mask & 2) != 0 ? 0 : inRoom, (mask & 4) != 0 ? -1 : channelId, (mask & 8) != 0 ? -1 : roomId);
    }

    public RoomStateModel() {
        // Mask 15 sets all four bits, so the defaults are -1, 0, -1, -1.
        this(0, 0, 0, 0, 15, (DefaultConstructorMarker) null);
    }
}
