package com.netease.cc.gift.consumesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41888Event;

import gift.limit.GiftLimitManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The automatic-consumption settings dialog: the wallet popup asks for the gift limits (41888/2), the
 * dialog shows the lines of the reply, and turning any toggle sends all three option flags with the
 * C-ticket-to-gold flag (41016/5).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeSettingDialogFragmentTest {

    @Test
    public void showsLimitTextAndToggleSendsAllFlags() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // A portrait room screen: the limit lines then go one per line.
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // As the wallet popup does before it opens the settings.
            GiftLimitManager.getInstance().requestLimitData();
            assertNotNull(peer.next(41888, 2));
            JSONObject limit = new JSONObject().put("is_open", 1).put("desc", new JSONArray().put("first").put("second"));
            JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", limit));
            Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41888Event(41888, 2, json)));
            reader.start();
            reader.join();
            shadowOf(Looper.getMainLooper()).idle();

            ConsumeSettingDialogFragment dialog = ConsumeSettingDialogFragment.newInstance(false);
            dialog.show(controller.get().getSupportFragmentManager(), "consume");
            shadowOf(Looper.getMainLooper()).idle();
            View root = dialog.getView();
            assertEquals("first\nsecond", ((TextView) root.findViewById(R.id.tv_gift_limit_desc)).getText().toString());
            assertEquals(View.VISIBLE, root.findViewById(R.id.layout_gift_limit_desc).getVisibility());

            // Every option starts on (the stored default); turning the second one off sends all three.
            root.findViewById(R.id.toggle_consume_option_2).performClick();
            JSONObject sent = settingsRequest(peer);
            assertEquals("[1,0,1]", sent.getJSONArray("settings").toString());
            assertEquals(0, sent.getInt("auto_cquan_2_gold"));

            root.findViewById(R.id.toggle_auto_c_ticket_to_gold).performClick();
            sent = settingsRequest(peer);
            assertEquals("[1,0,1]", sent.getJSONArray("settings").toString());
            assertEquals(1, sent.getInt("auto_cquan_2_gold"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The next 41016/5 request that carries settings (the dialog's client-version request has none). */
    private static JSONObject settingsRequest(LocalTcpServer peer) throws Exception {
        while (true) {
            JSONObject header = peer.next(41016, 5);
            assertNotNull(header);
            if (header.has("settings")) {
                return header;
            }
        }
    }
}
