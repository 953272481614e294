package com.netease.cc.sytavex.roomcontroller.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.SytaVexRoomHost;
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexViewerControlPanelDialogFragment;

import app.sydarix.GameAudioViewerListViewModel;
import app.ui.common.LocalTcpServer;
import channel.message.RoomListItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Team-audio viewers: a room in team mode (its init reply gives mode 3) shows the viewer strip on
 * its seat list; an audience count above 50 from the room's count event shows on it (smaller ones
 * come from the room's own list), and a tap opens the viewer panel.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexViewerListControllerTest {

    @Test
    public void teamModeShowsViewerStripWithCountAndOpensPanel() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "squad").put("mode", 3).put("ui_seat_num", 9));
            try {
                View[] strip = new View[1];
                SytaVexRoomHost.await(() -> {
                    strip[0] = room.getContainerView().findViewById(R.id.team_audio_viewer_list_layout);
                    return strip[0] != null && strip[0].getVisibility() == View.VISIBLE;
                });
                assertNotNull(strip[0]);
                assertEquals(View.VISIBLE, strip[0].getVisibility());

                // Counts up to 50 come from the room's own session list; larger ones from the event.
                EventBus.getDefault().post(RoomListItem.createTypeTwo(120));
                TextView num = strip[0].findViewById(R.id.team_audio_viwer_num);
                assertTrue(num.getText().toString().contains("120"));
                assertEquals(120, RoomController.getController(SytaVexViewerListController.class).getViewerCount());
                EventBus.getDefault().post(RoomListItem.createTypeTwo(40));
                assertTrue(num.getText().toString().contains("120"));

                ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
                strip[0].performClick();
                ShadowLooper.idleMainLooper();
                room.getChildFragmentManager().executePendingTransactions();
                boolean shown = false;
                for (Fragment f : room.getChildFragmentManager().getFragments()) {
                    shown |= f instanceof SytaVexViewerControlPanelDialogFragment;
                }
                assertTrue(shown);
            } finally {
                room.leave();
            }
        }
    }

    /**
     * The invite panel's list is rebuilt from the room's user list. When that list holds only its
     * closing tip row, a signed-in user is shown an empty list.
     */
    @Test
    public void inviteListFromOnlyTheTipRowIsEmpty() {
        UserConfig.setTcpLogin(true);
        try {
            GameAudioViewerListViewModel invitees = new GameAudioViewerListViewModel();
            invitees.updateViewers(Collections.singletonList(UserListItemModel.createLastTipItem()), new ArrayList<>());
            ShadowLooper.idleMainLooper();
            assertTrue(invitees.viewers.getItems().isEmpty());
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }
}
