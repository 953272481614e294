/*
 * Limits TCP reconnect attempts while the app is in the background. In the foreground every
 * attempt is allowed. In the background attempts are allowed only when background video playing is
 * enabled and the user is in a room, up to a cap taken from online config with a default of 20.
 * The counter resets on a TCPConnectEvent and on the switch back to the foreground, and success
 * and failure reports are submitted along the way. The lazy singleton registers with EventBus when
 * built; destroy unregisters it, so the next getInstance rebuilds it and reads the cap again.
 */
package com.netease.cc.service;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext2;

import java.util.Locale;

import app.util6.ActivityStack;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log4.Logger2;

import app.component.ServiceRegistry;

import app.services.ShareService;

/**
 * 后台TCP TCP重连次数管理
 * TCPTaskReconMgr
 */
public class TCPTaskReconMgr {

    private static final String TAG = "TCPTaskReconMgr";

    private static final String KEY_TCP_MAX_BG_RECON_COUNT = "tcp_max_bg_recon_count";
    private static final int TCP_MAX_BG_RECON_COUNT = 20;
    /**
     * Read once in the constructor, so a config change takes effect only after destroy and a new
     * getInstance.
     */
    private final int maxBgReconCount;

    private static volatile TCPTaskReconMgr mInstance;

    private boolean isBackground = false;
    private int reconCount = 0;

    private TCPTaskReconMgr() {
        maxBgReconCount = OnlineAppConfig.getIntValue(KEY_TCP_MAX_BG_RECON_COUNT, TCP_MAX_BG_RECON_COUNT);
        EventBusRegisterUtil.register(this);
        Logger.info(TAG, "init  后台 TCP最多重连次数:%s", maxBgReconCount, true);
    }

    public static void destroy() {
        if (mInstance != null) {
            Logger.info(TAG, "destroy", true);
            EventBusRegisterUtil.unregister(mInstance);
            mInstance = null;
        }
    }

    /**
     * Double-checked locking on a volatile field, so only one instance, with one EventBus
     * registration, is built.
     */
    public static TCPTaskReconMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCPTaskReconMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCPTaskReconMgr();
                }
            }
        }
        return mInstance;
    }

    private static final String ROOM_ACTIVITY = "com.netease.cc.activity.channel.ChannelActivity";
    private boolean isInRoom() {
        // Requires both the room activity on the stack and room and channel data in the
        // controller.
        return ActivityStack.getInstance().hasActivityNamed(ROOM_ACTIVITY)
                && ChannelDataController.getInstance().hasRoomAndChannel();
    }

    private boolean isVideoCanPlayInBg() {
        return AppConfig.getKeepVideoPlayingInBackgroundSettingState();
    }

    private void report(String eventName, Object... keyAndValues) {
        ReportUtil.submitReport(AppContext2.getApplication(), eventName, ReportUtil.toKeyValueList(keyAndValues));
    }

    private void reportBgConnectStatus(boolean isBg) {
        if (isBg && isVideoCanPlayInBg() && isInRoom()) {
            Logger.info(TAG, "后台 允许后台播放 & 在房间里！", true);
            report("bg_connect_status");
        }
    }

    private void reportBgReconnectFailed(int count) {
        // At the cap this reports on every refused call. With the cap at 20, calls 1 to 20 succeed
        // and each later call reports count 20.
        if (isBackground && count >= maxBgReconCount) {
            Logger.info(TAG, "后台 重连了（%s次）还是失败！", count, true);
            report("bg_reconnect_tcp_failed", "count", count);
        }
    }

    private void reportBgReconnectSuccess(int count) {
        // Reports only when at least one background attempt preceded the connection.
        if (isBackground && count > 0) {
            Logger.info(TAG, "后台 重连了（%s次）然后成功！", count, true);
            report("bg_reconnect_tcp_success", "count", count);
        }
    }

    public boolean background() {
        return isBackground;
    }

    /**
     * Each allowed background call increments reconCount, so callers must call this once per
     * actual reconnect attempt.
     */
    public synchronized boolean canReconnectTcp() {
        if (!isBackground) {
            return true;
        }
        if (!isVideoCanPlayInBg() || !isInRoom()) {
            Logger2.info(TAG, "后台 不允许后台播放 or 不在房间，则不用重连！", true);
            return false;
        }

        if (reconCount >= maxBgReconCount) {
            reportBgReconnectFailed(reconCount);
            return false;
        }
        Logger.info(TAG, "后台 TCP重连:%s（次）", ++reconCount, true);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEvent(TCPConnectEvent event) {
        Logger.info(TAG, "TCP连接成功, 重置TCP重连计数", true);
        reportBgReconnectSuccess(reconCount);
        reconCount = 0;
    }

    public synchronized void setBackground(boolean bg) {
        // On a background-to-foreground switch, canReconnectTcp runs while isBackground is still
        // true, so it applies the background rules (and may count once) before the reset. If it
        // refuses, a "<TAG>_setForeground" message goes to ShareService. isBackground is assigned
        // last for this reason.
        if (isBackground && !bg) {
            boolean isCloseConnect = !canReconnectTcp();
            reconCount = 0;
            Logger.info(TAG, "切前台， 重置TCP重连计数", true);
            if (isCloseConnect) {
                ShareService shareService = ServiceRegistry.getService(ShareService.class);
                if (shareService != null) {
                    shareService.shareToPlatform(String.format(Locale.getDefault(), "%s_setForeground", TAG));
                }
            }
        } else {
            // Only acts when bg is true; reportBgConnectStatus does nothing for false.
            reportBgConnectStatus(bg);
        }
        isBackground = bg;
        Logger.info(TAG, bg ? "setBackground" : "setForeground", true);
    }
}
