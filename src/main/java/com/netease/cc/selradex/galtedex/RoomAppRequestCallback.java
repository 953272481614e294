/*
 * Handles the response to one room-play request. A successful body is parsed and applied to the
 * controller on the room-play queue, while anything else only posts the ready check. Errors are
 * reported, then retried with growing delays up to a limit.
 */
package com.netease.cc.selradex.galtedex;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.selradex.common.model.RoomAppAggregateInfo;
import com.netease.cc.rx2.queue.CcQueue;

import app.ui.common.StringUtils;

import app.rx.scheduler.CcRxHelper;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/***
 * 玩法请求接口回调方法
 */
class RoomAppRequestCallback extends StringCallback {
    /**
     * The controller that receives results; its retryCount, dataProvider and bindToEnd2 are also
     * used by the error path.
     */
    public final GalteDexController controller;
    public final int requestFrom;

    public RoomAppRequestCallback(GalteDexController controller, int requestFrom) {
        this.controller = controller;   //GalteDexController;房间玩法入口
        this.requestFrom = requestFrom; //接口来源
    }

    private RoomAppAggregateInfo parseAggregateInfo(String jsonString) throws Exception {
        return RoomAppAggregateInfo.fromJsonString(jsonString);  //解析Json
    }

    private void applyParsedInfo(RoomAppAggregateInfo info) throws Exception {
        controller.applyAggregateInfo(info);
    }

    @Override
    public void onResponse(String string, int id) {
        RoomLogger.log("玩法-Resp");
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "requestRoomAppInfo get result " + string);
        // Only id 200 with a non-empty body counts as success; parsing and applyAggregateInfo then
        // run as one job on the room-play queue, bound to the controller.
        if (id == 200 && StringUtils.isNotEmpty(string)) {   //响应成功
            CcRxHelper.subscribeOnQueueWithObserver(CcQueue.QUEUE_ROOM_PLAY, () -> parseAggregateInfo(string), info -> applyParsedInfo(info), controller);
        } else {
            controller.dataProvider.get().postReadyCheck("requestRoomAppInfo");
        }
    }

    @Override
    public void onError(Exception ex, int code) {
        Logger.error("TAG_GAME_ROOM_PLAY_TAB", "http requestRoomAppInfo error=" + code);
        GalteDexController.reportPlayFailed(ChannelDataController.getInstance().getRoomId()     //房间id
                , ChannelDataController.getInstance().getChannelId()    //频道id
                , String.valueOf(ChannelDataController.getGameId()));   //游戏id
        // retryCount lives on the controller, so it accumulates over every request it sends.
        // Counts 1, 2 and 3 retry after 1, 2 and 3 seconds, and the fourth failure stops retrying
        // and posts the ready check.
        this.controller.retryCount++;
        if (this.controller.retryCount > 3) {
            this.controller.dataProvider.get().postReadyCheck("requestRoomAppInfo");
        } else {   //重试
            Observable.timer(this.controller.retryCount * 1000L, TimeUnit.MILLISECONDS)
                    .compose(this.controller.bindToEnd2())
                    .observeOn(CcRxHelper.getQueueScheduler(CcQueue.QUEUE_ROOM_PLAY))
                    .subscribe(new RetryRequestSubscriber(this));
        }
    }
}
