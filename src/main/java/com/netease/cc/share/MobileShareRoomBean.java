package com.netease.cc.share;

import java.io.Serializable;

/**
 * The room card of a "cshareroom(...)" chat message: the JSON that ShareUtil writes between the
 * brackets.
 */
public class MobileShareRoomBean implements Serializable {

    private String title;
    private String content;
    private String picurl;
    private String roomid;
    private String channelid;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getChannelid() {
        return channelid;
    }
}
