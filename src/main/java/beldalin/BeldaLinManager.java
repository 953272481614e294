/*
 * Keeps the ordered mic queue for the room and channel the client is in, together with the queue's
 * blocked, paused, mode and config flags. Server replies and pushes arrive as EventBus events.
 * Queue payloads go through handleBeldaLin, which drops data for another room or channel, swaps
 * the list contents under the object's lock and posts GameRoomEvent codes for whatever changed.
 * Entering a room clears the list, resets loaded and asks for a fresh queue; leaving only clears
 * it. The getters report the top entry and the logged-in user's place, and an empty queue gives
 * top uid "0".
 */
package beldalin;

import app.follow.FollowResult;
import app.roomdata.RoomDataTcp;
import app.ui.common.StringUtils;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.LeaveRoomEvent;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;

import user.session.UserDataManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Holds the mic queue of the current room and channel, updated from server events; listeners learn
 * of changes through GameRoomEvent codes 1 to 7 on the default EventBus.
 */
public class BeldaLinManager {
    private static final String TAG = "BeldaLinDataManager";

    /**
     * Flipped only when a queue payload's is_paused differs from it, so code 4 is posted on a
     * change and not on every payload.
     */
    private boolean paused = false;
    /**
     * Follows the same rule as paused, driven by is_block and code 5; a payload without the key
     * reads as 0, that is, not blocked.
     */
    private boolean blocked = false;
    /**
     * Start value 3 is the one mode in which a modeMap reply leaves the queue in place; a modeMap
     * reply that leaves mode at any other value clears it.
     */
    private int mode = 3;
    private boolean enabled = true;
    /**
     * Matches the default read for config key "259", so it stays 300 until a config carries that
     * key.
     */
    private int queueTimeout = 300;

    /**
     * Writers clear and refill inside synchronized (this); loops that run outside the lock iterate
     * the copy-on-write list beneath, which gives them a snapshot.
     */
    private List<SpeakerModel> speakers = Collections.synchronizedList(new CopyOnWriteArrayList<>());

    /**
     * False until the first accepted queue payload after construction or after entering a room;
     * while it is false, that payload also posts codes 2 and 3.
     */
    private boolean loaded = false;

    public BeldaLinManager() {
        // Registration is what lets the @Subscribe methods below receive events; without it no
        // queue is ever loaded.
        EventBusRegisterUtil.register(this);
    }

