/*
 * Supplies a red-packet callback that shows the expired-packet toast for every message event and
 * ignores packet updates entirely. None of the message content is read, so any message event
 * produces the same text.
 */
package com.netease.cc.gift.redpacket;

import cc.netease.com.componentgift.R;

import app.audio.event.EventMsgHolder;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.common.tcp.event.SID41589Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.util.ToastUtil;

import javax.inject.Inject;

@FragmentScope
public class RoomRedPacketNoticeController extends BaseRoomRedPacketController {

    @Inject
    public RoomRedPacketNoticeController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public RedPacketEventCallback createEventCallback() {
        return new RedPacketEventCallback() {
            @Override
            public void onMsgEvent(EventMsgHolder event) {
                ToastUtil.show(getActivity3(), R.string.c_gift__text_red_packet_expired, 0);
            }

            @Override
            public void onPacketUpdate(SID41589Event event) {
            }
        };
    }
}
