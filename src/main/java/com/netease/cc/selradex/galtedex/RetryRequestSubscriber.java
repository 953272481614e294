/*
 * Timer subscriber that reissues the controller's room-play request with the original request_from
 * once a retry delay set by RoomAppRequestCallback.onError has elapsed.
 */
package com.netease.cc.selradex.galtedex;

import com.netease.cc.common.log.Logger;
import com.netease.cc.rx2.NoErrorConsumer;

/***
 * 请求重试,订阅者
 */
class RetryRequestSubscriber extends NoErrorConsumer<Long> {
    public final RoomAppRequestCallback callback;

    public RetryRequestSubscriber(RoomAppRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Long s) {
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "requestRoomAppInfo retry");
        GalteDexController parentController = this.callback.controller;
        // The retry goes back through requestRoomAppInfo, so it gets a new callback carrying the
        // same requestFrom.
        parentController.requestRoomAppInfo(this.callback.requestFrom);
    }
}
