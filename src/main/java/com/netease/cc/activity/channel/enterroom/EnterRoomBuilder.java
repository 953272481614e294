/*
 * Collects the parameters for entering a live room through chained setters, then enter() decides
 * whether and how to proceed. enter() drops calls that follow the previous one within 600 ms and
 * reads the room type and channel from an attached Intent. When the type is still the -1000
 * unknown marker, it sends a TCP request for the type and resumes through continueEnter on
 * response or timeout. enterIfAllowed lets unknown types through, checks known ones against
 * PlayTypeChecks and shows a dialog for unsupported ones. launchRoom then passes the builder to
 * the static globalListener and notifies CcSchemeHelper. globalListener and lastClickTime are
 * static and shared by every builder.
 */
package com.netease.cc.activity.channel.enterroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import enterroom.callback.EnterRoomCallback;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.selradex.playtype.PlayTypeChecks;

/**
 * 进入直播间的参数构建器，房间类型未知时先请求房间类型再进入
 */
public class EnterRoomBuilder {


    public static final String LOG_TAG = "EnterRoomBuilder";


    /**
     * Window in milliseconds within which a further enter() call is ignored.
     */
    private static final long THROTTLE_MS = 600L;
    /**
     * Shared by all builders; if it is unset, launchRoom still notifies CcSchemeHelper but hands
     * the builder to nobody.
     */
    public static EnterRoomCallback globalListener;
    // 房间ID
    public int roomId;
    // 艺人ccid
    public int ccid = 0;
    public int channelId;
    // 艺人uid
    public int anchorUid = 0;
    public String joinType = "join";
    public String streamName = "";
    public String videoTitle = "";
    public IntentPath intentPath = IntentPath.REDIRECT_DEFAULT;
    public boolean newTask = false;
    public String coverUrl = "";
    public String tabId;
    public String aggrId;
    public String activityId;
    public String playId;
    public String dispatchKey;
    public String joinWords;
    public int zalreBexDispatchUid;
    public int gameType;
    public String purl;
    public int ptype;
    public String recToken;
    public String nickname;
    public Map<String, String> extras;
    public WeakReference<Activity> activityRef;
    /**
     * Wall-clock time of the last enter() call, or -1 before any call.
     */
    public long startTime;
    /**
     * Room type as it stood when enter() ran, before any TCP lookup, so -1000 here means the type
     * had to be requested.
     */
    public int lastRoomType;
    public Context context;
    // 直播间类型
    public int roomType;
    public Intent intent;
    /**
     * Static, so a tap on one builder also throttles any other builder used right after.
     */
    private static long lastClickTime; // 上次进房的时间，用于防止快速重复点击

    public EnterRoomBuilder(Context context) {
        this.context = context;
        // -1000 marks an unknown room type throughout this class.
        roomType = -1000;
        intent = null;
        extras = new HashMap<>();
        startTime = -1;
        lastRoomType = -1000;
        // -1 is never reported by itself; only setGameType runs the illegal-value check.
        gameType = -1;
    }

    public static void setGlobalListener(EnterRoomCallback listener) {
        globalListener = listener;
    }

    private void reportIllegalGameType() {
        // Zero and negative values count as illegal.
        if (gameType <= 0) {
            try {
                // The exception is thrown and caught at once so that Logger.warn receives it with
                // the message. The finally block then reports the room, channel, anchor and join
                // type.
                throw new IllegalArgumentException(StringUtils.concat("enter room with illegal data!  gameType: ", String.valueOf(gameType)));
            } catch (Exception e) {
                Logger.warn(LOG_TAG, e);
            } finally {
                List<String> payloads = new ArrayList<>();
                payloads.add("rid=" + roomId);
                payloads.add("cid=" + channelId);
                payloads.add("uid=" + anchorUid);
                payloads.add("anchor_ccid=" + ccid);
                payloads.add("type=" + joinType);
                ReportUtil.submitReport(context, "enter_room_illegal_data_gametype", payloads);
            }
        }
    }

    /**
     * Static entry point the TCP callbacks use to resume with the builder after the room type
     * lookup.
     */
    public static void continueEnter(EnterRoomBuilder builder) {
        builder.enterIfAllowed();
    }

