package com.netease.cc.solnenia;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.UpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * An audio hall (room mode 7) as its controllers see it once it is set up: the room asks for the
 * hall's info (59/10) when it is entered, the server answers with the hall's mode and master, and
 * the hall lays out its seats and resumes its controllers.
 */
public final class AudioHall {

    private AudioHall() {
    }

    public static void init(PlayRoomHost room, LocalTcpServer peer, int masterUid) throws Exception {
        EventBus.getDefault().post(new UpdateEvent(room));
        reply(peer, peer.next(59, 10), masterUid);
        // The reply's handler runs on the main thread once TCPClient has read it.
        long end = System.currentTimeMillis() + 10000;
        while (SolneNiaLiveViewController.getInstance().getSeatViews().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            PlayRoomHost.idle();
        }
    }

    /** A hall entered from a link (JoinedRoom, type 7): its info request (59/10), once it comes, answered. */
    public static void answer(LocalTcpServer peer, int masterUid) throws Exception {
        reply(peer, JoinedRoom.next(peer, 59, 10), masterUid);
    }

    private static void reply(LocalTcpServer peer, JSONObject request, int masterUid) throws Exception {
        peer.reply(59, 10, new JSONObject().put("serial_number", request.getInt("serial_number"))
                .put("result", 0).put("data", new JSONObject().put("mode", 2)
                .put("master", new JSONObject().put("uid", masterUid).put("nick", "Master"))));
    }
}
