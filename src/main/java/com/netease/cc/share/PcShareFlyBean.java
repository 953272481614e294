package com.netease.cc.share;

import java.io.Serializable;

/**
 * jsonInfo of a room share sent into a friend chat: the share title and, for a live room, the
 * anchor's nickname and the room cover.
 */
public class PcShareFlyBean implements Serializable {

    public String title;
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {

        public String nickname;
        private String cover;

        public String getCover() {
            return cover;
        }
    }
}
