/*
 * Enters a gift host room, turns its activity to landscape, shows the DIY gift dialog and advances
 * the main looper by 500 ms so the dialog can attach its panel fragment in
 * gift_diy_panel_container. The check reads the resource id Robolectric recorded for the
 * theme_background drawable.
 */
package com.netease.cc.gift.diy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.roomdata.ChannelDataController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hand-paint gift panel in a landscape room shows the landscape background of the room's theme.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDiyPanelFragmentTest {

    @Test
    public void landscapeRoomShowsTheLandscapeBackground() {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            GiftDiyDialog dialog = GiftDiyDialog.Companion.newInstance(null);
            dialog.show(host.getChildFragmentManager(), GiftDiyDialog.class.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            GiftDiyPanelFragment panel = (GiftDiyPanelFragment) dialog.getChildFragmentManager()
                    .findFragmentById(R.id.gift_diy_panel_container);
            // The expected drawable follows the room theme's dark flag, so the test holds in
            // either theme: dark expects gift_diy_panel_bg_dark_landscape, otherwise the light
            // landscape one.
            int expected = ChannelDataController.getCydeLia().isDark()
                    ? R.drawable.gift_diy_panel_bg_dark_landscape : R.drawable.gift_diy_panel_bg_light_landscape;
            assertEquals(expected, shadowOf(panel.requireView().findViewById(R.id.theme_background)
                    .getBackground()).getCreatedFromResId());
        } finally {
            // Leaves the room even when an assertion fails.
            host.leave();
        }
    }
}