    private void handleBeldaLin(JSONObject jsonObject) {
        if (jsonObject == null){
            return;
        }

        //特殊模式不响应
        if (ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }

        // A missing key yields -1, so the payload is dropped unless the controller also reports
        // -1.
        int rid = jsonObject.optInt("room_id", -1);
        int scid = jsonObject.optInt("subcid", -1);

        if (ChannelDataController.getInstance().getRoomId() != rid
                || ChannelDataController.getInstance().getChannelId() != scid) {
            return;
        }

        List<SpeakerModel> topList = SpeakerModel.parse(jsonObject, FollowConfig.getFollowList());

        // Read before the swap so it can be compared with the top uid afterwards; both reads give
        // "0" for an empty queue.
        String oldTopUid = getTopUid();

        // Clear and addAll run as one locked step, so getTopSpeaker and getTopUid, which take the
        // same lock, never see a half-filled list.
        synchronized (this) {
            this.speakers.clear();
            this.speakers.addAll(topList);
        }

        String newTopUid = getTopUid();

        Logger.info(TAG,"get mic queue, mic top old uid " + oldTopUid + ", new uid " + newTopUid + ", roomid " + rid + " cid " + scid, true);

        // Code 1 goes out for every accepted payload, even when the list has not changed.
        EventBus.getDefault().post(new GameRoomEvent(1));

        // Example: empty old queue and a first payload whose top uid is "123" give "0" against
        // "123" with loaded false, so codes 1, 2 and 3 are posted; a later payload with the same
        // top posts only code 1, plus 4 or 5 if a flag flips.
        if (!oldTopUid.equals(newTopUid) || !loaded) {
            EventBus.getDefault().post(new GameRoomEvent(2));
        }

        if (!loaded) {
            loaded = true;
            EventBus.getDefault().post(new GameRoomEvent(3));
        }

        boolean blocked = jsonObject.optInt("is_block") == 1;
        if(this.blocked != blocked) {
            this.blocked = blocked;
            EventBus.getDefault().post(new GameRoomEvent(5));
        }

        boolean paused = jsonObject.optInt("is_paused") == 1;
        if(this.paused != paused) {
            this.paused = paused;
            EventBus.getDefault().post(new GameRoomEvent(4));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getQueueTimeout() {
        return queueTimeout;
    }

    /**
     * Returns the live list and not a copy, so callers see every later clear and refill.
     */
    public List<SpeakerModel> getSpeakers() {
        return speakers;
    }

    /**
     * Takes the same lock as the swap in handleBeldaLin, so the size check and get(0) see one
     * consistent list.
     */
    public SpeakerModel getTopSpeaker() {
        synchronized (this) {
            if (this.speakers.size() > 0) {
                return this.speakers.get(0);
            }
            return null;
        }
    }

    /** The speaker at the top of the queue, the anchor now on the mic; null when none. */
    public SpeakerModel getCurrentSpeaker() {
        return getTopSpeaker();
    }

    /** The uid of the anchor now on the mic, "0" when none. */
    public String getAnchorUid() {
        return getTopUid();
    }

    /** True when the logged-in user is the anchor now on the mic. */
    public boolean isSelfAnchor() {
        int uid = UserDataManager.getUid();
        // The uid > 0 test matters because an empty queue yields "0"; without it a uid of 0 would
        // count as the anchor of an empty queue.
        return uid > 0 && String.valueOf(uid).equals(getAnchorUid());
    }

    /**
     * Gives "0" both for an empty queue and for a top entry whose uid is null.
     */
    public String getTopUid() {
        synchronized (this) {
            if (this.speakers.size() > 0) {
                SpeakerModel model = this.speakers.get(0);
                if (model.uid != null) {
                    return model.uid;
                }
            }
            return "0";
        }
    }

    /**
     * Returns the evtId of the first entry whose uid equals the user's, or 0 when the user is not
     * logged in over TCP or is not in the queue.
     */
    public int getMyEventId() {
        if (UserConfig.isTcpLogin()) {
            String uid = UserDataManager.getUidStr();
            for (SpeakerModel model : this.speakers) {
                if (model.uid != null && model.uid.equals(uid)) {
                    return model.evtId;
                }
            }
        }
        return 0;
    }

    public int getMode() {
        return mode;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isEmpty() {
        return this.speakers.size() == 0;
    }

    /**
     * True when the logged-in user is at the top of the queue, that is, speaking now.
     */
    public boolean isSpeaking() {
        return UserConfig.isTcpLogin() && getTopUid().equals(UserDataManager.getUidStr());
    }

    /**
     * Uses the same scan as getMyEventId but only reports presence, at any position rather than
     * just the top.
     */
    public boolean isCurrentUserOnMic() {
        if (UserConfig.isTcpLogin()) {
            String uid = UserDataManager.getUidStr();
            for (SpeakerModel model : this.speakers) {
                if (model.uid != null && model.uid.equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EnterRoomEvent event) {
        // Only the done state acts. loaded is reset so the next payload posts codes 2 and 3 again,
        // and the list is emptied before the fetch so the last room's entries are gone while the
        // reply is pending.
        if (event.enterRoomDone) {
            loaded = false;
            synchronized (this) {
                speakers.clear();
            }
            RoomDataTcp.fetchSpeakList(ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LeaveRoomEvent  event) {
        // loaded is left as it is; the next EnterRoomEvent resets it.
        synchronized (this) {
            speakers.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        // Only cid 7 with result 0 carries a queue, which is parsed on a background thread like
        // the 517 replies.
        if (event.cid == 7){
            if(event.result == 0) {
                handleBeldaLin(event.mData.mJsonData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID517Event e) {
        int result = e.result;
        switch (e.cid) {
            case 0x09:
                if (result == 0) {
                    // modeMap is keyed by the channel id as a string; if the current channel has
                    // no entry, mode keeps its value.
                    JSONObject modeMap = e.mData.mJsonData.optJSONObject("modeMap");
                    if (modeMap != null) {
                        mode = modeMap.optInt(String.valueOf(ChannelDataController.getInstance().getChannelId()), mode);
                    }

                    // Any mode other than 3 empties the list, and code 7 is posted after every
                    // successful reply, whether or not the mode changed.
                    if (mode != 3) {
                        synchronized (this) {
                            speakers.clear();
                        }
                    }

                    // 模式改变
                    EventBus.getDefault().post(new GameRoomEvent(7));
                }
                break;
            // On failure only the result and reason are logged, and the list keeps its contents.
            case 0x11:// 麦序
                if (result == 0) {
                    handleBeldaLin(e.mData.mJsonData);
                }else {
                    Logger.error(TAG,"get mic queue error " + e.result + " " + e.reason, true);
                }
                break;
            case 0xC004:
                if (result == 0) {
                    JSONObject jsonData = e.mData.mJsonData;
                    // Pushes for other channels return early without posting anything.
                    int cid = jsonData.optInt("cid");
                    if (cid != ChannelDataController.getInstance().getChannelId()) {
                        return;
                    }

                    // This local shadows the field, which is read and written through this.mode.
                    // Example: field 3 and push mode 1 set the field to 1, clear the list and post
                    // code 7; a second push with 1 posts nothing.
                    int mode = jsonData.optInt("mode");
                    if (mode != this.mode) {
                        this.mode = mode;
                        synchronized (this) {
                            speakers.clear();
                        }

                        EventBus.getDefault().post(new GameRoomEvent(7));
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID513Event event) {
        switch (event.cid) {
            case 0xc003: //麦序配置信息
                JSONObject configJSON = event.mData.mJsonData.optJSONObject("config");
                if (configJSON != null) {
                    // Missing keys fall back to 300 and enabled, the same as the fields' start
                    // values; code 6 is posted only when the config object exists.
                    this.queueTimeout = configJSON.optInt("259", 300);
                    this.enabled = configJSON.optInt("4104", 1) == 1;

                    //麦序配置更新
                    EventBus.getDefault().post(new GameRoomEvent(6));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent e) {
        // 0x205 is 517, so this is the timeout of the same cid 0x11 request whose reply is handled
        // above; posting code 2 lets listeners react even though the queue has not changed.
        if (e.sid == 0x205) {
            switch (e.cid){
                case 0x11:
                    Logger.error(TAG,"get mic queue timeout", true);
                    EventBus.getDefault().post(new GameRoomEvent(2));
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FollowResult result) {
        // A failed follow result changes nothing and posts nothing.
        if (!result.isSuccess()) return;

        List<SpeakerModel> speakers = this.speakers;
        SpeakerModel model = null;
        // model is reset to null at the end of each pass that does not match, so after the loop it
        // is non-null only when a uid matched, and the first match wins.
        for (int i = 0; i < speakers.size(); i++) {
            model = speakers.get(i);
            int uid = StringUtils.parseInt(model.uid);
            if (result.uid == uid) {
                break;
            }
            model = null;
        }

        if (model == null) {
            return;
        }

        // hasCared ends up equal to result.following, and code 1 is then posted as for a new
        // queue.
        if (!result.following) {
            model.hasCared = false;
        } else {
            model.hasCared = true;
        }

        EventBus.getDefault().post(new GameRoomEvent(1));

    }
}
