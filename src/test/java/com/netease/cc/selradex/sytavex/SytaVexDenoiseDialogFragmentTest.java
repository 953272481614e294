/*
 * Joins room type 11 over a local TCP server, runs the denoise link through CcSchemeHelper, and
 * takes the denoise sheet from the room activity's fragments. The sheet's views are then checked
 * for their words, icon and vertical order. Finally a click on the open button is matched against
 * the request the server receives.
 */
package com.netease.cc.selradex.sytavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.selradex.R;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Team-audio AI denoise: in a team-audio room entered from a link, the room's
 * cc://team_game_denoise_setting link opens the denoise sheet with its title, description, close
 * icon and cancel/open words, laid out top to bottom; "open" asks for denoise (60/50, status 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexDenoiseDialogFragmentTest {

    @Test
    public void denoiseLinkOpensTheSheetWithItsWords() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 11)) {
            CcSchemeHelper.processScheme(joined.room.get(), "cc://team_game_denoise_setting/", false,
                    IntentPath.REDIRECT_APP, null, null);
            // The sheet is looked up only after the main looper is idled, so that the fragment
            // transaction the link started has run.
            JoinedRoom.idle();
            SytaVexDenoiseDialogFragment sheet = null;
            // The loop keeps overwriting sheet, so if more than one such fragment were open, the
            // last one in the list would be the one checked.
            for (Fragment fragment : joined.room.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SytaVexDenoiseDialogFragment) {
                    sheet = (SytaVexDenoiseDialogFragment) fragment;
                }
            }
            assertNotNull(sheet);
            TextView title = sheet.requireView().findViewById(R.id.textView2);
            TextView text = sheet.requireView().findViewById(R.id.textView1);
            TextView open = sheet.requireView().findViewById(R.id.btn_open);
            assertEquals("AI降噪", title.getText().toString());
            assertEquals("取消", ((TextView) sheet.requireView().findViewById(R.id.btn_cancel)).getText().toString());
            assertEquals("开启", open.getText().toString());
            assertNotNull(((ImageView) sheet.requireView().findViewById(R.id.iv_close)).getDrawable());
            // Each view's bottom edge must be at or above the next one's top, so the title, text
            // and open button do not overlap and come in that order.
            assertTrue(title.getBottom() <= text.getTop() && text.getBottom() <= open.getTop());

            open.performClick();
            // server.next returns the body of the next 60/50 request the room sent, and the click
            // should have produced one with status 1.
            assertEquals(1, server.next(60, 50).getInt("ai_noise_reduction_status"));
        }
    }
}
