/*
 * Exercises the settings screens under Robolectric: SettingActivity's cache row,
 * ConsumeSettingActivity's gift-consumption toggles over a LocalTcpServer, the UI mode panel
 * hosted in a plain FragmentActivity, and the background-playback flag kept in AppConfig. The
 * cache test writes a real file into the voice cache folder and polls the RecyclerView row through
 * waitForCacheText. Each consume test leaves login and the stored flags as it found them, because
 * both live in shared config. Every test destroys its activity in a finally, so subscribers and
 * listeners leave before the next test runs.
 */
package com.netease.cc.activity.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.more.setting.fragment.UIModeSettingFragment;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.config.UIModeConfig;
import com.netease.cc.main.R;

import app.config5.AppConfig2;
import app.ui.common.LocalTcpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings page adds up the cache folders, and its clear-cache row deletes them and shows the
 * fixed "0.00M". The gift consumption page sends its three flags with the C-ticket flag when a
 * toggle turns (41016/5), but not when the server's flags turn them, and the UI mode panel applies
 * the mode its button picks. Closing the settings page keeps a switch changed elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearCacheDeletesFoldersAndResetsSize() throws Exception {
        // A 2048-byte file; mkdirs makes sure the voice cache folder exists before the page adds
        // up the folders.
        File voice = new File(AppConfig2.VOICE_CACHE_DIR, "a.amr");
        voice.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2048]);
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        try {
            RecyclerView list = controller.get().findViewById(R.id.list_setting_option);
            // The 2048 bytes are expected to be shown as "2KB" in the row at adapter position 2.
            assertEquals("2KB", waitForCacheText(list, "2KB"));

            // Position 2 is the clear-cache row; a tap deletes the folders and resets the shown
            // size.
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("0.00M", waitForCacheText(list, "0.00M"));
            assertFalse(voice.exists());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void consumeToggleSendsAllFlags() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Set inside the try, so the server is already connected when the page starts sending.
            UserConfig.setTcpLogin(true);
            ActivityController<ConsumeSettingActivity> controller = Robolectric.buildActivity(ConsumeSettingActivity.class).setup();
            try {
                // Every option starts on (the stored default); turning silver off sends all three.
                controller.get().findViewById(R.id.toggle_game_silver).performClick();
                // Skips any 41016/5 request without "settings", such as the client-version request
                // the page sends on start, until the flag update arrives.
                JSONObject sent = peer.next(41016, 5);
                while (!sent.has("settings")) {
                    sent = peer.next(41016, 5);
                }
                // The order is package, silver, third option, so [1,0,1] is silver off with the
                // other two left on.
                assertEquals("[1,0,1]", sent.getJSONArray("settings").toString());
                // The C-ticket flag travels in the same request and is 0 here.
                assertEquals(0, sent.getInt("auto_cquan_2_gold"));
            } finally {
                UserConfig.setTcpLogin(false);
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void serverFlagsTurnTogglesWithoutSendingThemBack() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            ActivityController<ConsumeSettingActivity> controller = Robolectric.buildActivity(ConsumeSettingActivity.class).setup();
            try {
                // The page sends its client version; the server answers with package and silver off.
                peer.next(41016, 5);
                // [0,0,1] turns package and silver off; result 0 marks the reply as a success.
                peer.reply(41016, 5, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("settings", new JSONArray("[0,0,1]")).put("auto_cquan_2_gold", 0)));
                ToggleButton silver = controller.get().findViewById(R.id.toggle_game_silver);
                // Waits at most 100 × 50 ms = 5 s while silver still shows checked.
                for (int i = 0; i < 100 && silver.isChecked(); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertFalse(silver.isChecked());
                // null means no further 41016/5 request arrived within the poll's 1000 wait, so
                // toggles turned by the server are not sent back.
                assertNull(peer.poll(41016, 5, 1000));
            } finally {
                // Puts back all three flags on, the state consumeToggleSendsAllFlags expects at
                // its start.
                GiftConfig.setGameConsumeSettings(new int[] {1, 1, 1});
                UserConfig.setTcpLogin(false);
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void closingSettingsKeepsASwitchChangedElsewhere() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        try {
            // Background playback turned off in a room's dialog while the settings page is open.
            AppConfig.setKeepVideoPlayingInBackgroundSettingState(false);
            // Closing comes after the change, so the page's own teardown must not write back the
            // state it loaded on open.
            controller.pause().stop().destroy();
            assertFalse(AppConfig.getKeepVideoPlayingInBackgroundSettingState());
        } finally {
            // Sets the flag back to true for later tests.
            AppConfig.setKeepVideoPlayingInBackgroundSettingState(true);
        }
    }

    @Test
    public void uiModePanelAppliesThePickedMode() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            // Starting in light mode means the light button should be checked when the panel
            // opens.
            UIModeConfig.setLightMode();
            UIModeSettingFragment.show(controller.get());
            // Idling commits the transaction that show queued.
            shadowOf(Looper.getMainLooper()).idle();
            UIModeSettingFragment panel = null;
            // Finds the panel by type among the host's fragments; if there were several, the last
            // one would be used.
            for (Fragment shown : controller.get().getSupportFragmentManager().getFragments()) {
                if (shown instanceof UIModeSettingFragment) {
                    panel = (UIModeSettingFragment) shown;
                }
            }
            assertNotNull(panel.getView());
            assertTrue(panel.lightModeButton.isChecked());

            panel.darkModeButton.performClick();
            // A tap on either button applies the mode at once, with no confirm step.
            assertTrue(UIModeConfig.isDarkMode());
            panel.lightModeButton.performClick();
            assertFalse(UIModeConfig.isDarkMode());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The size is worked out on the io thread and shown on the main one. */
    private static String waitForCacheText(RecyclerView list, String expected) throws InterruptedException {
        // Starting from null, with a non-null expected value, makes the loop run at least once.
        String text = null;
        // Gives up after 100 × 50 ms = 5 s and returns the last text read, so the caller's
        // assertEquals shows what was on screen.
        for (int i = 0; i < 100 && !expected.equals(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // An explicit measure and layout at 480 × 800 makes the RecyclerView bind its rows;
            // without a layout, findViewHolderForAdapterPosition finds no holder.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
            // Both the holder and the right-hand title can be missing while the list is still
            // filling, so either gives null.
            TextView right = row == null ? null : row.itemView.findViewById(R.id.text_setting_right_title);
            text = right == null ? null : right.getText().toString();
        }
        return text;
    }
}
