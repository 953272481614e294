package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.main.R;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Privacy settings: the page reads the room visibility (60/609) and shows the server's choice,
 * and picking another choice saves it (60/608).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void roomVisibilityIsReadAndSaved() throws Exception {
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class).setup();
            try {
                JSONObject read = server.next(60, 609);
                server.reply(60, 609, new JSONObject().put("serial_number", read.getInt("serial_number"))
                        .put("result", 0).put("data", new JSONObject().put("room_status", 2)));
                View friend = controller.get().findViewById(R.id.rb_visible_friend);
                View all = controller.get().findViewById(R.id.rb_visible_all);
                for (int i = 0; i < 100 && !friend.isSelected(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(friend.isSelected());
                assertFalse(all.isSelected());

                all.performClick();
                assertEquals(1, server.next(60, 608).getInt("room_status"));
            } finally {
                controller.pause().stop().destroy();
            }
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }
}
