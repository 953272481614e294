/*
 * Holds per-room data: video size, anchor ids and three game-type values, live, consume and recent
 * live. The constructor registers the instance with the event bus, so two handlers keep the game
 * types current. A background-thread handler applies change broadcasts. A main-thread handler
 * applies the room properties that arrive on entry. Both post a GameTypeEvent when values change.
 * The game-type fields are volatile and every writer is synchronized, so getters on any thread see
 * the latest values.
 */
package lordenor.gametype;

import android.text.TextUtils;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.StringUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播间的视频管理类
 */
public class LordeNorDataManager {
    /**
     * Marks a game type as not yet known; GameTypeEvent's no-argument constructor leaves its field
     * at the same value.
     */
    public static final int UNSET = -1;

    /** 视频的宽高 */
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Volatile because the handlers write from the main thread and a background thread while the
     * getters may be called from anywhere.
     */
    private volatile int consumeGameType = UNSET;

    private volatile int liveGameType = UNSET;
    /**
     * Only the two event handlers change this; resetData2 leaves it, so isTargetGameType can still
     * match after a reset.
     */
    private volatile int recentLiveGameType = UNSET;

    /** 主播的 CC 号和 uid，进房时由房间参数给出 */
    private int anchorCcid = 0;
    private int anchorUid = 0;

