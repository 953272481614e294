/*
 * Event for a 3D gift effect starting or ending; the constructor is private, so each event is
 * built and sent in one step by post on the default EventBus.
 */
package com.netease.cc.activity.channel.game.model;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;

import org.greenrobot.eventbus.EventBus;

public class Game3DEffectEvent {
    public Type type;
    public GiftInfo giftInfo;

    public enum Type {
        START,    // 开始播发送3D礼物
        END       // 3D礼物动画播放完成
    }

    private Game3DEffectEvent(Type type, GiftInfo giftInfo) {
        this.type = type;
        this.giftInfo = giftInfo;
    }

    public static void post(Type type, GiftInfo giftInfo) {
        EventBus.getDefault().post(new Game3DEffectEvent(type, giftInfo));
    }
}
