/*
 * Sets room mode 11 and opens the user card for uid 12345 through UIHelper, then finds the card by
 * its class's simple name as tag. It posts a SID6166Event with cid 6 that carries the card data,
 * and polls until the header shows the nickname; the cute id is checked too. The mode is restored
 * and the activity destroyed in finally.
 */
package com.netease.cc.sytavex.personinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Team-audio user card: in a team-audio room (mode 11) tapping a user opens this card, which asks
 * for the user's card data (SID 6166 cid 6) and shows the nickname of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexUserInfoDialogFragmentTest {

    @Test
    public void teamAudioRoomOpensCardAndShowsReply() throws Exception {
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChannelDataController room = ChannelDataController.getInstance();
        int mode = room.getRoomMode();
        try {
            room.setRoomMode(11);
            UIHelper.showUserCardDialog(activity.get(), new OpenUserCardModel(12345));
            // The dialog is committed asynchronously; running pending transactions lets
            // findFragmentByTag see it.
            activity.get().getSupportFragmentManager().executePendingTransactions();
            Fragment card = activity.get().getSupportFragmentManager()
                    .findFragmentByTag(SytaVexUserInfoDialogFragment.class.getSimpleName());
            assertTrue(card instanceof SytaVexUserInfoDialogFragment);
            SytaVexUserInfoDialogFragment userCard = (SytaVexUserInfoDialogFragment) card;
            // The card keeps the uid it was opened with.
            assertEquals(12345, userCard.getUserUid());

            JSONObject data = new JSONObject().put("uid", 12345).put("nickname", "Alice").put("cuteid", 678);
            // Posted straight on the default EventBus, with no TCP peer: result 0 and a data
            // object of uid, nickname and cuteid.
            EventBus.getDefault().post(new SID6166Event(6166, 6,
                    JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
            // Starts empty so the loop runs at least once.
            CharSequence nickname = "";
            // Polls up to 150 times at 20 ms each, about 3 seconds, running the main looper each
            // round so posted UI work can set the text.
            for (int i = 0; i < 150 && !"Alice".contentEquals(nickname); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                nickname = userCard.binding.headerBinding.nicknameText.getText();
            }
            assertEquals("Alice", nickname.toString());
            // Only containment is checked, since the text may hold more than the bare number.
            assertTrue(userCard.binding.headerBinding.cuteIdText.getText().toString().contains("678"));
        } finally {
            room.setRoomMode(mode);
            activity.pause().stop().destroy();
        }
    }
}
