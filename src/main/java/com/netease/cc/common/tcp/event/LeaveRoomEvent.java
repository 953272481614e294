package com.netease.cc.common.tcp.event;

/**
 * Posted by ChannelDataController when the user leaves the room.
 */
public class LeaveRoomEvent {
}
