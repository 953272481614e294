package com.netease.cc.gift.gifteffectopt;

import static org.junit.Assert.assertEquals;

import app.component.ServiceRegistry;

import com.netease.cc.gift.GiftRoomHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import room.controller.RoomPanelController;

/**
 * Dialogs over a room while gift effects play: each dialog the room reports through the gift
 * service counts; the first opens one gift-effect overlay window, nested ones reuse it, and it goes
 * only when the last dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectWinMgrControllerTest {

    @Test
    public void overlayStaysUntilTheLastDialogCloses() {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            RoomPanelController giftService = ServiceRegistry.getService(RoomPanelController.class);
            ShadowWindowManagerImpl windows = Shadow.extract(host.getActivity().getWindowManager());
            int before = windows.getViews().size();

            giftService.setBadge("first", true);
            giftService.setBadge("second", true);
            assertEquals(before + 1, windows.getViews().size());

            giftService.setBadge("second", false);
            assertEquals(before + 1, windows.getViews().size());
            giftService.setBadge("first", false);
            assertEquals(before, windows.getViews().size());
        } finally {
            host.leave();
        }
    }
}
