package com.netease.cc.roomplay.gangcallup.model;

import com.netease.cc.utils.JsonModel;

/**
 * The prize effect of a finished gang call-up (sid 42303, cid 308): the gang shown on the effect and
 * the SVGA that plays it.
 */
public class RoomGangCallUpResultEffectInfo extends JsonModel {

    public String bangName;

    public String bangFlagUrl;

    public int playerNum;

    public String mobileSvgaUrl;

    @Override
    public String toString() {
        return "RoomGangCallUpResultEffectInfo{bangName=" + bangName + ", playerNum=" + playerNum
                + ", mobileSvgaUrl=" + mobileSvgaUrl + '}';
    }
}
