/*
 * Builds a resumed activity, registers two prop configs with a button text and an empty link, and
 * opens a detail popup for each prop while a local TCP peer collects what the app sends. The
 * actionid 2 popup is clicked first, then the actionid 5 one. After the main looper drains, the
 * second popup must be closed. The next 41603/7 message the peer holds must name sale 802 with a
 * count of 1, so the checked purchase belongs to the second prop and not to 801.
 */
package com.netease.cc.gift.detailpopwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.gameroom.GameRamData;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A prop's detail popup with an action button and no link: tapping it buys one lottery sale item
 * (41603/7) for a prop with actionid 5 and closes the popup; any other actionid sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPropDetailPopWinTest {

    @Test
    public void actionFiveBuysOneSaleItem() throws Exception {
        // The prop config list as GiftExpireController.requestPropConfigList stores it.
        GameRamData.setGamePropConfigList(Arrays.asList(prop(801), prop(802)));
        // setup() takes the activity through create, start and resume, so its decor view can
        // anchor the popups; the finally block pauses, stops and destroys it.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            AppCompatActivity activity = controller.get();
            GiftPropDetailPopWin other = new GiftPropDetailPopWin(activity);
            other.show(gift(801, 2), activity.getWindow().getDecorView());
            other.getContentView().findViewById(R.id.tv_action).performClick();

            GiftPropDetailPopWin lottery = new GiftPropDetailPopWin(activity);
            lottery.show(gift(802, 5), activity.getWindow().getDecorView());
            lottery.getContentView().findViewById(R.id.tv_action).performClick();
            // Runs the main looper's pending work so the click's results, such as the popup
            // closing, are in place before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(lottery.isShowing());

            JSONObject buy = peer.next(41603, 7);
            JSONObject body = buy;
            assertEquals(802, body.getInt("saleid"));
            assertEquals(1, body.getInt("num"));
        } finally {
            // Empties the shared static config list so later tests do not see props 801 and 802.
            GameRamData.setGamePropConfigList(new ArrayList<>());
            controller.pause().stop().destroy();
        }
    }

    private static GamePropConfigModel prop(int saleId) {
        GamePropConfigModel prop = new GamePropConfigModel();
        prop.saleId = saleId;
        prop.buttonTips = "Use";
        prop.linkUrl = "";
        return prop;
    }

    /**
     * Sale ids here pair with the configs from prop(): 801 is used with actionid 2 and 802 with
     * actionid 5.
     */
    private static GiftModel gift(int saleId, int actionId) {
        GiftModel gift = new GiftModel();
        gift.SALE_ID = saleId;
        gift.NAME = "prop " + saleId;
        gift.actionid = actionId;
        return gift;
    }
}
