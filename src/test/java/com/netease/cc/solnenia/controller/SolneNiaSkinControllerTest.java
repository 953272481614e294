package com.netease.cc.solnenia.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42239Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import app.util6.ResourceHelper;
import event.ViewPayloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The hall skin: a wallpaper reply (42239/2003) names a skin package; once the package stands in
 * the app's resource folder (here put there by the test, as a finished download leaves it), the
 * hall's background shows the skin's background image in place of the default one.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaSkinControllerTest {

    @Test
    public void wallpaperReplyShowsTheSkinBackground() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        File skin = new File(ResourceHelper.resourceDir + "/dynamic/skin_test/1");
        File image = new File(skin, "bg_voice_live_skin.png");
        assertTrue(skin.mkdirs() || skin.isDirectory());
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // The message fragment's bar, handed to the controllers as onRoomMsgViewCreated does.
                View bar = LayoutInflater.from(room.getActivity()).inflate(R.layout.layout_room_msg_bottom, null);
                EventBus.getDefault().post(new ViewPayloadEvent(bar, room));
                PlayRoomHost.idle();
                ImageView background = room.getActivity().findViewById(R.id.view_room_bg);

                JSONObject resource = new JSONObject().put("filename", "skin_test").put("file_version", "1")
                        .put("download", "https://skin.service.example/skin_test.zip").put("skin_type", 4);
                PlayRoomHost.push(new SID42239Event(42239, 2003, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("android_resource", resource).put("force_flush", 1)))));
                // The skin first resets to the plain background, then the image decodes off the main thread.
                for (int i = 0; i < 300 && !(background.getDrawable() instanceof TransitionDrawable); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                // The skin image fades in over the plain background.
                assertTrue(background.getDrawable() instanceof TransitionDrawable);
                TransitionDrawable fade = (TransitionDrawable) background.getDrawable();
                assertTrue(fade.getDrawable(1) instanceof BitmapDrawable);
            } finally {
                room.leave();
            }
        } finally {
            image.delete();
            skin.delete();
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
