/*
 * Eagerly created singleton that, after register() subscribes it to the event bus, reacts when a
 * key/value change event reports the DEVICE_SN key. It then refreshes the user id given to crash
 * catching, updates the dump reporter's uid, and forces a TCP reconnect. Events for any other key
 * are ignored.
 */
package app.config4;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.crashcatch.BuglyCrashCatcher;

import crash.AppDumpReporter;
import ixtaria.adapter.SpecialKVChangeEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSnChangeManager {
    private static final String TAG = "DeviceSnChangeManager";
    private DeviceSnChangeManager() {

    }

    public static DeviceSnChangeManager INSTANCE = new DeviceSnChangeManager();
    public static DeviceSnChangeManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * BACKGROUND mode keeps the reconnect and reporter updates off the main thread, even when the
     * event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SpecialKVChangeEvent event) {
        if ("DEVICE_SN".equals(event.key)) {
            Logger.info(TAG, "SpecialKVChangeEvent device sn change start");
            BuglyCrashCatcher.updateUserId();
            AppDumpReporter.updateUid();
            TCPClient.getInstance().reconnectTcp("deivicesn change");
            Logger.info(TAG, "SpecialKVChangeEvent device sn change end");
        }
    }

}
