/*
 * Sets the current channel to 501, loads its shield settings, shows the settings dialog in a bare
 * FragmentActivity and toggles the gift-effect row. It then switches the loaded settings to 502
 * and back to 501, checking that the toggle is stored per channel in RoomShieldDataManager's
 * static state. The finally block resets that shared state and sets the channel id back to 0, so
 * later tests do not inherit it.
 */
package com.netease.cc.activity.channel.roomcontrollers.shield;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.roomcontrollers.shield.dialog.GameShieldSettingDialogFragment;
import com.netease.cc.activity.channel.roomcontrollers.shield.view.RoomShieldViewContainer;
import com.netease.cc.activity.channel.shield.RoomShieldDataManager;
import com.netease.cc.main.R;
import com.netease.cc.roomdata.ChannelDataController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Room shield settings: switching off gift effects in the settings dialog is kept for the room's
 * channel only, and loading another channel's settings leaves gift effects on there.
 */
@RunWith(RobolectricTestRunner.class)
public class GameShieldSettingDialogFragmentTest {

    @Test
    public void giftShieldIsKeptPerChannel() {
        // The channel id is set and its settings are loaded before the dialog is shown, so the
        // dialog works on channel 501.
        ChannelDataController.getInstance().setChannelId(501);
        RoomShieldDataManager.loadSettings(501);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            GameShieldSettingDialogFragment dialog = new GameShieldSettingDialogFragment();
            dialog.show(host.get().getSupportFragmentManager(), "shield");
            // Drain the looper so the dialog's view exists before getView is read.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup rows = dialog.getView().findViewById(R.id.shield_content_layout);
            // The row is picked by its child index, so the row order in the content layout must
            // match ITEM_GIFT_EFFECT.
            ToggleButton giftEffect = rows.getChildAt(RoomShieldViewContainer.ITEM_GIFT_EFFECT)
                    .findViewById(R.id.shield_item_tb);
            // Unchecked at the start means gift effects are not shielded for 501.
            assertFalse(giftEffect.isChecked());
            giftEffect.performClick();

            assertTrue(RoomShieldDataManager.isGiftShieldEnabled());
            RoomShieldDataManager.loadSettings(502);
            // Loading 502 reads that channel's own settings, where the shield is still off.
            assertFalse(RoomShieldDataManager.isGiftShieldEnabled());
            RoomShieldDataManager.loadSettings(501);
            assertTrue(RoomShieldDataManager.isGiftShieldEnabled());
        } finally {
            host.pause().stop().destroy();
            // Static manager state is reset even if an assertion fails, together with the channel
            // id below.
            RoomShieldDataManager.resetInstance();
            ChannelDataController.getInstance().setChannelId(0);
        }
    }
}
