/*
 * Assembles JSON request payloads for voice-room actions such as seat info, audio and boss
 * linking, hosting, kicking, gift-leader seats and PK, and sends each through TCPClient.
 * fetchSolneNiaInfo instead goes through TcpHelper with a response handler. Most methods read the
 * current channel id from ChannelDataController at call time, so they depend on whatever channel
 * that controller holds. Two failure shapes recur: some methods build the payload, then return on
 * JSONException before sending, while others call send inside the try, so a failed put also means
 * nothing is sent. buildSeatsJson feeds the two gift-leader senders.
 */
package app.tcp;

import com.netease.cc.activity.solnenia.VoiceGiftLeaderSendModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import user.session.UserDataManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolneNiaRequests {
    /**
     * Log tag passed by kickUser, requestVoicePkState and the warn calls in the linking-list
     * fetchers; the other log lines pass their own literal tags.
     */
    private static final String TAG = "SolneNiaTcp";
    public static final String ROOM_BLACK = "roomblack";

    /**
     * Kicks a single user: uid is wrapped in a one-element uids array and sent with the current
     * cid, a fixed reason string, limit_time taken from lastTime, and from set to audiolive. The
     * send is inside the try, so if any put fails nothing goes out.
     */
    public static void kickUser(int uid, int lastTime, String feature) {
        Logger.debug(TAG, "reqKickUserOut");
        JsonData jsonData = JsonData.obtain();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(uid);
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uids", jsonArray);
            jsonData.mJsonData.put("reason", "行为不合规");
            jsonData.mJsonData.put("limit_time", lastTime);
            jsonData.mJsonData.put("from", "audiolive");
            // feature is only added when non-empty, so the empty string from kickUserNoFeature
            // leaves the key out.
            if (StringUtils.isNotEmpty(feature)) {
                jsonData.mJsonData.put("feature", feature);
            }
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    512,
                    33,
                    512,
                    33, jsonData, true, false
            );
        } catch (JSONException e) {
        }
    }

    /**
     * Returns without sending unless SolneNiaDataManager reports party mode; requestPartyModeExit
     * uses the same guard.
     */
    public static void requestPartyBossSeats() {
        if (!SolneNiaDataManager.INSTANCE.isPartyMode()) return;
        Logger.info("SolneNiaLiveViewController", "reqPartyBossSeatInfo请求派单厅老板位");
        TCPClient.getInstance(AppContext2.getApplication()).send(42271,
                1,
                42271,
                1,
                JsonData.obtain(), true, true
        );
    }

    /**
     * Parses the caller's JSON text, adds the current mode, and swaps the parsed object in as the
     * whole payload. If parsing or the put fails, the error is logged and the request still goes
     * out with the original JsonData. This uses the two-number send overload.
     */
    public static void requestSeatTip(String json) {
        JsonData jsonData = JsonData.obtain();
        try {
            JSONObject j = new JSONObject(json);
            j.put("mode", SolneNiaDataManager.INSTANCE.getSolneNiaMode());
            jsonData.mJsonData = j;
        } catch (JSONException e) {
            Logger.error("reqSeatTip", e);
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(59,
                19, jsonData, true, false
        );
    }

    /**
     * Returns before sending if the cid put fails, so a half-built payload is never sent.
     */
    public static void hangUpAccompanyBoss() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqHangUpAccompanyBoss", e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(
                59,
                20,
                59,
                20,
                jsonData, true, true);
    }

    /**
     * Sends only the current cid with 16. requestHostSelf sends the same payload with 15.
     */
    public static void unHost() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqUnHost", e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(59, 16, 59, 16, jsonData, true, true);
    }

    /**
     * Uses the caller's cid, not the current channel. Because send is inside the try, a failed put
     * sends nothing.
     */
    public static void beHost(int cid, int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", cid);
            jsonData.mJsonData.put("uid", uid);

            TCPClient.getInstance(AppContext2.getApplication()).send(59, 13, 59, 13, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqBeHost", e);
        }
    }

    /**
     * Sends an empty payload under 42223 with 1. fetchGiftLeaderSeats and fetchGiftLeaderPkSeats
     * reuse 42223 with 2.
     */
    public static void requestGiftLeaderInit() {
        TCPClient.getInstance(AppContext2.getApplication()).send(42223,
                1,
                42223,
                1,
                JsonData.obtain(),
                true, false);
    }

    public static void requestVoiceRoomSeatList() {
        Logger.debug("SolneNiaTcp", "reqVoiceRoomUserSeatInfo");
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance(AppContext2.getApplication()).send(42003,
                2,
                42003,
                2,
                jsonData, true, false
        );
    }

    /**
     * Asks for one user's seat info under 42003 with 1. requestVoiceRoomSeatList uses 42003 with 2
     * and an empty payload.
     */
    public static void requestVoiceRoomUserSeatInfo(int uid) {
        Logger.debug("SolneNiaTcp", "reqVoiceRoomUserSeatInfo: " + uid);
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            TCPClient.getInstance(AppContext2.getApplication()).send(42003,
                    1,
                    42003,
                    1,
                    jsonData, true, false
            );
        } catch (JSONException e) {
        }
    }

    /**
     * Passes -1 as seq, which fails the seq >= 0 test in requestAudioLink, so no seq key is sent.
     */
    public static void requestAudioLinkSimple(boolean isCancel) {
        requestAudioLink(isCancel, -1);
    }

    /**
     * 发起连麦, 取消连麦
     */
    public static void requestAudioLink(boolean isCancel, int seq) {
        // One payload builder serves both request and cancel; isCancel picks 103, otherwise 102,
        // in both number slots.
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            // seq and dispatch_uid are only added for a request, never a cancel. For example,
            // isCancel false, seq 4 and seat index 2 send cid, seq 4 and dispatch_uid 2, while
            // isCancel true sends cid alone.
            if (!isCancel && seq >= 0) {
                jsonData.mJsonData.put("seq", seq);
            }
            if (!isCancel && ChannelDataController.getInstance().getSeatIndex() > 0) {
                // dispatch_uid takes the value of getSeatIndex and is only included when that
                // value is positive.
                jsonData.mJsonData.put("dispatch_uid", ChannelDataController.getInstance().getSeatIndex());
            }
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", String.format("requestAudioLink, isCancel: %s", isCancel), e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("requestAudioLink, isCancel: %s, data: %s", isCancel, jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                isCancel ? 103 : 102,
                59,
                isCancel ? 103 : 102,
                jsonData, true, true);
    }

    /**
     * Sends an empty payload under 42271 with 3 and, unlike requestPartyBossSeats, has no
     * party-mode guard.
     */
    public static void requestPartyBossRelease() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                42271,
                3,
                42271,
                3,
                JsonData.obtain(),
                true, true
        );
    }

    /**
     * Sends the current cid with 125 and logs the payload before sending.
     */
    public static void leaveAccompanyBossLink() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "accompanyBossLeaveLink", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("accompanyBossLeaveLink: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                125,
                59,
                125,
                jsonData, true, true);
    }

    /**
     * Sends only the current cid; isCancel selects 122, otherwise 121, in both number slots.
     */
    public static void requestAccompanyBossLink(boolean isCancel) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", String.format("requestAudioLink, isCancel: %s", isCancel), e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("accompanyBossRequestLink, isCancel: %s, data: %s", isCancel, jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                isCancel ? 122 : 121,
                59,
                isCancel ? 122 : 121,
                jsonData, true, true);
    }

    /**
     * accept goes through unchanged as the int answer, together with the target uid and the
     * current cid.
     */
    public static void answerInviteFromHost(int uid, int accept) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", uid);
            jsonData.mJsonData.put("answer", accept);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "requestAudioLink", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("anserInviteFromHost: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                111,
                59,
                111,
                jsonData, true, true);
    }

    /**
     * Turns each non-null leader into an object with uid, num and live, keeping list order; [a,
     * null, b] yields two objects. A JSONException stops the loop and returns the array built so
     * far, so the result is never null but may hold fewer entries than the list. Only
     * JSONException is caught here.
     */
    public static JSONArray buildSeatsJson(List<VoiceGiftLeaderSendModel> sendGiftLeaders) {
        JSONArray seats = new JSONArray();
        try {
            for (VoiceGiftLeaderSendModel leader : sendGiftLeaders) {
                if (leader == null) continue;
                JSONObject params = new JSONObject();
                params.put("uid", leader.uid);
                params.put("num", leader.num);
                params.put("live", leader.live);
                seats.put(params);
                Logger.logFormat("VoiceGiftLeaderController", "params = %s", params.toString());
            }
        } catch (JSONException e) {
            Logger.logMessage(e.getMessage());
        }
        return seats;
    }

    /**
     * Sends the current cid with 9 and returns without sending if the put fails.
     */
    public static void fetchSolneNiaDetail() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "fetchSolneNiaDetail", e);
            return;
        }
        Logger.info("SolneNiaController", String.format("fetchSolneNiaDetail: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                9,
                59,
                9,
                jsonData, true, true
        );
    }

    /**
     * Puts the built array under seats. fetchGiftLeaderPkSeats sends the same numbers but nests
     * two arrays under pk_seats as team_a and team_b.
     */
    public static void fetchGiftLeaderSeats(List<VoiceGiftLeaderSendModel> sendGiftLeaders) {
        try {
            JSONArray jsonArray = buildSeatsJson(sendGiftLeaders);
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("seats", jsonArray);
            Logger.logFormat("fetchSolneNiaGiftLeader", " jsonObject = %s", jsonData.mJsonData.toString());
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    42223,
                    2,
                    42223,
                    2,
                    jsonData, false, false
            );
        } catch (JSONException e) {
            Logger.logMessage(e.getMessage());
        }
    }

    public static void fetchGiftLeaderPkSeats(List<VoiceGiftLeaderSendModel> leftSeats, List<VoiceGiftLeaderSendModel> rightSeats) {
        try {
            JSONArray leftArray = buildSeatsJson(leftSeats);
            JSONArray rightArray = buildSeatsJson(rightSeats);
            JsonData jsonData = JsonData.obtain();
            JSONObject pkObject = new JSONObject();
            pkObject.put("team_a", leftArray);
            pkObject.put("team_b", rightArray);
            jsonData.mJsonData.put("pk_seats", pkObject);
            Logger.logFormat("fetchSolneNiaGiftLeader", " jsonObject = %s", jsonData.mJsonData.toString());
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    42223,
                    2,
                    42223,
                    2,
                    jsonData, false, false
            );
        } catch (JSONException e) {
            Logger.logMessage(e.getMessage());
        }
    }

    /**
     * Goes through TcpHelper with a name and the caller's handler rather than straight to
     * TCPClient. uid comes from UserDataManager and is left out when it is 0, so that case sends
     * only cid.
     */
    public static void fetchSolneNiaInfo(TcpResponseHandler handler) {
        int cid = ChannelDataController.getInstance().getChannelId();
        int uid = UserDataManager.getUid();
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", cid);
            if (uid != 0) {
                jsonData.mJsonData.put("uid", uid);
            }
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "fetchSolneNiaInfo", e);
            return;
        }
        Logger.logFormat("SolneNiaController", "fetchSolneNiaInfo cid = %s, uid = %s", cid, uid);
        TcpHelper.getInstance().send("fetchSolneNiaInfo", 59, 10, jsonData, false, false, handler);
    }

    /**
     * uid here is UserConfig's UID string converted with StringUtils.toInt, not UserDataManager's
     * value. timeStamp goes in as a double under time.
     */
    public static void fetchAudioLinkInvitations(double timeStamp) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", StringUtils.toInt(UserConfig.getUserUID()));
            jsonData.mJsonData.put("time", timeStamp);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "fetchAudioLinkInvitationList", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("fetchAudioLinkInvitationList: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                105,
                59,
                105,
                jsonData, true, true);
    }

    /**
     * Same payload as fetchAudioLinkInvitations plus a fixed size of 20, sent with 123 instead of
     * 105.
     */
    public static void fetchBossLinkInvitations(double timeStamp) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", StringUtils.toInt(UserConfig.getUserUID()));
            jsonData.mJsonData.put("time", timeStamp);
            jsonData.mJsonData.put("size", 20);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "fetchBossLinkInvitationList", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("fetchBossLinkInvitationList: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                123,
                59,
                123,
                jsonData, true, true);
    }

    /**
     * Sends an empty payload under 42284 with 1, with both flags true.
     */
    public static void requestVoiceLinkState() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                42284,
                1,
                42284,
                1,
                JsonData.obtain(),
                true, true);
    }

    /**
     * An empty pkId returns early without sending; otherwise pkId is the only key and the
     * two-number send overload is used.
     */
    public static void quitVoicePk(String pkId) {
        if (StringUtils.isEmpty(pkId)) {
            return;
        }
        Logger.debug("BaseVoiceLinkPKControll", "pkId:%s", pkId);
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("pkId", pkId);
            TCPClient.getInstance().send(
                    41878,
                    6,
                    jsonData,
                    true,
                    true
            );
        } catch (JSONException e) {
            Logger.printMessage(e.getMessage());
        }
    }

    /**
     * Sends an empty payload under 41878 with 3 and catches any Exception from obtaining or
     * sending, logging it under TAG.
     */
    public static void requestVoicePkState() {
        try {
            JsonData jsonData = JsonData.obtain();
            TCPClient.getInstance().send(
                    41878,
                    3,
                    jsonData,
                    true,
                    true
            );
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    /**
     * 拉取语音厅连麦用户列表
     */
    public static void fetchVoiceLinkingList() {
        // uid is put as the string from getUidStr, not an int, and only when that string is
        // non-empty.
        Logger.debug("SolneNiaTcp", "fetchVoiceLinkingList", false);
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            if (StringUtils.isNotEmpty(UserDataManager.getUidStr())) {
                jsonData.mJsonData.put("uid", UserDataManager.getUidStr());
            }
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    59,
                    101,
                    59,
                    101,
                    jsonData, true, false
            );
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchVoiceLinkingList error %s", e.toString());
        }
    }

    /**
     * 拉取语音厅连麦用户列表
     */
    public static void fetchVoiceLinkingListBySeq(int from) {
        // Sends the caller's from value as seq with 116 instead of 101 and never includes a uid.
        Logger.debug("SolneNiaTcp", "fetchVoiceLinkingList", false);
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("seq", from);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    59,
                    116,
                    59,
                    116,
                    jsonData, true, false
            );
        } catch (JSONException e) {
            Logger.warn(TAG, "fetchVoiceLinkingList error %s", e.toString());
        }
    }

    /**
     * Uses the caller's cid under 513 with 3, passing false, true as the two flags, the reverse
     * order of most senders here.
     */
    public static void fetchAnchorAnnouncement(int cid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", cid);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "getAnchorAnnouncement", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("getAnchorAnnouncement: %s", jsonData.mJsonData));
        TCPClient.getInstance(AppContext2.getApplication()).send(
                513,
                3,
                513,
                3,
                jsonData, false, true
        );
    }

    /**
     * commandId comes from the caller, so this one method serves several 42500 commands. Any
     * exception is caught without logging and nothing is sent.
     */
    public static void sendGameRoomRequest(int room_id, int roomtype, int gameType, int commandId) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("room_id", room_id);
            jsonData.mJsonData.put("roomtype", roomtype);
            jsonData.mJsonData.put("gametype", gameType);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    42500,
                    commandId,
                    jsonData,
                    false,
                    false
            );
        } catch (Exception e) {
        }
    }

    /**
     * uid is sent as a string here, while forceUnHost, hangUpSeat and hangUpAccompanyBossUser send
     * it as an int.
     */
    public static void inviteUserOnSeat(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", String.valueOf(uid));
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "requestAudioLink", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("inviteUserOnSeat: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                110,
                59,
                110,
                jsonData, true, true);
    }

    public static void requestPartyModeExit() {
        if (!SolneNiaDataManager.INSTANCE.isPartyMode()) return;
        TCPClient.getInstance(AppContext2.getApplication()).send(
                42271,
                4,
                42271,
                4,
                JsonData.obtain(),
                true, true
        );
    }

    /**
     * 删除连麦用户
     */
    public static void removeLinkUser(int cid) {
        // Sends only the caller's cid, with no uid, using 106.
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", cid);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "removeLinkUser", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("removeLinkUser: %s", jsonData.mJsonData));
        TCPClient.getInstance().send(
                59,
                106,
                59,
                106,
                jsonData, true, true
        );
    }

    public static void requestHostSelf() {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqBeHost", e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(
                59,
                15,
                59,
                15,
                jsonData, true, true);
    }

    /**
     * Same shape as beHost, with the caller's cid and uid, sent with 12. A failed put skips the
     * send.
     */
    public static void setManager(int cid, int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", cid);
            jsonData.mJsonData.put("uid", uid);

            TCPClient.getInstance(AppContext2.getApplication()).send(59, 12, 59, 12, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqBeManager", e);
        }
    }

    /**
     * forceUnHost, hangUpAccompanyBossUser and hangUpSeat send the same cid plus int uid payload
     * and differ only in the number: 17, 126 and 107.
     */
    public static void forceUnHost(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", uid);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqForceUnHost", e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(59,
                17,
                59,
                17,
                jsonData, true, true);
    }

    public static void hangUpAccompanyBossUser(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", uid);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqHangUpAccompanyBoss", e);
            return;
        }
        Logger.info("SolneNiaTcp", String.format("reqHangUpAccompanyBoss: %s", jsonData.mJsonData));
        TCPClient.getInstance(AppContext2.getApplication()).send(
                59,
                126,
                59,
                126,
                jsonData, true, true);
    }

    public static void hangUpSeat(int uid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
            jsonData.mJsonData.put("uid", uid);
        } catch (JSONException e) {
            Logger.error("SolneNiaTcp", "reqHangUpSeat", e);
            return;
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(
                59,
                107,
                59,
                107,
                jsonData, true, true
        );
    }

    /**
     * Passes an empty feature, so kickUser leaves the feature key out.
     */
    public static void kickUserNoFeature(int uid, int lastTime) {
        kickUser(uid, lastTime, "");
    }
}
