/*
 * Decides from online config whether luxury car effects are enabled, storing the result in public
 * static flags that isSupported reads. Creating an instance recomputes the flags, and after
 * register each OnAppConfigUpdatedEvent recomputes them again on the main thread. Because the
 * flags are static, every instance writes the same values, and code that reads them before any
 * instance exists sees the field defaults.
 */
package app.luxurycar2;

import android.os.Build;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.OnAppConfigUpdatedEvent;

import app.ui.common.StringUtils;

import room.gametype.GameCategoryUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuxuryCarSwitcher {

    private static final String TAG = "LuxuryCarSwitcher";
    private static final String MIN_SYS_VERSION_KEY = "min_sys_version_support_luxury_car_v2",
            DEVICE_BLACKLIST_KEY = "device_blacklist_luxury_car_v2",
            DISABLE_OPENING_KEY = "disable_opening_luxury_car_v2",
            DISABLE_AUDIO_ROOM_KEY = "disable_audio_room_luxury_car_v2",
            DEVICE_LEVEL_KEY = "device_level_luxury_car_v2";

    /**
     * Defaults are supported, opening allowed and audio rooms disabled, until the constructor or a
     * config update runs.
     */
    public static boolean isSupportLuxuryCar = true, disableOpeningLuxuryCar = false, disableAudioRoomLuxuryCar = true;

    /**
     * In an audio room both flags count: supported true with audio room disabled true gives false.
     * Elsewhere only isSupportLuxuryCar counts.
     */
    public static boolean isSupported() {
        if (GameCategoryUtil.isAudioRoom()) {
            return isSupportLuxuryCar && !disableAudioRoomLuxuryCar;
        }

        return isSupportLuxuryCar;
    }

    public LuxuryCarSwitcher() {
        isSupportLuxuryCar = checkSupport();
        disableOpeningLuxuryCar = isOpeningDisabled();
        disableAudioRoomLuxuryCar = isAudioRoomDisabled();
        Logger.info(TAG, "init isSupportLuxuryCar:%s, disableOpeningLuxuryCar:%s, disableAudioRoomLuxuryCar:%s", isSupportLuxuryCar, disableOpeningLuxuryCar, disableAudioRoomLuxuryCar);
    }

    private boolean isAudioRoomDisabled() {
        // 1 is passed as the default value, and only a value of exactly 1 counts as disabled.
        return OnlineAppConfig.getIntValue(DISABLE_AUDIO_ROOM_KEY, 1) == 1;
    }

    private boolean isOpeningDisabled() {
        return OnlineAppConfig.getIntValue(DISABLE_OPENING_KEY, 1) == 1;
    }

    /**
     * The checks run in order and the first one that fails returns false. A minimum SDK level must
     * be configured and met, the device model must not be blacklisted, and the device level must
     * reach any configured limit.
     */
    private static boolean checkSupport() {
        int minSysVersion;
        final int minSysVersionDef = -1;
        minSysVersion = OnlineAppConfig.getIntValue(MIN_SYS_VERSION_KEY, minSysVersionDef);
        Logger.info(TAG, "minSysVersion:%s", minSysVersion);

        // A negative value, including the -1 default, turns the feature off.
        if (minSysVersion < 0) {
            Logger.log(TAG, "un-support luxury car not 'minSysVersion'");
            return false;
        }

        int sysVersionInt = android.os.Build.VERSION.SDK_INT;
        // E.g. minSysVersion 26 on SDK 24 gives false, while minSysVersion 0 lets every device
        // pass this check.
        if (sysVersionInt < minSysVersion) {
            Logger.info(TAG, "%s < %s un-support luxury car", sysVersionInt, minSysVersion);
            return false;
        }

        String deviceBlackListStr = OnlineAppConfig.getDBValue(DEVICE_BLACKLIST_KEY);
        Logger.info(TAG, "deviceBlackListStr:%s", deviceBlackListStr);

        if (StringUtils.isNotEmpty(deviceBlackListStr)) {
            // The blacklist is a comma-separated list compared with Build.MODEL ignoring case;
            // entries are not trimmed, so a space after a comma becomes part of the next model
            // name.
            final String[] deviceBlackList = deviceBlackListStr.split(",");
            Logger.info(TAG, "deviceBlackList:%s, MODEL:%s", deviceBlackList, Build.MODEL);

            for (String blackModel : deviceBlackList) {
                if (Build.MODEL.equalsIgnoreCase(blackModel)) {
                    Logger.info(TAG, "%s in device blackList un-support luxury car", blackModel);
                    return false;
                }
            }
        }

        final int deviceLevelLimit = OnlineAppConfig.getIntValue(DEVICE_LEVEL_KEY, 0);
        Logger.info(TAG, "deviceLevelLimit:%s", deviceLevelLimit);

        // A limit of 0 or less skips this check, and a device level of 0 or less also passes. E.g.
        // with limit 3, level 2 gives false, and levels 3 or 4 pass.
        if (deviceLevelLimit > 0) {
            final int deviceLevel = AppConfig.getDeviceLevel();
            if (deviceLevel > 0 && deviceLevel < deviceLevelLimit) {
                Logger.info(TAG, "%s deviceLevel:%s, deviceLevelLimit:%s un-support luxury car", Build.MODEL, deviceLevel, deviceLevelLimit);
                return false;
            }
        }

        Logger.log(TAG, "support luxury car");
        return true;
    }

    /**
     * register and unregister bracket the period in which config updates refresh the flags.
     */
    public void register() {
        Logger.info(TAG, "observeSwitcher:%s", isSupportLuxuryCar);
        EventBusRegisterUtil.register(this);
    }

    public void unregister() {
        Logger.info(TAG, "removeObserveSwitcher:%s", isSupportLuxuryCar);
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnAppConfigUpdatedEvent event) {
        isSupportLuxuryCar = checkSupport();
        disableOpeningLuxuryCar = isOpeningDisabled();
        disableAudioRoomLuxuryCar = isAudioRoomDisabled();
        Logger.info(TAG, "OnAppConfigUpdatedEvent refreshSwitcher:%s, disableOpeningLuxuryCar:%s, disableAudioRoomLuxuryCar:%s", isSupportLuxuryCar, disableOpeningLuxuryCar, disableAudioRoomLuxuryCar);
    }
}
