package com.netease.cc.solnenia.controller.viproom;

import com.netease.cc.utils.JsonModel;

/**
 * The result code and server message that every VIP-room reply carries beside its own fields;
 * result 0 means success.
 */
public class BaseVipRoomResponse extends JsonModel {
    public int result;
    public String reason;
}