    private boolean checkRoomTypeSupported(Context context, int roomType) {
        Logger.info("TAG_ENTER_EXIT_ROOM", "check room type %d if support", this.roomType);

        // Only types accepted by PlayTypeChecks pass. The argument, not the field, is checked,
        // although both logs print the field.
        boolean supported = PlayTypeChecks.isTypeSevenEightOrEleven(roomType);

        if (!supported) {
            // The dialog needs an Activity, so a non-Activity context is replaced by the current
            // top activity.
            Context showContext = (context instanceof Activity) ? context : AppContext2.getTopActivity();
            Logger.info("TAG_ENTER_EXIT_ROOM", "room type id not support", this.roomType);
            new AlertDialog2.AlertDialogBuilder(showContext).setMessageText("此客户端不支持此类房间，请使用CC直播客户端").setPositiveTextRes(R.string.btn_confirm).setPositiveDismissListener(
                    EnterRoomBuilder::dismissDialog).setPositiveFocus().setCancelable3(true).setCanceledOnTouchOutside2(true).build().show();
            return false;
        }
        return true;
    }

    private void enterIfAllowed() {
        // An unknown type skips the check, so entry still proceeds after a lookup timeout or after
        // a response without a type.
        if (roomType == -1000 || checkRoomTypeSupported(context, roomType)) {
            launchRoom();
        }
    }


