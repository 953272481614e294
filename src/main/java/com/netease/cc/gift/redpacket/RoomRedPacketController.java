/*
 * Supplies the red-packet event callback used by BaseRoomRedPacketController. A SID41589 packet
 * update is parsed into a RedPacketModel and kept only when RedPacketManager.isInOtherRoom accepts
 * it. The kept model is then handled through postRunnable: it is added to the manager and two show
 * events are reported. A message event has its `additional` JSON parsed on the io scheduler, and
 * on the main thread the result is converted, reported as a public-chat click and opened with
 * showRedPacketPage. Failures along the message path are logged rather than rethrown.
 */
package com.netease.cc.gift.redpacket;

import android.annotation.SuppressLint;

import app.audio.event.EventMsgHolder;
import app.log4.Logger2;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.common.tcp.event.SID41589Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.redpacket.model.PullPeopleRedPacketModel;
import com.netease.cc.gift.redpacket.model.RedPacketModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import javax.inject.Inject;

import org.json.JSONObject;

@FragmentScope
public class RoomRedPacketController extends BaseRoomRedPacketController {

    @Inject
    public RoomRedPacketController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public RedPacketEventCallback createEventCallback() {
        return new RedPacketEventCallback() {

            // A missing `additional` is turned into an exception, so it reaches the error consumer
            // instead of failing later during parsing.
            private PullPeopleRedPacketModel parsePullResponse(EventMsgHolder event) throws Exception {
                if (event.msg.additional == null) {
                    throw new IllegalArgumentException("additional == null");
                }
                return JsonModel.parseObject(event.msg.additional.toString(), PullPeopleRedPacketModel.class);
            }

            // The model's id and times are reported as hb_id and tuisong_id; the page is opened
            // with the "public_chat" source.
            private void handlePulledPacket(PullPeopleRedPacketModel pulledModel) throws Exception {
                RedPacketModel model = RedPacketModel.convert(pulledModel);

                RedPacketReporter.reportPublicRedPacketClick(ChannelDataController.getInstance()
                        .getRoomStateMachine().getLiveGameType(), model.id, model.times);

                showRedPacketPage(model, "public_chat");
            }

            // Declared with throws Exception to match the lambda used as the Rx error consumer.
            private void logError2(Throwable throwable) throws Exception {
                Logger2.error("RoomRedPacketController", throwable.toString(), true);
            }

            // The packet counts as being in the current room only when both roomId and channelId
            // match; this decides the 1 or 0 sent as if_hb_room.
            private void handleRedPacket(RedPacketModel model) {
                RedPacketManager.getInstance().addPacket(model);

                ChannelDataController controller = ChannelDataController.getInstance();
                boolean inCurrentRoom = model.roomId == controller.getRoomId() &&
                                model.channelId == controller.getChannelId();
                RedPacketReporter.reportRedPacketShow(controller.getRoomStateMachine().getLiveGameType(),
                        model.id,
                        model.times,
                        inCurrentRoom ? 1 : 0);

                RedPacketReporter.reportPublicRedPacketShow(controller.getRoomStateMachine().getLiveGameType(),
                        model.id,
                        model.times);
            }

            @Override
            public void onPacketUpdate(SID41589Event event) {
                JSONObject data = event.optData();
                // Events without data are dropped before any parsing.
                if (data == null) return;

                RedPacketModel model = RedPacketModel.convert(JsonModel.parseObject(data.toString(),
                        PullPeopleRedPacketModel.class));
                // Packets for which isInOtherRoom returns false are neither stored nor reported.
                if (!RedPacketManager.isInOtherRoom(model)) return;

                RoomRedPacketController.this.postRunnable(() -> handleRedPacket(model));
            }

            // The lint check is suppressed because the Disposable returned by subscribe is not
            // kept. An exception thrown in parsing or in handlePulledPacket ends up in logError2.
            @SuppressLint("CheckResult")
            @Override
            public void onMsgEvent(EventMsgHolder event) {
                // parse off the main thread, then handle the packet on the main thread
                io.reactivex.Observable.just(event)
                        .compose(bindToEnd2())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(msg -> parsePullResponse(msg))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(pulledModel -> handlePulledPacket(pulledModel), throwable -> logError2(throwable));
            }
        };
    }

}
