/*
 * Checks which dialog style the gift panel uses in a landscape room. The test enters a room host,
 * asks for landscape, has the shelf controller show the gift dialog, and runs the main looper so
 * the panel fragment is added. It then reads the theme resource from the dialog's context.
 */
package com.netease.cc.gift.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift panel in a landscape room opens as the landscape dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftShelfFragmentTest {

    @Test
    public void landscapeRoomOpensTheLandscapeDialog() {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            // Orientation is set before the dialog is shown, so the style is picked while the room
            // is already landscape.
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
            // idleFor runs queued main-thread work and moves the fake clock 700 ms, so tasks
            // posted with a delay in that window run too. Without this step the tag lookup below
            // would find no panel fragment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            GiftShelfFragment shelf = (GiftShelfFragment) host.getChildFragmentManager()
                    .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
            // The cast holds only while the dialog's context is a ContextThemeWrapper; any other
            // context type throws here and fails the test.
            assertEquals(R.style.gift_shelf_dialog_landscape,
                    ((ContextThemeWrapper) shelf.getDialog().getContext()).getThemeResId());
        } finally {
            // The room is left in finally, so a failed assertion still clears it for the next
            // test.
            host.leave();
        }
    }
}
