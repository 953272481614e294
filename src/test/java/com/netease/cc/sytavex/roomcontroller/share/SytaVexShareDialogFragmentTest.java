/*
 * Two tests enter a team-audio room with cover c1 and open the share panel from the top bar's
 * share button. shareRoom() digs the share-room fragment out of the panel, and its RecyclerView is
 * measured and laid out by hand so item views exist to click. Clicking position 5 checks the
 * copied link, and position 0 checks the WeChat path, which ends in the missing-client toast. Each
 * test leaves the room in finally.
 */
package com.netease.cc.sytavex.roomcontroller.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.SytaVexRoomHost;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Share a team-audio room: the top bar's share button opens the share panel with the six link
 * channels; "copy link" puts the room's share page (its cover and room id) on the clipboard. WeChat
 * shares through the loading dialog, which here finds no WeChat client.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexShareDialogFragmentTest {

    @Test
    public void shareButtonOpensPanelAndCopyLinkCopiesRoomPage() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "squad").put("cover", "c1").put("mode", 3).put("ui_seat_num", 9));
            try {
                SytaVexRoomHost.await(() -> SytaVexDataManager.INSTANCE.getRoomInfo() != null);
                // find() looks the id up in the room fragment's own view.
                room.<View>find(com.netease.cc.R.id.ib_team_audio_share).performClick();
                room.getChildFragmentManager().executePendingTransactions();
                SytaVexShareRoomFragment[] share = new SytaVexShareRoomFragment[1];
                // The one-slot array lets the lambda keep what it found; the wait ends once the
                // inner share fragment exists and has a binding.
                SytaVexRoomHost.await(() -> (share[0] = shareRoom(room)) != null && share[0].getBinding() != null);
                assertNotNull(share[0]);

                RecyclerView list = share[0].getBinding().shareRoomList;
                // A RecyclerView creates no view holders until it is measured and laid out; an
                // exact 1080 by 300 makes holders exist for the clicked positions.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 300);
                assertEquals(6, list.getAdapter().getItemCount());
                // Position 5 is the copy-link item.
                list.findViewHolderForAdapterPosition(5).itemView.performClick();
                // Runs the posted work so the clipboard is written before it is read.
                ShadowLooper.idleMainLooper();

                ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                // The cover comes from the room info passed to enter(), the room id from
                // ChannelDataController.
                assertTrue(copied, copied.contains("cover=c1&roomid=" + ChannelDataController.getInstance().getRoomId()));
                // The link must end with this from parameter.
                assertTrue(copied, copied.endsWith("&from=4392"));
            } finally {
                room.leave();
            }
        }
    }

    @Test
    public void weChatShareReachesTheClientCheck() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "squad").put("cover", "c1").put("mode", 3).put("ui_seat_num", 9));
            try {
                SytaVexRoomHost.await(() -> SytaVexDataManager.INSTANCE.getRoomInfo() != null);
                room.<View>find(com.netease.cc.R.id.ib_team_audio_share).performClick();
                room.getChildFragmentManager().executePendingTransactions();
                SytaVexShareRoomFragment[] share = new SytaVexShareRoomFragment[1];
                SytaVexRoomHost.await(() -> (share[0] = shareRoom(room)) != null && share[0].getBinding() != null);
                RecyclerView list = share[0].getBinding().shareRoomList;
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 300);
                // Position 0 is the WeChat item, which goes through the loading dialog.
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
                // Advances the main looper's clock 11 seconds so the loading dialog's delayed work
                // runs and the toast appears.
                ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
                // Expects the toast that says no WeChat client is installed.
                assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
            } finally {
                room.leave();
            }
        }
    }

    /**
     * The panel is a child of the room fragment and the share-room fragment a child of the panel;
     * returns the first found, or null while either is missing.
     */
    private static SytaVexShareRoomFragment shareRoom(SytaVexRoomHost room) {
        for (Fragment f : room.getChildFragmentManager().getFragments()) {
            if (f instanceof SytaVexShareDialogFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof SytaVexShareRoomFragment) {
                        return (SytaVexShareRoomFragment) child;
                    }
                }
            }
        }
        return null;
    }
}
