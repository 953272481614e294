package com.netease.cc.activity.channel.event;

import java.io.Serializable;

/**
 * A part of the room screen was shown or hidden: state says which part, shown whether it is now
 * visible.
 */
public class ChannelStateEvent implements Serializable {

    public int state;

    public boolean shown;

    public ChannelStateEvent(int state, boolean shown) {
        this.state = state;
        this.shown = shown;
    }
}
