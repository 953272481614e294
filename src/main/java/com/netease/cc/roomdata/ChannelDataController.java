/*
 * Single process-wide holder for the state of the channel being entered or already joined: room
 * and channel ids, join parameters, password flags, room mode and layout values, plus the helper
 * managers created with it. Callers set the join data with setRoomInfo and the setters, then call
 * requestEnterChannel, which posts EnterRoomEvent(false) and sends the enter-room request over
 * TCP. The reply arrives as an SID512 event with cid 1. It either sets topChannelId and
 * enterRoomSuccess or records password flags, and it posts EnterRoomCallBackEvent. A timeout of
 * the same request is reported and also answered with EnterRoomCallBackEvent. SID6144 events keep
 * the channel name and sub-channel ids current. The static helpers classify the current room from
 * the game type held by the state machine.
 */
package com.netease.cc.roomdata;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cc.activity.solnenia.SolneNiaMasterInfo;
import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.GameTypeAttr;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.LeaveRoomEvent;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.roomdata.winstandard.RoomWinStandardManager;

import app.roomdata.RoomDataTcp;
import app.selradex.playtype.PlayTypeChecks;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.chat3.ChatLimitManager;
import app.cydelia.CydeLiaManager;
import beldalin.BeldaLinManager;
import lordenor.gametype.LordeNorDataManager;
import ui.immersion.ImmersionHelper;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelDataController {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ChannelDataController instance;
    private static final String TAG = "ChannelDataController";
    private SolneNiaMasterInfo solneNiaMasterInfo;
    /**
     * Ids start at 0, which hasRoomAndChannel, isSameChannel and setRoomInfo treat as no room or
     * channel set.
     */
    private int roomId = 0;
    private int channelId = 0;
    private int topChannelId = 0;
    private int subChannelId = 0;
    private int mainChannelId = 0;
    private String channelName = "";
    private String omData = "";
    private String joinToken = "";
    private boolean passwordRequired = false;
    private boolean channelNeedsPassword = false;
    private static final String DEFAULT_JOIN_TYPE = "join";
    private String joinType = DEFAULT_JOIN_TYPE;
    private String joinWords = "";
    private String extraInfo;
    private boolean enterRoomSuccess = false;
    private int channelType;
    /**
     * Video offset is a dimension resource plus the status bar height, computed once here.
     * clearRoomData recomputes it the same way, which undoes any setVideoMarginTop.
     */
    private int videoMarginTop = ResHelper.getDimensionPixelOffset2(com.netease.cc.roomdata.R.dimen.game_room_video_margin_top) + ImmersionHelper.getStatusBarHeight();
    private String roomToken;
    private AtomicBoolean pendingFlag = new AtomicBoolean(false);
    private String requestId;
    private boolean inMultiMode = false;
    /**
     * Starts at 0, but clearRoomData sets it to 3.
     */
    private int roomMode;
    private int seatIndex;
    /**
     * Helper managers built in the constructor and exposed through getters; they live as long as
     * the singleton.
     */
    private BeldaLinManager sessionManager;
    private LordeNorDataManager roomStateMachine;
    private ChatLimitManager audienceManager;
    private CydeLiaManager channelManager;
    private RoomWinStandardManager winStandardManager;

    private ChannelDataController() {
        EventBusRegisterUtil.register(this);
        sessionManager = new BeldaLinManager();
        roomStateMachine = new LordeNorDataManager();
        audienceManager = new ChatLimitManager();
        channelManager = new CydeLiaManager();
        winStandardManager = new RoomWinStandardManager();
    }

    /**
     * Uses the live game type and falls back to the recent one when it is negative. A game type of
     * 0 or below gives false without consulting the config.
     */
    public static boolean isAudioLiveRoom() {
        int gameType = getGameIdOrDefault();
        if (gameType > 0) {
            return GameTypeListConfig.getConfig(String.valueOf(gameType)).isAudioLive();
        }
        return false;
    }

    /**
     * Same fallback and zero check as isAudioLiveRoom, but reads the entertainment-category flag.
     */
    public static boolean isEntCategoryRoom() {
        int gameType = getGameIdOrDefault();
        if (gameType > 0) {
            return GameTypeListConfig.getConfig(String.valueOf(gameType)).isEntCategory();
        }
        return false;
    }

    /**
     * Same fallback and zero check again, reading the fun-live flag.
     */
    public static boolean isFunLiveRoom() {
        int gameType = getGameIdOrDefault();
        if (gameType > 0) {
            return GameTypeListConfig.getConfig(String.valueOf(gameType)).isFunLive();
        }
        return false;
    }

    /**
     * A room in a special mode is never a game room. Otherwise the live game type decides through
     * isGameCategoryType, which also falls back when that type is negative.
     */
    public static boolean isCurrentGameRoom() {
        if (getInstance().isSpecialMode()) { // 特殊模式不是游戏房
            return false;
        }
        int gameType = getGameId();
        return isGameCategoryType(gameType);
    }

    /**
     * 判断gameType是否为游戏直播的房间
     */
    public static boolean isGameCategoryType(int gameType) {
        if (gameType < 0) {
            gameType = getInstance().getRoomStateMachine().getRecentLiveGameType();
        }

        // Stays null when both the given and the recent game type are negative, and the check
        // below treats that as a game room. For example, -1 with a recent type of -1 gives true.
        GameTypeAttr gameTypeAttr = null;
        if (gameType >= 0) {
            gameTypeAttr = GameTypeListConfig.getConfig(String.valueOf(gameType));
        }

        // 未拉取到gameTypeAttr或其类别为空时，认为当前是游戏直播间
        if (gameTypeAttr == null || StringUtils.isEmpty(gameTypeAttr.categoryattr)) {
            return true;
        }

        // 游戏直播类别为游戏
        return gameTypeAttr.isGameCategory();
    }

    /**
     * @return 返回当前直播间的gameId
     */
    public static int getGameId() {
        int gameId = getInstance().getRoomStateMachine().getLiveGameType();
        return gameId;
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static ChannelDataController getInstance() {
        if (instance == null) {
            synchronized (ChannelDataController.class) {
                if (instance == null) {
                    instance = new ChannelDataController();
                }
            }
        }
        return instance;
    }

    /**
     * Creates an empty master info on first use so getUid never meets null. After
     * setMasterInfo(null), the next call builds a fresh one.
     */
    private SolneNiaMasterInfo getMasterInfo() {
        if (solneNiaMasterInfo == null) {
            solneNiaMasterInfo = new SolneNiaMasterInfo();
        }
        return solneNiaMasterInfo;
    }

    public static String getUserKey() {
        return getInstance().getSessionManager().getTopUid();
    }

    /**
     * The result can still be 0 or negative when neither game type is known, and the callers treat
     * that as no game type.
     */
    private static int getGameIdOrDefault() {
        int gameType = getGameId();
        if (gameType < 0) {
            gameType = getInstance().getRoomStateMachine().getRecentLiveGameType();
        }
        return gameType;
    }

    public static CydeLia getCydeLia() {
        return getInstance().getChannelManager().getTheme();
    }

    public static CydeLia getCydeLiaWithContext(Context context) {
        return getInstance().getChannelManager().resolveTheme(context);
    }

    public int getTopChannelId() {
        return this.topChannelId;
    }

    public LordeNorDataManager getRoomStateMachine() {
        return this.roomStateMachine;
    }

    public int getVideoMarginTop() {
        return this.videoMarginTop;
    }

    public int getChannelType() {
        return this.channelType;
    }

    /**
     * Both ids must be non-zero, because 0 is the value clearRoomData restores.
     */
    public boolean hasRoomAndChannel() {
        if (this.channelId == 0 || this.roomId == 0) {
            return false;
        } else {
            return true;
        }
    }

    /** True when the current room's mode is mode. */
    public static boolean isRoomMode(int mode) {
        // Reflects the last setRoomMode, or 3 after clearRoomData.
        return getInstance().roomMode == mode;
    }

    public boolean isSpecialMode() {
        return PlayTypeChecks.isTypeSevenEightOrTen(this.roomMode);
    }

    public boolean isModeSeven() {
        if (this.roomMode == 7) {
            return true;
        }
        return false;
    }

    public boolean isModeEight() {
        if (this.roomMode == 8) {
            return true;
        }
        return false;
    }

    public boolean isFullScreenMode() {
        return this.inMultiMode;
    }

    public boolean isXiaochuangkouJoin() {
        return TextUtils.equals(this.joinType, "mob-xiaochuangkou");
    }

    public boolean isEnterRoomSuccess() {
        return this.enterRoomSuccess;
    }

    public boolean isModeNine() {
        if (this.roomMode == 9) {
            return true;
        }
        return false;
    }

    public boolean isSpecialModeTwo() {
        return PlayTypeChecks.isTypeTen(this.roomMode);
    }

    /**
     * True only when the joined channel is the top channel reported by a successful enter reply. A
     * channel id of 0 never counts, so both ids being 0 gives false.
     */
    public boolean isSameChannel() {
        return this.topChannelId == this.channelId && this.channelId != 0;
    }

    /**
     * mainChannelId becomes non-zero only through an SID6144 cid 94 event that carries a non-zero
     * level2_cid.
     */
    public boolean hasSubChannel() {
        return this.mainChannelId != 0;
    }

    public boolean hasStateMachineRunning() {
        return this.roomStateMachine != null && this.roomStateMachine.isTargetGameType();
    }

    public boolean isModeEleven() {
        if (this.roomMode == 11) {
            return true;
        }
        return false;
    }

    /**
     * Resets the per-room fields, with roomMode set to 3 rather than 0, then resets the channel
     * manager's theme. LeaveRoomEvent is posted before enterRoomSuccess is cleared, so
     * POSTING-mode subscribers still see its old value. topChannelId, the sub-channel ids,
     * joinType, joinWords, extraInfo and seatIndex are left unchanged.
     */
    public void clearRoomData() {
        Logger.infoFormat("TAG_ENTER_EXIT_ROOM", "clear channeldatacontroller data rid %d cid %d", this.roomId, this.channelId);
        this.roomId = 0;
        this.channelId = 0;
        this.omData = "";
        this.joinToken = "";
        this.passwordRequired = false;
        this.channelNeedsPassword = false;
        this.channelName = "";
        this.channelType = 0;
        this.inMultiMode = false;
        this.roomMode = 3;
        EventBus.getDefault().post(new LeaveRoomEvent());
        this.enterRoomSuccess = false;
        this.videoMarginTop = ResHelper.getDimensionPixelOffset2(com.netease.cc.roomdata.R.dimen.game_room_video_margin_top) + ImmersionHelper.getStatusBarHeight();
        this.roomToken = null;
        this.requestId = null;
        resetChannelState();
    }

    /**
     * Clears enterRoomSuccess and posts EnterRoomEvent(false) before sending, so listeners see the
     * pending state first. The outcome comes back later through onEvent(SID512Event) or
     * onEvent(TCPTimeoutEvent). The request uses whatever setRoomInfo and the setters stored.
     */
    public void requestEnterChannel() {
        RoomLogger.log("进房间-req");
        Logger.infoFormat(TAG, "requestEnterChannel roomId " + this.roomId + " channelId " + this.channelId + " jointype " + this.joinType + " joinwords" + this.joinWords, true);
        this.enterRoomSuccess = false;
        EventBus.getDefault().post(new EnterRoomEvent(false));
        RoomDataTcp.sendEnterRoom(this.roomId, this.channelId, this.omData, this.joinToken, this.joinType, this.joinWords);
        ReportUtil.reportBeginJoinRoom(AppContext2.getApplication(), ReportUtil.CHANNEL_TYPE_GAME, String.valueOf(this.roomId), String.valueOf(this.channelId), "", this.joinType);
    }

    public boolean isPasswordRequired() {
        return this.passwordRequired;
    }

    public void setMasterInfo(SolneNiaMasterInfo info) {
        this.solneNiaMasterInfo = info;
    }

    public boolean isChannelNeedsPassword() {
        return this.channelNeedsPassword;
    }

    public void setFullScreenMode(boolean mode) {
        this.inMultiMode = mode;
    }

    public void resetChannelState() {
        channelManager.reset();
    }

    public void setChannelId(int id) {
        this.channelId = id;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public void setChannelName(String name) {
        this.channelName = name;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelNeedsPassword(boolean pwd) {
        this.channelNeedsPassword = pwd;
    }

    public String getJoinToken() {
        return this.joinToken;
    }

    public void setJoinToken(String token) {
        this.joinToken = token;
    }

    public ChatLimitManager getAudienceManager() {
        return this.audienceManager;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setPendingFlag(boolean pendingflag) {
        this.pendingFlag.set(pendingflag);
    }

    public int getSubChannelId() {
        return this.subChannelId;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setRoomToken(String token) {
        this.roomToken = token;
    }

    public String getJoinType() {
        return this.joinType;
    }

    /**
     * The key is not kept here; it is handed to the channel manager, which applies it as the
     * theme.
     */
    public void setChannelKey(String channelkey) {
        channelManager.applyTheme(channelkey);
    }

    public void setRoomId(int id) {
        this.roomId = id;
    }

    public int getUid() {
        return getMasterInfo().uid;
    }

    /**
     * Switching to a different channel discards the join token, but only when a channel was
     * already set. For example, 100 to 200 clears it, while 0 to 200 or 200 to 200 keeps it. Every
     * call also clears enterRoomSuccess.
     */
    public void setRoomInfo(int roomId, int channelId, String jointype, String joinwords, String extraInfo) {
        Logger.info("TAG_ENTER_EXIT_ROOM", "setRoomInfo  roomId " + roomId + " channelId " + channelId + " joinType " + jointype);
        if (channelId != this.channelId && this.channelId != 0) {
            this.joinToken = "";
        }
        this.roomId = roomId;
        this.channelId = channelId;
        this.joinType = jointype;
        this.joinWords = joinwords;
        this.enterRoomSuccess = false;
        this.extraInfo = extraInfo;
    }

    public BeldaLinManager getSessionManager() {
        return this.sessionManager;
    }

    public void setPasswordRequired(boolean isRequired) {
        this.passwordRequired = isRequired;
    }

    public void setOmData(String omData) {
        Logger.debug("omDataTcp", ">>>>>>>>>>>>> " + omData);
        this.omData = omData;
    }

    /**
     * Runs on an event-bus background thread. cid 19 sets only the channel name, from ch_name. cid
     * 94 also resolves the sub-channel ids. Other cids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        int cid = event.cid;
        if (cid != 19) {
            if (cid == 94) {
                int level1_cid = event.mData.mJsonData.optInt("level1_cid");
                int level2_cid = event.mData.mJsonData.optInt("level2_cid");
                int cid2 = event.mData.mJsonData.optInt("cid");
                // For example, cid 30 with level1 10 and level2 20 gives main 30 and sub 20. cid
                // 30 with level1 10 and level2 0 gives main 0 and sub 30. Both levels zero clears
                // both ids.
                if (level2_cid != 0) {
                    this.mainChannelId = cid2;
                    this.subChannelId = level2_cid;
                } else if (level1_cid != 0) {
                    this.mainChannelId = 0;
                    this.subChannelId = cid2;
                } else {
                    this.mainChannelId = 0;
                    this.subChannelId = 0;
                }
                this.channelName = event.mData.mJsonData.optString("chname");
            }
        } else {
            this.channelName = event.mData.mJsonData.optString("ch_name");
        }
    }

    public void setRoomMode(int mode) {
        this.roomMode = mode;
    }

    public int getSeatIndex() {
        return this.seatIndex;
    }

    public void setVideoMarginTop(int margintop) {
        this.videoMarginTop = margintop;
    }

    /**
     * Returns "-2" in place of a null or empty token, so callers always get a non-empty string.
     */
    public String getRoomToken() {
        if (StringUtils.isEmpty(this.roomToken)) {
            return "-2";
        }
        return this.roomToken;
    }

    public void setChannelType(int type) {
        this.channelType = type;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public String getOmData() {
        return this.omData;
    }

    /**
     * Created on first use; the same id is returned until clearRoomData sets it back to null.
     */
    public String getRequestId() {
        if (this.requestId == null) {
            this.requestId = UUID.randomUUID().toString();
        }
        return this.requestId;
    }

    public CydeLiaManager getChannelManager() {
        return channelManager;
    }

    public int getRoomMode() {
        return this.roomMode;
    }

    public RoomWinStandardManager getWinStandardManager() {
        return winStandardManager;
    }

    /**
     * Runs on the posting thread. Only cid 1, the enter-room reply, is handled, and result
     * defaults to -1 when the field is absent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SID512Event event) {
        int cid = event.cid;
        if (cid == 1) {
            RoomLogger.log("进房间-Resp");
            int result = event.mData.mJsonData.optInt("result", -1);
            Logger.infoFormat(TAG, "enter room response result " + result, true);
            String channeltype = ReportUtil.CHANNEL_TYPE_GAME;
            // On success, topcid (0 if absent) and enterRoomSuccess are stored before
            // EnterRoomEvent(true) is posted, so its subscribers see the new state.
            if (result == 0) {
                this.topChannelId = event.mData.mJsonData.optInt("topcid", 0);
                this.enterRoomSuccess = true;
                EventBus.getDefault().post(new EnterRoomEvent(true));
            } else {
                String reason = event.mData.mJsonData.optString("reason");
                ReportUtil.reportEnterRoomFailed(AppContext2.getApplication(), channeltype,
                        String.valueOf(this.roomId), String.valueOf(this.channelId), "", reason,
                        String.valueOf(result), TCPClient.getInstance().isConnected());
                // 770 is the only failure that updates the two password flags, each set when its
                // field equals 1. Other failures leave both flags as they were.
                if (770 == result) {
                    this.passwordRequired = event.mData.mJsonData.optInt("pass_word") == 1;
                    this.channelNeedsPassword = event.mData.mJsonData.optInt("join_channel_need_pwd") == 1;
                }
            }
            // Posted for success and failure alike, carrying the raw reply, and followed by the
            // join-result report.
            EventBus.getDefault().post(new EnterRoomCallBackEvent(event.mData));
            ReportUtil.reportJoinRoomResult(AppContext2.getApplication(), channeltype, String.valueOf(result), String.valueOf(this.roomId), String.valueOf(this.channelId), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts of the enter-room request, sid 512 and cid 1, are handled.
        if (event.sid == 512 && event.cid == 1) {
            Logger.verbose(TAG, "enter room timeout " + event.jsonData.mJsonData, true);
            int roomId = 0;
            int channelId = 0;
            try {
                // Read into a temporary so that roomId is assigned only after cid has also been
                // read, since getInt throws on a missing key.
                int parsedRoomId = event.jsonData.mJsonData.getInt("roomId");
                channelId = event.jsonData.mJsonData.getInt("cid");
                roomId = parsedRoomId;
            } catch (Exception e) {
                // both ids stay 0 when either one is missing
                channelId = 0;
            }
            // The failure is reported only when at least one id is non-zero, but the callback
            // event below is posted in every case.
            if (roomId != 0 || channelId != 0) {
                String roomIdstring = String.valueOf(roomId);
                String channelIdString = String.valueOf(channelId);
                String reason = "enter room time out";
                String result = String.valueOf(-1001);
                String channelType = ReportUtil.CHANNEL_TYPE_GAME;
                ReportUtil.reportJoinRoomResult(AppContext2.getApplication(), channelType, result, roomIdstring, channelIdString, "");
                ReportUtil.reportEnterRoomFailed(AppContext2.getApplication(), channelType, roomIdstring, channelIdString,
                        "", reason, result, TCPClient.getInstance().isConnected());
            }
            // Unlike the reply path, this passes true instead of the reply data.
            EventBus.getDefault().post(new EnterRoomCallBackEvent(true));
        }
    }
}
