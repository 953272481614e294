/*
 * Watches how many activities are started and, once that count drops to zero, treats the app as
 * backgrounded. It then stamps the time with SystemClock.elapsedRealtime and schedules a check on
 * its own HandlerThread after the configured number of minutes. Any activity start cancels that
 * check and clears the background flag. When the check fires with the app still in the background
 * and the limit reached, work moves to AppContext2.getHandler2(), where shouldKillProcess decides
 * whether to act and the ShareService cache is cleared if the app is still in the background.
 * Every state update also goes to TCPTaskReconMgr, and only real transitions are posted as
 * AppBackgroundEvent.
 */
package app.common;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.AppBackgroundEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.service.FloatWindowService;
import com.netease.cc.service.TCPTaskReconMgr;
import com.netease.cc.utils.DeviceInfo;

import app.component.ServiceRegistry;
import app.config4.ConfigHelper;
import app.services.ShareService;
import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.util6.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class BackgroundTimeoutKiller {

    private static final String TAG = "AppBackgroundTimeoutKiller";

    /**
     * Created eagerly when the class loads, so the handler thread starts then; after release()
     * this field is null and getInstance() returns null.
     */
    private static BackgroundTimeoutKiller INSTANCE = new BackgroundTimeoutKiller();

    private static final int TIMEOUT_MINUTES = 30;

    /**
     * Read once in the constructor from ConfigHelper, with TIMEOUT_MINUTES (30) passed in, so
     * later config changes do not reach this instance.
     */
    private final int backgroundTimeoutMinutes;

    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * One Runnable is reused for every scheduling, and setInBackground empties the handler queue
     * before posting it, so at most one check is pending.
     */
    private final Runnable timeoutRunnable = this::checkBackgroundTimeout;

    /**
     * Boot-relative milliseconds of the latest switch to background; 0 means no switch has
     * happened yet, and the check skips that case.
     */
    private long lastBackgroundTime = 0;

    private boolean inBackground = false;

    /**
     * Counts activities between onStart and onStop; when moving from one activity to another,
     * Android starts the new one before stopping the old one, so the count stays above zero and no
     * background switch is recorded.
     */
    private int activityCount = 0;

    private BackgroundTimeoutKiller() {
        backgroundTimeoutMinutes = ConfigHelper.getAppBackgroundTimeout(TIMEOUT_MINUTES);
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs on the handler thread when the delay expires. It re-checks the flag and the elapsed
     * time instead of trusting the timer alone, then posts exitApp to the AppContext2 handler
     * rather than running it here.
     */
    private void checkBackgroundTimeout() {

        long currentTime = SystemClock.elapsedRealtime();

        Logger.info(TAG, "app挂后台超时时长（分钟）：" + backgroundTimeoutMinutes);

        if (inBackground && lastBackgroundTime > 0 && isTimeoutExceeded(lastBackgroundTime, currentTime, backgroundTimeoutMinutes)) {

            Logger.info(TAG, "app挂后台超时检查  cc最后一次切后台时间: " + DateUtils2.formatDateTime(lastBackgroundTime) + "  当前时间：" + DateUtils2.formatDateTime(currentTime));

            AppContext2.getHandler2().post(this::exitApp);
        }
    }

    /**
     * 是否达到退出超时时长
     *
     * @param lastBackgroundTime   最后一次切到后台
     * @param currentTime          当前开机时间
     * @param backgroundTimeoutMin 后台退出时长限制（分钟）
     */
    private boolean isTimeoutExceeded(long lastBackgroundTime, long currentTime, int backgroundTimeoutMin) {
        // Converts milliseconds to minutes as a float: a gap of 1,800,000 ms gives 30.0, which
        // meets a 30-minute limit.
        float useTime = (float) (currentTime - lastBackgroundTime) / 1000.f / 60.f; // 转化为分钟
        return useTime >= backgroundTimeoutMin;
    }

    /**
     * 退出app条件：
     * 非语音厅 && 非游戏语音，且满足以下任一条件：
     * 1、浮窗服务未开启 && 不在房间
     * 2、后台播放开关OFF
     */
    private boolean shouldKillProcess() {
        // Counts as unable to keep playing only when there is no float window service and also no
        // ChannelActivity with room data.
        boolean isCannotContinueVideoInRoom = !isFloatWindowServiceRunning() && !isInRoom();
        boolean isInterceptionByUserSetting = isVideoNotAllowedInBackground();
        boolean isVoiceMode = ChannelDataController.getInstance().isSpecialMode() || ChannelDataController.getInstance().isModeEleven();

        // Voice modes are tested first, so they win even when the other conditions hold, and no
        // report is sent for them.
        if (isVoiceMode) {
            Logger.info(TAG, "语音厅/游戏语音不退出");
            return false;
        }

        // Each reason is reported before returning true; the room condition is tested first, so
        // when both hold only its reason is reported.
        if (isCannotContinueVideoInRoom) {
            ReportUtil.reportAppBgTimeoutKill(AppContext2.getApplication(), "is Not In Room And No FloatWindow Playing");
            return true;
        }

        if (isInterceptionByUserSetting) {
            ReportUtil.reportAppBgTimeoutKill(AppContext2.getApplication(), "Video Can Not Play in Background");
            return true;
        }

        return false;
    }

    public static BackgroundTimeoutKiller getInstance() {
        return INSTANCE;
    }

    /**
     * 视频横窗悬浮窗服务是否启动，是否存在
     * 注意：此方法返回的数据，并不一定就代表一定正在视频播放
     */
    private boolean isFloatWindowServiceRunning() {
        final boolean isExist = DeviceInfo.isServiceRunning(AppContext2.getApplication(), FloatWindowService.class.getName());
        Logger.info(TAG, "当前两个悬浮窗服务是否正在运行 isFloatWindowServiceRunning：" + isExist);
        return isExist;
    }

    private boolean isInRoom() {
        // Needs both a ChannelActivity in the activity stack and room plus channel data in
        // ChannelDataController; either one alone counts as not in a room.
        boolean hasRoomAndChannelInfo = ActivityStack.getInstance().hasActivityOfClass(ChannelActivity.class)
                && ChannelDataController.getInstance().hasRoomAndChannel();
        Logger.info(TAG, "当前是否在房间 isInRoom：" + hasRoomAndChannelInfo);
        return hasRoomAndChannelInfo;
    }


    /**
     * app后台播放视频开关是否没有打开
     */
    private boolean isVideoNotAllowedInBackground() {
        boolean isVideoCanNotPlayInBg = !AppConfig.getKeepVideoPlayingInBackgroundSettingState();
        Logger.info(TAG, "判断是否不允许后台播放 isVideoCanNotPlayInBg：" + isVideoCanNotPlayInBg);
        return isVideoCanNotPlayInBg;
    }

    /**
     * 超时后满足退出条件且仍在后台时，清理cc主进程
     */
    private void exitApp() {
        // Runs on the AppContext2 handler after the check; inBackground is read again because the
        // user may have come back before this post ran.
        if (shouldKillProcess()) {
            Logger.info(TAG, "cc长时间挂后台，超时清理cc主进程，退出cc");
            if (inBackground) {
                ShareService shareService = ServiceRegistry.getService(ShareService.class);
                if (shareService != null) {
                    shareService.clearCache();
                }
            }
        }
    }

    private void setInBackground(boolean flag) {
        boolean changed = inBackground != flag;
        inBackground = flag;
        // Clears any pending timeout on every call, so a return to the foreground cancels it and a
        // fresh switch to the background restarts the full delay.
        handler.removeCallbacksAndMessages(null);
        if (inBackground) {
            lastBackgroundTime = SystemClock.elapsedRealtime();  // 系统开机到当前的毫秒数，包含设备休眠的时间
            Logger.info(TAG, "cc最后一次切后台时间：" + DateUtils2.formatDateTime(lastBackgroundTime));
            // The multiplication is done in long: 30 minutes gives 30 * 60000L = 1,800,000 ms.
            handler.postDelayed(timeoutRunnable, backgroundTimeoutMinutes * 60000L);
        }

        // Reported on every call, including the repeated foreground calls from each activity
        // start, not only on changes.
        TCPTaskReconMgr.getInstance().setBackground(inBackground);
        // Only a change is posted, so moving between the app's own activities tells nobody.
        if (changed) {
            EventBus.getDefault().post(new AppBackgroundEvent(inBackground));
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // Stops the handler thread's looper and drops the singleton.
        handlerThread.quit();
        handler.removeCallbacksAndMessages(null);
        INSTANCE = null;
    }

    public void onActivityStarted(Activity activity) {
        Logger.debug(TAG, "onActivityStarted " + activity);
        // Every start is counted and forces the foreground state, even when the app is already in
        // the foreground, which also cancels a pending check.
        activityCount++;
        setInBackground(false);
    }

    public void onActivityStopped(Activity activity) {
        Logger.debug(TAG, "onActivityStopped " + activity);
        activityCount--;
        // Only the stop that brings the count to zero marks the app as backgrounded; earlier stops
        // just decrement.
        if (activityCount == 0) {
            setInBackground(true);
        }
    }
}
