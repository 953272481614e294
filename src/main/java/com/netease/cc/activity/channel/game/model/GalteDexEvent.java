/*
 * Event object with a single animateEnd flag for subscribers.
 */
package com.netease.cc.activity.channel.game.model;

/**
 * 支持插件的游戏进入动画播放通知
 */
public class GalteDexEvent {

    public boolean animateEnd;

}
