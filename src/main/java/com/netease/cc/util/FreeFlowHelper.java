/*
 * Keeps the device's free-data flag in a static field and in AppConfig, keyed by the value from
 * DeviceInfo.getImsi, and refreshes it through FreeCradService at most once per interval. It also
 * tracks a network-state label and reports each switch into or out of FREE_STATE. refresh either
 * starts an asynchronous query or, when the last refresh is recent, reloads the flag from
 * AppConfig. The query's callbacks write the flag, the stored config and the refresh time, and
 * both paths end in updateNetworkState. getFreeFlowState reads the in-memory flag, and
 * resetExpiredFreeFlow clears it without touching storage.
 */
package com.netease.cc.util;

import android.content.Context;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.config.kvconfig.LastRefreshTimeConfig;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;
import com.netease.freecrad.service.FreeCradService;
import freecrad.FreeCradListener;
import app.config4.ConfigHelper;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import executor.BackgroundExecutor;

/**
 * 免流量相关的工具类
 */
public class FreeFlowHelper {

    /**
     * Last label computed by updateNetworkState, either FREE_STATE or a network type name; it
     * starts empty, so the first FREE result counts as a switch into free mode.
     */
    public static String currentNetworkState = "";

    public static String FREE_STATE = "FREE";

    private static final String TAG = "CCFreeFlowHelper";

    /**
     * 24 hours: 86,400 seconds times 1,000.
     */
    private static final long REFRESH_INTERVAL_MILLIS = 86400000;
    /**
     * Loaded once when the class initialises, from the stored value for the current device key;
     * later changed by setFreeFlow, refresh and resetExpiredFreeFlow.
     */
    private static boolean isFreeFlow = AppConfig.getClientIpIsFlowFree(
            DeviceInfo.getImsi(AppContext2.getApplication()));

    public static boolean setFreeFlow(boolean free){
        isFreeFlow = free;
        return isFreeFlow;
    }

    public static void setFreeFlowForIp(String ip,boolean isFree){
        saveFreeFlowConfig(ip, isFree);
    }

    public static String getRefreshKey(String ip){
        return buildRefreshKey(ip);
    }

    public static void refresh(final Context context){
        final String ip = DeviceInfo.getImsi(context);
        if(isRefreshDue(ip)){
            // Stores false before querying, so the stored flag read by updateNetworkState stays
            // false while the query is pending or if no callback arrives.
            saveFreeFlowConfig(ip, false);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    FreeCradService.getInstance().queryFreeFlow(new FreeCradListener() {

                        @Override
                        public void onFreeFlow() {
                            setFreeFlow(true);
                            // The stored value is written before updateNetworkState because that
                            // method reads AppConfig, not the in-memory flag.
                            setFreeFlowForIp(ip, true);
                            updateNetworkState(AppContext2.getApplication(), ip);
                            LastRefreshTimeConfig.setLastRefreshTime(getRefreshKey(ip), System.currentTimeMillis());
                        }

                        @Override
                        public void onResult(String code, String message) {
                            // Code "0" is a definite non-free answer, so it is stored and
                            // timestamped and the next check waits a full interval; any other code
                            // only clears the in-memory flag and leaves the timestamp, so the next
                            // refresh queries again.
                            if ("0".equals(code)) {
                                setFreeFlow(false);
                                setFreeFlowForIp(ip, false);
                                LastRefreshTimeConfig.setLastRefreshTime(getRefreshKey(ip), System.currentTimeMillis());
                            } else {
                                setFreeFlow(false);
                            }
                            updateNetworkState(AppContext2.getApplication(), ip);
                        }
                    });
                }
            });
        } else {
            // Within the interval no query is made, and the flag comes from the value stored by an
            // earlier refresh.
            isFreeFlow = AppConfig.getClientIpIsFlowFree(ip);
            updateNetworkState(AppContext2.getApplication(), ip);
        }
    }

    private static Boolean isLoggedIn() {
        return ConfigHelper.isFreeFlowTelecomOn();
    }

    public static Boolean getFreeFlowState(Context context) {
        String ip = DeviceInfo.getImsi(context);
        // On a telecom SIM the answer is false whenever the ConfigHelper telecom switch is off,
        // whatever the cached flag says.
        if (DeviceInfo.isTelecomBySubId(ip, context) && !isLoggedIn()) {
            return Boolean.FALSE;
        } else {
            return isFreeFlow;
        }
    }

    private static String buildRefreshKey(String ip){
        return StringUtils.format("ip_flow_free%s", ip);
    }

    private static boolean isRefreshDue(String ip){
        // Math.abs also treats a stored time later than the clock as due; for example, a refresh
        // 25 hours ago gives 90,000,000 ms, which exceeds 86,400,000, so it is due.
        return Math.abs(System.currentTimeMillis() - LastRefreshTimeConfig.getLastRefreshTime(
                buildRefreshKey(ip))) > REFRESH_INTERVAL_MILLIS;
    }

    public static void updateNetworkState(Context context, String ip) {
        if (context == null) {
            return;
        }
        String networkState;
        // FREE is chosen only off Wi-Fi and only from the stored per-key flag.
        if (AppConfig.getClientIpIsFlowFree(ip) && !NetworkUtil.isWifi(context)) {
            networkState = FreeFlowHelper.FREE_STATE;
        } else {
            networkState = NetworkUtil.getNetworkTypeName(context);
        }
        // Only transitions are reported, 2 when leaving FREE_STATE and 1 when entering it; for
        // example, "" then FREE reports 1, FREE then a type name reports 2, and FREE then FREE
        // reports nothing.
        if (currentNetworkState.equals(FreeFlowHelper.FREE_STATE) && !networkState.equals(FreeFlowHelper.FREE_STATE)) {
            BusinessUtil.reportFreeFlowSwitch(context, 2, currentNetworkState, networkState);
        } else if (!currentNetworkState.equals(FreeFlowHelper.FREE_STATE) && networkState.equals(FreeFlowHelper.FREE_STATE)) {
            BusinessUtil.reportFreeFlowSwitch(context, 1, currentNetworkState, networkState);
        }
        currentNetworkState = networkState;
    }

    /**
     * 非电信或免流状态已过期时，重置免流状态
     */
    public static void resetExpiredFreeFlow(final Context context){
        // Only the in-memory flag is cleared, while the stored config and refresh time stay, so a
        // later refresh within the interval restores the stored value.
        final String ip = DeviceInfo.getImsi(context);
        if(!DeviceInfo.isTelecomBySubId(ip, context)) {
            isFreeFlow = false;
        }else if(isRefreshDue(ip)){
            isFreeFlow = false;
        }
    }

    private static void saveFreeFlowConfig(String ip, boolean isFreeFlow){
        AppConfig.setClientIpIsFlowFree(ip, isFreeFlow);
    }

    /**
     * 根据运营商显示对应的免流提示
     */
    public static void handleFreeFlowRedirect(Context context){
        final String ip = DeviceInfo.getImsi(context);
        // Unicom is checked first, so at most one tip is shown; a carrier whose tip is empty shows
        // nothing.
        if(DeviceInfo.isUnicomBySubId(ip,context) && StringUtils.isNotEmpty(ConfigHelper.getFreeFlowUnicomTip())){
            ToastUtil.show(AppContext2.getApplication(), ConfigHelper.getFreeFlowUnicomTip(), 0);
        }else if(DeviceInfo.isTelecomBySubId(ip, context) && StringUtils.isNotEmpty(ConfigHelper.getFreeFlowTelecomTip())){
            ToastUtil.show(AppContext2.getApplication(), ConfigHelper.getFreeFlowTelecomTip(), 0);
        }
    }

}
