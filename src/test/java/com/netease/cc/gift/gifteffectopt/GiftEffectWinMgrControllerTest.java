package com.netease.cc.gift.gifteffectopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.effects.giftdiy.GiftDiyEffectView;
import com.netease.cc.gift.GiftRoomHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import room.controller.RoomPanelController;

/**
 * Dialogs over a room while gift effects play: each dialog the room reports through the gift
 * service counts; the first opens one gift-effect overlay window, nested ones reuse it, and it goes
 * only when the last dialog closes. In a game room entered from a link, the room's gift effects go
 * back to the room when the overlay closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectWinMgrControllerTest {

    @Test
    public void overlayStaysUntilTheLastDialogCloses() {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            RoomPanelController giftService = ServiceRegistry.getService(RoomPanelController.class);
            ShadowWindowManagerImpl windows = Shadow.extract(host.getActivity().getWindowManager());
            int before = windows.getViews().size();

            giftService.setBadge("first", true);
            giftService.setBadge("second", true);
            assertEquals(before + 1, windows.getViews().size());

            giftService.setBadge("second", false);
            assertEquals(before + 1, windows.getViews().size());
            giftService.setBadge("first", false);
            assertEquals(before, windows.getViews().size());
        } finally {
            host.leave();
        }
    }

    /**
     * The gift panel opens and closes the overlay in a game room; a DIY gift sent afterwards draws
     * in the room's window (the room's controllers all hear the overlay close, the combo banner
     * taking its place back from the overlay's layout_game_meffect_container).
     */
    @Test
    public void effectsDrawInTheRoomAfterTheOverlayCloses() throws Exception {
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diy_icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GiftModel heart = new GiftModel();
        heart.SALE_ID = 603;
        heart.PIC_URL = Uri.fromFile(icon).toString();
        heart.diy = new HashMap<>(Collections.singletonMap("brush", "1"));
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(heart).iterator(), null);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            RoomPanelController giftService = ServiceRegistry.getService(RoomPanelController.class);
            giftService.setBadge("gift", true);
            JoinedRoom.idle();
            giftService.setBadge("gift", false);
            JoinedRoom.idle();

            JSONObject shape = new JSONObject().put("paths", new JSONArray().put(new JSONArray()
                    .put(new JSONArray().put(1.0).put(2.0)).put(new JSONArray().put(30.0).put(40.0))));
            server.reply(41016, 4, new JSONObject().put("result", 0).put("saleid", 603).put("num", 1)
                    .put("combo", 1).put("fromid", 55).put("unique", "d1").put("diy_shape", shape));
            View drawn = null;
            for (int i = 0; i < 200 && drawn == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                drawn = findDiyView(joined.room.get().getWindow().getDecorView());
            }
            assertNotNull(drawn);
        }
    }

    private static View findDiyView(View view) {
        if (view instanceof GiftDiyEffectView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findDiyView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
