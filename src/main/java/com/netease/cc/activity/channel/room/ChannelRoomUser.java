package com.netease.cc.activity.channel.room;

import java.io.Serializable;

/**
 * A user of the channel as the room admin broadcasts (SID514) list it. Two records are the same
 * user when their uids match, so admin sets hold one record per uid.
 */
public class ChannelRoomUser implements Serializable {

    public int uid;

    public String nickname;

    public ChannelRoomUser() {
    }

    public ChannelRoomUser(int uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelRoomUser && ((ChannelRoomUser) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public String toString() {
        return "ChannelRoomUser{uid=" + uid + ", nickname=" + nickname + "}";
    }
}
