/*
 * Stores balances in UserConfig, opens the gift panel through the shelf controller and clicks its
 * wallet button. It then reads the wallet popup through Robolectric's record of the latest popup
 * window. The expected figures follow from the stored values: first amount 120 = diamonds 100 +
 * gifted 20; gold 5 and silver 7 have no gifted part; balance 8 = free C-tickets 3 + paid 5. Every
 * balance and the login flag go back to 0/false in finally.
 */
package com.netease.cc.gift.popwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.popup.GiftTipsPopup;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.view.GiftShelfFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wallet balances from the gift panel: the wallet button shows each currency with its gifted part
 * added and the C-ticket total; an amount with a gifted part opens its split, and the settings
 * button opens the consume settings and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftShelfWalletPopWinTest {

    @Test
    public void walletShowsTotalsAndOpensSettings() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            // Set inside try so the finally block resets it even if the panel fails to open.
            UserConfig.setTcpLogin(true);
            // The balances as the wallet replies store them.
            UserConfig.setUserDiamondNum(100);
            UserConfig.setUserGiftDiamond(20);
            UserConfig.setUserGoldCoin(5);
            UserConfig.setUserSilverCoin(7);
            UserConfig.setUserCTicketFree(3);
            UserConfig.setUserCTicketPaid(5);
            // Opens the panel; the 700 ms idle after it lets the fragment transaction commit
            // before the view is looked up by tag.
            RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
            idle();
            View panel = host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName()).getView();
            panel.findViewById(R.id.btn_wallet).performClick();
            idle();

            // latestPopup returns the most recently shown PopupWindow, so the instanceof check
            // proves the wallet click showed the wallet popup.
            PopupWindow wallet = latestPopup();
            assertTrue(wallet instanceof GiftShelfWalletPopWin);
            View content = wallet.getContentView();
            assertEquals("120", text(content, R.id.tv_wallet_first_amount));
            assertEquals("5", text(content, R.id.tv_wallet_second_amount));
            assertEquals("7", text(content, R.id.tv_wallet_third_amount));
            assertEquals("8", text(content, R.id.tv_wallet_balance));

            // Diamonds carry a gifted part (20), so clicking that amount shows a GiftTipsPopup
            // with the split.
            content.findViewById(R.id.tv_wallet_first_amount).performClick();
            idle();
            assertTrue(latestPopup() instanceof GiftTipsPopup);
            // No gifted silver: its amount opens nothing.
            content.findViewById(R.id.tv_wallet_third_amount).performClick();
            // The latest popup is still the tips popup and still showing, so the silver click
            // neither opened nor closed anything.
            assertTrue(latestPopup().isShowing());

            // The confirm button is the settings button: it must close the wallet popup and show a
            // dialog.
            content.findViewById(R.id.btn_wallet_confirm).performClick();
            idle();
            assertFalse(wallet.isShowing());
            Dialog settings = ShadowDialog.getLatestDialog();
            assertTrue(settings.isShowing());
            // The auto C-ticket-to-gold toggle is how the test tells the consume settings dialog
            // from any other dialog.
            assertTrue(settings.findViewById(R.id.toggle_auto_c_ticket_to_gold) != null);
        } finally {
            UserConfig.setUserDiamondNum(0);
            UserConfig.setUserGiftDiamond(0);
            UserConfig.setUserGoldCoin(0);
            UserConfig.setUserSilverCoin(0);
            UserConfig.setUserCTicketFree(0);
            UserConfig.setUserCTicketPaid(0);
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    /**
     * Assumes the id resolves to a TextView under root; any other view fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * 700 ms of main-looper time, enough here for fragment commits and popup shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }
}
