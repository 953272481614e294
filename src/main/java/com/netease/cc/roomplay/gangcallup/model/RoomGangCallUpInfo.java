package com.netease.cc.roomplay.gangcallup.model;

import com.netease.cc.utils.JsonModel;

/**
 * A gang call-up notice (sid 42303, cid 300), parsed from its JSON by BelriVexNoticeController and
 * posted on the event bus to the room's call-up entrance.
 */
public class RoomGangCallUpInfo extends JsonModel {

    public String callUpId;

    /** 1 to 4; type 2 may open the call-up page as a popup. */
    public int notifyType;

    /** Seconds left in the call-up's task time. */
    public long remainTime;

    /** 1 while the call-up's task time is running. */
    public int isOpen;

    /** 1 once the user has responded to the call-up. */
    public int hasResponse;

    /** 1 when the notice asks for the call-up page to pop up. */
    public int needPopup;

    public String webUrl;

    public String iconUrl;

    public String iconSvgaUrl;

    public GangCallUpRoomInfo roomInfo;

    public boolean isOpen() {
        return isOpen == 1;
    }

    public boolean hasResponseCallUp() {
        return hasResponse == 1;
    }

    public boolean needPopupWindow() {
        return needPopup == 1;
    }

    @Override
    public String toString() {
        return "RoomGangCallUpInfo{callUpId=" + callUpId + ", notifyType=" + notifyType
                + ", remainTime=" + remainTime + ", isOpen=" + isOpen + ", hasResponse=" + hasResponse
                + ", needPopup=" + needPopup + ", webUrl=" + webUrl + ", roomInfo=" + roomInfo + '}';
    }
}
