package com.netease.cc.gift;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.component.ServiceRegistry;
import app.gift.di.GiftServiceImpl;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.controller.SendGiftController;
import com.netease.cc.gift.redpacket.RoomRedPacketController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import room.controller.RoomPanelController;

/**
 * The gift component as the start registers it: its GiftChannelController gives a room host the
 * gift room's controllers, which register on the room's ResultEvent (the shelf controller then
 * backs the gift service) and are gone once the room is released.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftComponentTest {

    @Test
    public void roomHostGetsTheGiftControllers() {
        GiftRoomHost host = GiftRoomHost.enter();
        try {
            assertNotNull(host.manager);
            SendGiftController sendGift = RoomController.getController(SendGiftController.class);
            assertSame(host, sendGift.getHost());
            assertNotNull(RoomController.getController(app.gift2.SendGiftController.class));
            assertNotNull(RoomController.getController(RoomRedPacketController.class));
            assertNotNull(RoomController.getController(GiftShelfController.class));
            assertSame(GiftServiceImpl.class, ServiceRegistry.getService(RoomPanelController.class).getClass());
        } finally {
            host.leave();
        }
        assertNull(RoomController.getController(SendGiftController.class));
        assertNull(RoomController.getController(GiftShelfController.class));
    }
}
