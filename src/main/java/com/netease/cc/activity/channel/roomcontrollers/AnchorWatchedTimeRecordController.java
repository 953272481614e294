/*
 * Measures how long the current user stays in a room and reports it over TCP. startRecord captures
 * the uid and top speaker on creation or activity start. A game-type change queues a main-thread
 * message that refreshes the record's total seconds. stopRecord adds a final total, reports it,
 * clears state and resets the shared TimestampHolder times. Every record step needs both canRecord
 * and isRoomOwner, so it also depends on the counting flag set from room-entry events. onCreate
 * must run before any stop or logout event, because clearRecord uses the handler that onCreate
 * creates.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.tcpclient.ChannelTcpSender;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.timing2.TimestampHolder;
import app.component.ServiceRegistry;
import channel.message.TimeRecordModel;
import lordenor.gametype.GameTypeEvent;
import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorWatchedTimeRecordController implements ServiceRegistry.ServiceLifecycle {
    public static final String TAG = "AnchorWatchedTimeRecordController";
    /**
     * The only message the callback acts on; it is posted by the game-type event handler.
     */
    private static final int MSG_REFRESH_RECORD = 5;
    /**
     * Reused across sessions: resetRecordModel creates it once and afterwards resets it in place.
     */
    private TimeRecordModel recordModel;
    private int gameTypeOld;

    /**
     * Uid captured by startRecord while TCP login holds; empty means no session, which makes
     * canRecord fail.
     */
    private String userUid = "";
    private long startTime = System.currentTimeMillis();
    /**
     * Uid of the top speaker last seen; a change of speaker restarts secondTimeMs.
     */
    private String currentSpeakerUid = null;
    private Handler handler;
    /**
     * Runs on the main looper. For a refresh it updates totalTime, stores the current game type as
     * the new baseline so later events for the same type do nothing, and marks secondTimeMs.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            long currentTimeMillis = System.currentTimeMillis();
            if (message.what == MSG_REFRESH_RECORD) {
                addRecord(currentTimeMillis);
                gameTypeOld = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
                TimestampHolder.getInstance().secondTimeMs = currentTimeMillis;
            }
            return false;
        }
    };

    /**
     * The total is added before reporting so the report carries it, and the record is cleared only
     * afterwards. Resetting both timestamps to the stop time makes the next session measure from
     * here rather than from the earlier start.
     */
    private void stopRecord() {
        long currentTimeMillis = System.currentTimeMillis();
        if (canRecord() && isRoomOwner()) {
            addRecord(currentTimeMillis);
            reportRecord(currentTimeMillis);
        }
        clearRecord();
        TimestampHolder.getInstance().startTimeMs = currentTimeMillis;
        TimestampHolder.getInstance().secondTimeMs = currentTimeMillis;
    }

    /**
     * totalTime is whole seconds since startTimeMs; for example, startTimeMs 10,000 and now 70,500
     * give 60. Nothing changes unless a session is active, the model exists and secondTimeMs is
     * set, and a zero startTimeMs leaves totalTime as it was.
     */
    private void addRecord(long currentTimeMillis) {
        if (canRecord() && isRoomOwner()) {
            if (recordModel != null && TimestampHolder.getInstance().secondTimeMs != 0L) {
                startTime = currentTimeMillis;
                if (TimestampHolder.getInstance().startTimeMs != 0) {
                    recordModel.totalTime = (startTime - TimestampHolder.getInstance().startTimeMs) / 1000;//该次总时长
                }
            }
        } else {
            Logger.info(TAG, "addRecord fail RecordTimeManager.getInstance().enterRoomDone = " + TimestampHolder.getInstance().counting + "   UserDataManager.getUserUIDStr() = " + UserDataManager.getUidStr() + "  userUid=" + formatUid(userUid));
        }
    }

    /**
     * True only while counting is on and the uid captured at start still matches the current
     * login, so switching account stops recording.
     */
    private boolean isRoomOwner() {
        return TimestampHolder.getInstance().counting && userUid.equals(UserDataManager.getUidStr());
    }

    /**
     * Needs a captured uid, a live TCP login and a non-empty current uid.
     */
    private boolean canRecord() {
        return StringUtils.isNotEmpty(userUid) && UserConfig.isTcpLogin() && StringUtils.isNotEmpty(UserDataManager.getUidStr());
    }

    /**
     * Drops pending refresh messages and empties userUid, so later addRecord calls fail canRecord
     * until startRecord runs again.
     */
    private void clearRecord() {
        Logger.info(TAG, "clearRecord ");
        handler.removeCallbacksAndMessages(null);
        userUid = "";
        resetRecordModel();
    }

    private String formatUid(String uid) {
        return StringUtils.isNotEmpty(uid) ? uid : "  ";
    }

    /**
     * The uid is taken only while TCP login holds; otherwise the previous value stays. Speaker
     * tracking is skipped while the session manager reports the session blocked.
     */
    private void startRecord(long currentTime) {
        if (UserConfig.isTcpLogin()) {
            userUid = UserDataManager.getUidStr();
        }
        if (!ChannelDataController.getInstance().getSessionManager().isBlocked()) {
            updateSpeaker(currentTime);
        }

        resetRecordModel();
    }

    private void resetRecordModel() {
        if (recordModel == null) {
            recordModel = new TimeRecordModel();
        } else {
            recordModel.reset();
        }
    }

    /**
     * Removes this service from the registry; ExitChannelEvent calls it on a complete leave.
     */
    public static void release() {
        ServiceRegistry.removeService(AnchorWatchedTimeRecordController.class);
    }

    /**
     * Sends the whole model, then empties cachedRecords so the same entries are not sent again.
     * The logged time is milliseconds since secondTimeMs.
     */
    private void reportRecord(long currentTime) {
        Logger.info(TAG, "reportRecord time=" + (currentTime - TimestampHolder.getInstance().secondTimeMs) + "  currentTime=" + currentTime + "  startTime=" + TimestampHolder.getInstance().secondTimeMs + "  currentSpeakerUid=" + formatUid(currentSpeakerUid) + "  userUid=" + formatUid(userUid));
        //上报
        ChannelTcpSender.getInstance(AppContext2.getApplication()).reportRoomTimeRecord(recordModel);
        if (recordModel != null) {
            recordModel.cachedRecords.clear();
        } else {
            Logger.error(TAG, "recordModel = null!!");
        }
    }

    /**
     * A new or first top speaker, or no speaker at all, restarts secondTimeMs at currentTime; the
     * same speaker keeps the earlier mark.
     */
    private void updateSpeaker(long currentTime) {
        SpeakerModel currentSpk = ChannelDataController.getInstance().getSessionManager().getTopSpeaker();
        if (currentSpk != null) {
            if (currentSpeakerUid == null || !currentSpeakerUid.equals(currentSpk.uid)) {
                currentSpeakerUid = currentSpk.uid;
                TimestampHolder.getInstance().secondTimeMs = currentTime;
            }
        } else {
            currentSpeakerUid = null;
            TimestampHolder.getInstance().secondTimeMs = currentTime;
        }
    }

    /**
     * counting starts from whether room entry already succeeded, so a room entered before this
     * service existed is counted at once.
     */
    @Override
    public void onCreate() {
        startRecord(System.currentTimeMillis());
        EventBusRegisterUtil.register(this);
        handler = new Handler(Looper.getMainLooper(), callback);
        TimestampHolder.getInstance().setCounting(ChannelDataController.getInstance().isEnterRoomSuccess());
    }

    /**
     * Restarts the session and takes the current game type as the baseline that GameTypeEvent
     * compares against; reportTimeInterval is only logged.
     */
    public void onActivityStart(int reportTimeInterval) {
        startRecord(System.currentTimeMillis());
        gameTypeOld = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        Logger.info(TAG, "activityStart reportTimeInterval = " + reportTimeInterval + "  isVideoPlaying = " + false);
    }

    /**
     * counting is cleared only after stopRecord, because isRoomOwner needs it true for the final
     * add and report.
     */
    @Override
    public void onStop() {
        stopRecord();
        TimestampHolder.getInstance().setCounting(false);
        currentSpeakerUid = null;
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Seconds between thirdTimeMs and lastTimeMs; for example, 90,000 ms apart gives 90. Returns 0
     * when thirdTimeMs is unset or lastTimeMs is not later.
     */
    public int getWatchedSeconds() {
        if (TimestampHolder.getInstance().thirdTimeMs != 0 && TimestampHolder.getInstance().lastTimeMs - TimestampHolder.getInstance().thirdTimeMs > 0) {
            return (int) (TimestampHolder.getInstance().lastTimeMs - TimestampHolder.getInstance().thirdTimeMs) / 1000;
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        Logger.info(TAG, "LoginFailEvent");
        clearRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        Logger.info(TAG, "LoginOutEvent ");
        clearRecord();
    }

    /**
     * Only a real change from gameTypeOld queues a refresh, and the refresh itself runs in the
     * handler callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.info("TAG_GAME_TYPE_CHANGE", "AnchorWatchedTimeRecordController, RoomGameTypeChangeEvent");
        int playingGameTypeNew = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        if (gameTypeOld != playingGameTypeNew) {
            handler.obtainMessage(MSG_REFRESH_RECORD).sendToTarget();
        }
    }

    /**
     * Only a complete leave releases the service; a partial exit keeps recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitChannelEvent event) {
        if (event != null && event.leaveCompletely) {
            Logger.info(TAG, "ExitChannelEvent");
            release();
        }
    }

    /**
     * POSTING delivers on the sender's thread, so counting is set without a thread switch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EnterRoomEvent event) {
        if (event != null) {
            Logger.info(TAG, "handleEnterRoomEvent in Thread id = " + Thread.currentThread().getId() + "  event.enterRoomDone =" + event.enterRoomDone);
            TimestampHolder.getInstance().setCounting(event.enterRoomDone);
        }
    }
}