    private void launchRoom() {
        // The global listener is called before CcSchemeHelper. Any Throwable from the scheme
        // helper is swallowed, so it cannot break entry.
        if (globalListener != null) {
            globalListener.onEnterRoom(this);
        }
        try {
            // The Activity is held weakly, so it may already be collected, and in that case the
            // scheme helper is skipped.
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    CcSchemeHelper.onEnterRoom(activity);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 设置房间ID
     *
     * @param roomId    房间ID
     * @param channelId 房间channelID
     * @return 当前builder
     */
    public EnterRoomBuilder setRoomIds(int roomId, int channelId) {
        this.roomId = roomId;
        this.channelId = channelId;
        return this;
    }

    /**
     * 设置房间ID
     *
     * @param sRoomId    房间ID
     * @param sChannelId 房间channelID
     * @return 当前builder
     */
    public EnterRoomBuilder setRoomIdsFromStrings(String sRoomId, String sChannelId) {
        this.roomId = StringUtils.toInt(sRoomId);
        this.channelId = StringUtils.toInt(sChannelId);
        return this;
    }

    /**
     * 设置直播间类型
     *
     * @param roomType 直播间类型
     * @return 当前builder
     */
    public EnterRoomBuilder setRoomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public EnterRoomBuilder setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public EnterRoomBuilder setAnchorUid(int anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    public EnterRoomBuilder setVideoTitle(String s) {
        this.videoTitle = s;
        return this;
    }

    public EnterRoomBuilder setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public EnterRoomBuilder setAggrId(String aggrId) {
        this.aggrId = aggrId;
        return this;
    }

    /**
     * 设置昵称、类型、图片
     *
     * @param nickname 昵称
     * @param ptype    类型
     * @param purl     图片地址
     * @return 当前builder
     */
    public EnterRoomBuilder setNicknamePtypePurl(String nickname, int ptype, String purl) {
        this.nickname = nickname;
        this.ptype = ptype;
        this.purl = purl;
        return this;
    }

    public EnterRoomBuilder setCcid(int ccid) {
        this.ccid = ccid;
        return this;
    }

    public EnterRoomBuilder setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public EnterRoomBuilder putExtra(String key, String value) {
        // A repeated key replaces the earlier value.
        extras.put(key, value);
        return this;
    }

    public EnterRoomBuilder setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    public void enter() {
        // Throttling comes before the context check, so even a call rejected for a null context
        // resets the click timer.
        if (isThrottled()) {
            return;
        }
        // 检测当前对象是否已经有了context
        if (context == null) {
            return;
        }
        // Intent extras override earlier setters: a missing room type extra gives -1000, and a
        // missing channel extra resets channelId to 0.
        if (intent != null) {
            roomType = intent.getIntExtra("key_room_type", -1000);
            channelId = intent.getIntExtra("channelid", 0);
        }
        startTime = System.currentTimeMillis();
        this.lastRoomType = roomType;
        if (roomType == -1000) {
            JsonData jsonData = JsonData.obtain();
            try {
                // A failed put is ignored and the request is still sent.
                jsonData.mJsonData.put("cid", channelId);
            } catch (Exception e) {

            }
            Logger.info("TAG_ENTER_EXIT_ROOM", "unknown room type, request first %s",
                    channelId);
            TcpHelper.getInstance().send(LOG_TAG, 513, 49,
                    jsonData, false, true, 1000, new TcpResponseHandler() {
                        @Override
                        public void onResponse(String tag, int i, int i2, JsonData jsonData) {
                            // The type comes from data.type, and missing data or a missing field
                            // leaves -1000. The result is written back into the intent, so later
                            // readers of the intent see the resolved type.
                            JSONObject optJSONObject = jsonData.mJsonData.optJSONObject("data");
                            Logger.info(LOG_TAG, "get room type : %s", optJSONObject);
                            if (optJSONObject != null) {
                                roomType = optJSONObject.optInt("type", -1000);
                            }
                            if (intent != null) {
                                intent.putExtra("key_room_type", roomType);
                            }
                            continueEnter(EnterRoomBuilder.this);
                        }

                        @Override
                        public void onTimeout(String tag, int i, int i2) {
                            Logger.log(LOG_TAG, "get room type timeout");
                            // On timeout the type stays -1000, so enterIfAllowed launches without
                            // the support check.
                            continueEnter(EnterRoomBuilder.this);
                        }
                    });
            // Entry continues asynchronously from the TCP callbacks.
            return;
        }
        Logger.info("TAG_ENTER_EXIT_ROOM", "known room type %d, enter now", roomType);
        enterIfAllowed();
    }


    /**
     * 设置gameType，非法值会上报
     *
     * @param gameType 设置类型
     * @return 当前builder
     */
    public EnterRoomBuilder setGameType(int gameType) {
        this.gameType = gameType;
        reportIllegalGameType();
        return this;
    }

    /**
     * 获取推荐系统token，为空时返回 "-2"
     *
     * @return 推荐token
     */
    public String getRecToken() {
        // An empty token is replaced by the literal "-2".
        return StringUtils.isEmpty(recToken) ? "-2" : recToken;
    }

    public EnterRoomBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public EnterRoomBuilder setIntentPath(IntentPath intentPath) {
        this.intentPath = intentPath;
        return this;
    }

    public EnterRoomBuilder setJoinWords(String joinWords) {
        this.joinWords = joinWords;
        return this;
    }

    public EnterRoomBuilder setJoinType(String joinType) {
        // Blank input restores the default "join".
        this.joinType = StringUtils.isBlank(joinType)
                ? "join"
                : joinType;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EnterRoomBuilder{");
        sb.append("mContext=").append(context);
        sb.append(", mRoomId=").append(roomId);
        sb.append(", mChannelId=").append(channelId);
        sb.append(", mCCid=").append(ccid);
        sb.append(", mAnchorUid=").append(anchorUid);
        sb.append(", mJoinType='").append(joinType).append('\'');
        sb.append(", mStreamName='").append(streamName).append('\'');
        sb.append(", mVideoTitle='").append(videoTitle).append('\'');
        sb.append(", mIntentPath=").append(intentPath);
        sb.append(", mNewTask=").append(newTask);
        sb.append(", mCoverUrl='").append(coverUrl).append('\'');
        sb.append(", tabId='").append(tabId).append('\'');
        sb.append(", aggrId='").append(aggrId).append('\'');
        sb.append(", mActivityId='").append(activityId).append('\'');
        sb.append(", mPlayId='").append(playId).append('\'');
        sb.append(", mJoinWords='").append(joinWords).append('\'');
        sb.append(", zalreBexDispatchUid=").append(zalreBexDispatchUid);
        sb.append(", gameType=").append(gameType);
        sb.append(", purl='").append(purl).append('\'');
        sb.append(", ptype=").append(ptype);
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", recToken='").append(recToken).append('\'');
        sb.append(", zalreBexDispatchUid='").append(zalreBexDispatchUid).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public EnterRoomBuilder setNewTask() {
        this.newTask = true;
        return this;
    }

    public EnterRoomBuilder setZalreBexDispatchUid(int zalreBexDispatchUid) {
        this.zalreBexDispatchUid = zalreBexDispatchUid;
        return this;
    }

    public EnterRoomBuilder setPlayIdValue(String playId) {
        this.playId = playId;
        return this;
    }

    public EnterRoomBuilder setDispatchKey(String dispatchKey) {
        this.dispatchKey = dispatchKey;
        return this;
    }

    public EnterRoomBuilder setRecTokenValue(String recToken) {
        this.recToken = recToken;
        return this;
    }

    private static boolean isThrottled() {
        // For example, a first call at uptime 10000 stores that time and passes. A call at 10400
        // (interval 400) is blocked, and one at 11100 (interval 700) passes. Every call, blocked
        // or not, stores its time, so taps every 500 ms stay blocked.
        long last = lastClickTime;
        // 第一次从0开始，保证能够点击第一次
        if (last == 0L) {
            lastClickTime = SystemClock.uptimeMillis();
            return false;
        } else {
            // uptimeMillis is monotonic, so wall-clock changes cannot affect the interval.
            long curr = SystemClock.uptimeMillis();
            long interval = curr - lastClickTime;
            lastClickTime = curr;
            return (interval <= THROTTLE_MS);
        }
    }

    /**
     * Matches the dismiss-listener signature and only closes the dialog; the button action is
     * ignored.
     */
    private static void dismissDialog(ActionDialog dialog,
                                      ActionDialog.ButtonAction buttonAction) {
        dialog.dismiss();
    }
}
