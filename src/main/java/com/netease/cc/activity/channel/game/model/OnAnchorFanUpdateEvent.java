/*
 * Event object carrying the updated count as its only field.
 */
package com.netease.cc.activity.channel.game.model;

//添加eventbus事件，当粉丝数发生改变时
public class OnAnchorFanUpdateEvent {

    public int count;

    public OnAnchorFanUpdateEvent(int count){
        this.count = count;
    }
}
