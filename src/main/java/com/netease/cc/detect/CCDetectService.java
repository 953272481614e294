/*
 * Android Service that starts the detection component when the device supports detection and
 * online config enables it. startDelayedCheck starts the service from a background thread five
 * seconds later, checking the config first. onCreate repeats the checks before calling
 * DetectService.getInstance. The service does not support binding.
 */
package com.netease.cc.detect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.config4.ConfigHelper;
import app.detect.DetectService;
import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.detect.util.DetectHelper;
import com.netease.cc.util.CcRestartUtil;

public class CCDetectService extends Service  {

    public static final String TAG = "CCDetectService";

    private CcRestartUtil restartUtil;

    public static void startDelayedCheck() {
        // Runs checkAndStart on a new thread named after this class, so the five-second wait stays
        // off the calling thread.
        new Thread(CCDetectService::checkAndStart, CCDetectService.class.getName()).start();
    }

    private static void checkAndStart() {
        try {
            Thread.sleep(5_000);
            if (!ConfigHelper.isCcDetectServiceEnabled()) {
                Logger.warn(TAG, "dected service appconfig value closed !");
                return;
            }
            Logger.info(TAG, "dected service appconfig value opened");
            AppContext2.getApplication().startService(new Intent(new Intent(AppContext2.getApplication(), CCDetectService.class)));
        } catch (Throwable e) {
            Logger.warn(TAG, "start dected service error!!");
            Logger.warn(TAG, e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!DetectHelper.isDetectAvailable()) {
            return;
        }

        if (ConfigHelper.isCcDetectServiceEnabled()) {
            Logger.info(TAG, "dected service appconfig value opened");
            // Called only for its side effect of creating the shared instance.
            DetectService.getInstance();
        } else {
            Logger.warn(TAG, "dected service appconfig value closed ! ");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (restartUtil != null) {
            restartUtil.onCcRestartDone(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }


}
