package com.netease.cc.selradex.caldevex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42361Event;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The travel box: a room entered from the travel play (join type ent_travel_2020) asks for the
 * travel info (42361/2) once it is in, shows the countdown box in the box park and opens the
 * travel page; while the box runs, leaving the room asks first (the room's second confirmation),
 * and once the server folds the box up (42361/13) back leaves at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CaldeVexControllerTest {

    @Test
    public void travelBoxShowsAndLeavingAsksFirst() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(140, 240).setJoinType("ent_travel_2020"));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // The room is in once the reply reaches the main thread.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                JSONObject request = server.next(42361, 2);
                server.reply(42361, 2, new JSONObject().put("serial_number", request.optInt("serial_number")).put("result", 0).put("data", new JSONObject()
                        .put("page_url", "https://act.service.example/travel")
                        .put("map", new JSONObject().put("id", 9).put("video_sec", 30))));
                View root = room.get().getWindow().getDecorView();
                // The info is shown a second and a half after the reply; the box then drops in.
                for (int i = 0; i < 100 && find(root, CaldeVexBoxView.class) == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                assertNotNull(find(root, CaldeVexBoxView.class));
                assertNotNull(room.get().getSupportFragmentManager().findFragmentByTag("WebBrowserDialogFragment"));

                room.get().onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog confirm = ShadowDialog.getLatestDialog();
                assertNotNull(confirm);
                assertTrue(confirm.isShowing());
                assertFalse(room.get().isFinishing());
                confirm.dismiss();

                EventBus.getDefault().post(new SID42361Event(42361, 13, JsonData.obtain(new JSONObject())));
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(find(root, CaldeVexBoxView.class));
                room.get().onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(room.get().isFinishing());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
