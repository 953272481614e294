package com.netease.cc.selradex.gameactivity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.netease.cc.common.tcp.event.LockScreenEvent;
import com.netease.cc.selradex.gameactivity.view.RegularActivityPlugRelativeLayout;

import app.room.di.PlayRoomHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The regular activity plugin in a game room's box and ad column: it shows only in voice live,
 * special mode or mode eleven, and a screen unlock does not show it outside them.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularActivityPluginControllerTest {

    @Test
    public void unlockOutsideTheShowModesKeepsThePluginHidden() {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            RegularActivityPlugRelativeLayout plugin = room.find(RegularActivityPlugRelativeLayout.class);
            EventBus.getDefault().post(new LockScreenEvent(true));
            EventBus.getDefault().post(new LockScreenEvent(false));
            PlayRoomHost.idle();
            assertEquals(View.GONE, plugin.getVisibility());
        } finally {
            room.leave();
        }
    }
}
