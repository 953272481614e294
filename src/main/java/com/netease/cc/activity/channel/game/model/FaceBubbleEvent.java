/*
 * Event object holding a single flag that tells subscribers whether to show the face bubble.
 */
package com.netease.cc.activity.channel.game.model;

public class FaceBubbleEvent {
    public boolean isShow;

    public FaceBubbleEvent(boolean isShow){
        this.isShow = isShow;
    }
}
