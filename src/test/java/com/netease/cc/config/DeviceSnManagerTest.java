/*
 * Checks the device id rebuild in DeviceSnManager. rebuild sets the agreement flag and the three
 * ids, clears the stored rebuilt id, starts the manager and then polls for a result. A Receiver on
 * the default EventBus collects the keys of SpecialKVChangeEvent so the test can see the change
 * announced. The values live in AppConfig and persist, so tearDown resets each one.
 */
package com.netease.cc.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.config.AppConfig;

import app.state3.RoomState;

import ixtaria.adapter.SpecialKVChangeEvent;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rebuilt device id on a new install after the agreement: "3x" and 14 hex digits of the name
 * UUID of androidID + OAID + GAID, announced as a DEVICE_SN change (which reconnects TCP); when
 * every id is missing or all zeros the id is "NULL".
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSnManagerTest {

    public static class Receiver {
        final BlockingQueue<String> keys = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(SpecialKVChangeEvent event) {
            keys.add(event.key);
        }
    }

    @After
    public void tearDown() {
        AppConfig.setAndroidId("");
        AppConfig.setDeviceOAID("");
        AppConfig.setDeviceGAID("");
        AppConfig.setReBuildSn("");
        AppConfig.setIsUserAgreeAgreementInAppStart(false);
    }

    /**
     * Clearing the rebuilt id first keeps a value left from an earlier call from passing as the
     * new one. The loop polls up to 100 times at 100 ms, about 10 s, and the method returns an
     * empty string if nothing appeared.
     */
    private static String rebuild(String androidId, String oaid, String gaid) throws InterruptedException {
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        RoomState.getInstance().setEnabled(true);
        AppConfig.setAndroidId(androidId);
        AppConfig.setDeviceOAID(oaid);
        AppConfig.setDeviceGAID(gaid);
        AppConfig.setReBuildSn("");
        DeviceSnManager.INSTANCE.start();
        for (int i = 0; i < 100 && AppConfig.getReBuildSn("").isEmpty(); i++) {
            Thread.sleep(100);
        }
        return AppConfig.getReBuildSn("");
    }

    @Test
    public void idsMakeTheDeviceSnAndZerosMakeNull() throws Exception {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            String sn = rebuild("a1b2c3", "0000-0000", "g-77");
            // The three ids are joined in order with no separator and turned into a name UUID. Its
            // dashes are dropped and hex digits 1 through 14 follow the "3x" prefix.
            String uuid = UUID.nameUUIDFromBytes("a1b2c30000-0000g-77".getBytes()).toString().replace("-", "");
            assertEquals("3x" + uuid.substring(1, 15), sn);
            assertEquals("DEVICE_SN", receiver.keys.poll(5, TimeUnit.SECONDS));

            // "00-00" counts as all zeros just like "0000", and the empty OAID counts as missing,
            // so the result is "NULL".
            assertEquals("NULL", rebuild("0000", "", "00-00"));
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