    public LordeNorDataManager() {
        // Registration happens here, so an instance starts receiving SID517Event and SID512Event
        // as soon as it is built.
        EventBusRegisterUtil.register(this);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getConsumeGameType() {
        return consumeGameType;
    }

    public int getLiveGameType() {
        return liveGameType;
    }

    public int getAnchorCcid() {
        return anchorCcid;
    }

    public void setAnchorCcid(int anchorCcid) {
        this.anchorCcid = anchorCcid;
    }

    public int getAnchorUid() {
        return anchorUid;
    }

    public LordeNorDataManager setAnchorUid(int anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    public int getRecentLiveGameType() {
        return recentLiveGameType;
    }

    /**
     * Compares the decimal text of each type with "65005", checking live first and then recent.
     * For example, live = UNSET and recent = 65005 gives true.
     */
    public boolean isTargetGameType() {
        if (liveGameType != UNSET && "65005".equals(String.valueOf(liveGameType))) {
            return true;
        } else if (recentLiveGameType != UNSET && "65005".equals(String.valueOf(recentLiveGameType))) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized with the handlers, so a reset cannot land halfway through an update. It clears
     * size, consume and live types only.
     */
    public synchronized LordeNorDataManager resetData2() {
        Logger.infoWithFlag("video", "LordeNorDataManager resetData()", true);
        resetVideoSize();
        consumeGameType = UNSET;
        liveGameType = UNSET;
        return this;
    }

    /**
     * Not synchronized; the size fields are plain ints set through the chained setters.
     */
    public LordeNorDataManager resetVideoSize() {
        videoWidth = 0;
        videoHeight = 0;
        return this;
    }

    public LordeNorDataManager setVideoWidth(int width) {
        videoWidth = width;
        return this;
    }

    public LordeNorDataManager setVideoHeight(int height) {
        videoHeight = height;
        return this;
    }

    public synchronized LordeNorDataManager setLiveGameType(int liveGameType) {
        this.liveGameType = liveGameType;
        Logger.infoWithFlag("CHANNEL", "LordeNorDataManager setGameType(" + this.liveGameType + ")", true);
        return this;
    }

    /**
     * BACKGROUND mode runs this off the main thread, and synchronized keeps it from overlapping
     * the main-thread handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEvent(SID517Event event) {
        // Only cid 32821 is handled; any other cid returns with nothing changed.
        if (event.cid == 32821) {
            Logger.info("TAG_GAME_TYPE_CHANGE", String.format("CID_517_32821_GAME_TYPE_CHANGE, event = %s", event.toString()));
            if (event.isSuccessful()) {
                try {
                    // A payload without a "data" object changes nothing.
                    JSONObject jsonData = event.mData.mJsonData.optJSONObject("data");
                    if (jsonData == null) {
                        return;
                    }
                    String source = jsonData.optString("source");
                    String reason = jsonData.optString("reason");
                    // optInt yields 0 for a missing key, so an absent live_gametype reads as 0,
                    // not UNSET.
                    final int live_gametype = jsonData.optInt("live_gametype");
                    final int cid = jsonData.optInt("cid");

                    final int currentChannelId = ChannelDataController.getInstance().getChannelId();
                    // The consume type is taken from every successful payload, before the cid
                    // comparison below.
                    this.consumeGameType = jsonData.optInt("consume_gametype");
                    Logger.info("TAG_GAME_TYPE_CHANGE",
                                String.format(Locale.getDefault(),
                                          "CID_517_32821_GAME_TYPE_CHANGE, source = %s, reason = %s, live_gametype = %d, consume_gametype = %d",
                                          source, reason, live_gametype, consumeGameType));

                    // Live and recent types change only when the live type differs and the
                    // payload's cid is the current channel. Example: stored 0, payload 5 for the
                    // current channel updates and posts; a second payload of 5 posts nothing.
                    if (liveGameType != live_gametype
                                && currentChannelId == cid) {
                        liveGameType = live_gametype;
                        recentLiveGameType = (jsonData.optInt("recent_live_gametype", LordeNorDataManager.UNSET));
                        // This event carries the default gameType of -1, so subscribers must read
                        // the new values from the getters.
                        EventBus.getDefault().post(new GameTypeEvent());
                        Logger.info("TAG_GAME_TYPE_CHANGE", "CID_517_32821_GAME_TYPE_CHANGE, mLiveGameType change");
                    }
                } catch (Exception e) {
                    // Any parsing failure is logged and swallowed, leaving the fields as they were
                    // when it was thrown.
                    Logger.error("TAG_GAME_TYPE_CHANGE", "CID_517_32821_GAME_TYPE_CHANGE_BC exception = " + e);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(SID512Event event) {
        try {
            // Only successful cid 32780 events are read.
            if (event.isSuccessful() && event.cid == 32780) {
                JSONObject props = event.mData.mJsonData.optJSONObject("props");
                final int currentChannelId = ChannelDataController.getInstance().getChannelId();
                // The channel id comes from the top-level JSON, not from props.
                final int channelId = event.mData.mJsonData.optInt("cid");

                if (props == null) {
                    return;
                }
                // The props value under "20008" is itself a JSON string, parsed below; an empty or
                // missing value stops here.
                String decodeGameDecorator = props.optString("20008");
                if (TextUtils.isEmpty(decodeGameDecorator)) {
                    return;
                }

                Logger.info("TAG_GAME_TYPE_CHANGE",
                            String.format(Locale.getDefault(),
                                          "CID512EnterRoomProtocol.CID_512_32780, currentChannelId = %d, channelId = %d",
                                          currentChannelId, channelId));
                JSONObject gameDecoratorJson = StringUtils.parseJsonObject(decodeGameDecorator);
                // An unparseable string or a room other than the current channel ends handling
                // with nothing changed.
                if (gameDecoratorJson == null || currentChannelId != channelId) {
                    return;
                }
                Logger.info("TAG_GAME_TYPE_CHANGE", "CID512EnterRoomProtocol.CID_512_32780, 20008 = " + gameDecoratorJson.toString());

                // Both keys must be present and non-null; the recent type is optional and falls
                // back to UNSET.
                if (gameDecoratorJson.isNull("consume_gametype") || gameDecoratorJson.isNull("live_gametype")) {
                    return;
                }

                final int curLiveGameType = gameDecoratorJson.optInt("live_gametype");
                final int curConsumeGameType = gameDecoratorJson.optInt("consume_gametype");
                final int curRecentLiveGameType = gameDecoratorJson.optInt("recent_live_gametype",
                                                                           LordeNorDataManager.UNSET);

                // 数据不同时需要进行设置，同一个就不重复赋值
                boolean gameTypeChanged =
                            curLiveGameType != liveGameType
                                        || curConsumeGameType != consumeGameType
                                        || curRecentLiveGameType != recentLiveGameType;

                // A difference in any one of the three replaces all three together.
                if (gameTypeChanged) {
                    liveGameType = curLiveGameType;
                    consumeGameType = curConsumeGameType;
                    recentLiveGameType = curRecentLiveGameType;
                    // Unlike the broadcast path, this event carries the new live type.
                    EventBus.getDefault().post(new GameTypeEvent(liveGameType));
                }
                Logger.debug("TAG_GAME_TYPE_CHANGE", "CID512EnterRoomProtocol.CID_512_32780, mLiveGameType = " + liveGameType);
                Logger.debug("TAG_GAME_TYPE_CHANGE", "CID512EnterRoomProtocol.CID_512_32780, mConsumeGameType = " + consumeGameType);
                Logger.debugFormat("TAG_GAME_TYPE_CHANGE", "CID512EnterRoomProtocol.CID_512_32780, mConsumeGameType = %s", recentLiveGameType);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the event bus delivery continues.
            Logger.error("TAG_GAME_TYPE_CHANGE", "CID_512_32780 exception = " + e);
        }
    }
}
