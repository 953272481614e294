package com.netease.cc.share;

import java.io.Serializable;

/**
 * Share card of a channel as the server sends it (SID 101): the share id, title, content and the
 * icon address.
 */
public class ChannelShareModel implements Serializable {

    public String id;
    public String title;
    public String content;
    public String icon;

    public ChannelShareModel(String id, String title, String content, String icon) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.icon = icon;
    }
}
