/*
 * Wraps a native voice engine as a single shared instance: construction starts the engine and
 * opens session 0, and many methods build a small JSON command and pass it through control to
 * CCVoiceEngine.ControlMini. loginEnginSesstion starts a one-second timer whose task, getJsonData,
 * drains engine events, updates login, ban and stream state, and posts AudioHallGiftEvent
 * notifications; logoutEnginSession reverses this. The remote player's stream id is fetched over
 * HTTP, with a timed poll while the server answers "wait". The extra streams being listened to are
 * kept in multiAudioStreamList and reconciled against server lists from TCP requests. Playback
 * mute is shared among callers through a key list, and voice-back depends on headset and Bluetooth
 * receivers registered on the first enable.
 */
package com.netease.cc.voice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.log4.Logger2;
import app.component.ServiceRegistry;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.JsonTableConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.utils.DeviceInfo;

import audioevent.AudioHallGiftEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音引擎实列封装
 */
public class VoiceEngineInstance {

    private final Context context;
    /**
     * Serves as the log tag and also as the tag of every TCP request sent here, so clear can drop
     * those handlers with removeTag(TAG).
     */
    private String TAG = "VoiceEngineInstance";

    private static VoiceEngineInstance instance;
    /**
     * The %s is filled with a gift id, so gift 5 gives the key "voice_change_5", which
     * changeVoiceGift looks up in JsonTableConfig.
     */
    private static final String VOICE_CHANGE = "voice_change_%s";
    // 语音默认机器人
    private static final String DEFAULT_ROBORT_JSON = "[{\"enable\":1,\"type\":\"enable-pitch\",\"factor\":1.28}," +
                                                          "{\"enable\":1,\"in_gain\":1,\"delay1\":5,\"decay1\":0.7,\"out_gain\":0.8,\"type\":\"enable-echo\"}," +
                                                          "{\"enable\":1,\"in_gain\":1,\"delay1\":10,\"effectType\":\"enable-echo\",\"decay1\":0.7,\"out_gain\":0.9,\"type\":\"overlay-effect\"}," +
                                                          "{\"enable\":1,\"in_gain\":0.8,\"delay1\":12,\"effectType\":\"enable-echo\",\"decay1\":0.7,\"out_gain\":0.88,\"type\":\"overlay-effect\"}," +
                                                          "{\"enable\":1,\"in_gain\":0.9,\"delay1\":30,\"effectType\":\"enable-echo\",\"decay1\":0.7,\"out_gain\":0.88,\"type\":\"overlay-effect\"}]";

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument. The first call also starts the engine, because the constructor calls
     * startVoiceEngin.
     */
    public static synchronized VoiceEngineInstance getInstance(Context context) {
        if (null == instance) {
            synchronized (VoiceEngineInstance.class) {
                if (null == instance) {
                    instance = new VoiceEngineInstance(context);
                }
            }
        }
        return instance;

    }

    /**
     * Stores the caller's context for receivers and system services, but the engine itself is
     * started with the application context.
     */
    private VoiceEngineInstance(Context context) {
        this.context = context;
        startVoiceEngin();
    }

    /**
     * The permission flag must be set before StartCCMini so the engine starts with it. After the
     * optional core-logging commands, the engine is put into normal capture mode and session 0 is
     * created. Unlike control, which passes 0, this ControlMini call passes 1 as its second
     * argument.
     */
    public void startVoiceEngin() {
        boolean hasPermission = checkHasPermission(context);
        // When the user has not accepted the agreement, or READ_PHONE_STATE is not granted, engine
        // permission 1 is turned off before start.
        if (!hasPermission) {
            CCVoiceEngine.EnablePermissions(1, false);
            Logger.info("TAG_NOT_AGREE_USER_SECRET", "CCVoiceEngine PERMISSION_READ_PHONE_STATE 设为false, 用户未同意隐私政策");
        }
        CCVoiceEngine.StartCCMini(context.getApplicationContext(), true);
        if (OnlineAppConfig.getBooleanValue("enable_core_log", false)) {
            Logger2.info("CCVoiceEngin", "enable core log", true);
            control("{\"type\": \"enable-core-logging\", \"enable\" : 1}");
            control("{\"type\": \"show-all-json\", \"enable\" : 1}");
        }
        setMusicMode(false);
        String jsonString = "{\"type\": \"create-session\", \"session-id\" : 0}";
        JNIRetObject retObjcet = CCVoiceEngine.ControlMini(jsonString, 1);
        Logger.info("CCVoiceEngin", "create session " + retObjcet.retVal);
    }

    /**
     * Returns true only when both the start-up agreement flag and the READ_PHONE_STATE grant are
     * present.
     */
    private boolean checkHasPermission(Context context) {
        return AppConfig.getIsUserAgreeAgreementInAppStart() && PermissionUtil.isReadPhoneStateGranted(context);
    }

    /**
     * 设置麦上用户的ccid并请求其音频流id
     */
    public void setPlayerCcid(String playerCcid) {
        // Empty ids and "0" are ignored. The request runs before mPlayerCcid is updated, because
        // requestAudioStreamid compares the new id with the stored one to decide whether to fetch.
        // Assigning it first would skip the fetch whenever a stream id was already known.
        if (StringUtils.isNotEmpty(playerCcid) && !"0".equals(playerCcid)) {
            requestAudioStreamid(playerCcid);
            mPlayerCcid = playerCcid;
        }
    }

    public String getAudioStreamId() {
        return audioStreamId;
    }

    /**
     * Runs on the event timer's thread. The inner loop pulls queued engine events until
     * GetJsonData returns a blank result, then returns. If an event has bad JSON or lacks "type"
     * or "result", the exception is logged, the outer loop resumes, and draining continues with
     * the next event.
     */
    private void getJsonData() {
        while (true) {
            try {
                while (true) {
                    String result = CCVoiceEngine.GetJsonData().result;
                    if (StringUtils.isBlank(result)) {
                        return;
                    }

                    JSONObject json = new JSONObject(result);
                    String type = json.getString("type");
                    int result_value = json.getInt("result");
                    if (!"get-speaking-list".equals(type)) {
                        Logger.infoFormat(TAG, "GetJsonData: %s", result);
                    }
                    if ("engine-state".equals(type)) {
                        // Only results -202 and -204 of an engine-state event are reported; other
                        // values are dropped.
                        boolean destroy_failed = result_value == -202;
                        boolean endless_destroy_failed = result_value == -204;
                        if (destroy_failed || endless_destroy_failed) {
                            ReportUtil.reportAudioFailed(AppContext2.getApplication(), mPlayerCcid, audioStreamId, type, result_value);
                        }
                    } else if ("connect-change".equals(type)) {
                        // Results -109 and -106 through -103 ask the global service to go back.
                        // Result -100 marks login as successful, re-requests the current player's
                        // stream, posts event 2 and re-subscribes every stored multi-channel
                        // stream.
                        switch (result_value) {
                            case -109:
                            case -106:
                            case -105:
                            case -104:
                            case -103:
                                Logger2.info("CCVoiceEngin", "fetchChannelVoiceTicket from engine notify", true);
                                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                                if (service != null) {
                                    service.onBackPressed();
                                }
                                break;
                            case -100:
                                loginSuccess = true;
                                // Passing the stored ccid means a fetch happens only when
                                // audioStreamId is still empty.
                                requestAudioStreamid(mPlayerCcid);
                                EventBus.getDefault().post(new AudioHallGiftEvent(2));
                                for (int i = 0; i < multiAudioStreamList.size(); i++) {
                                    subscriptionForAudio("listen-stream", multiAudioStreamList.get(i));
                                }
                                break;
                        }

                        // Every connect-change result except -100 and -107 is reported, including
                        // the codes handled in the switch above.
                        if (result_value != -100 && result_value != -107) {
                            ReportUtil.reportAudioFailed(AppContext2.getApplication(), mPlayerCcid, audioStreamId, type, result_value);
                        }
                    } else if ("ban-change".equals(type)) {
                        // A result of 1 sets the ban flag and any other value clears it. Listeners
                        // are told through event 1.
                        mBanAtNode = result_value == 1;
                        EventBus.getDefault().post(new AudioHallGiftEvent(1));
                    }
                }

            } catch (Throwable th) {
                Logger2.error("CCVoiceEngin", "Parse CCVoice Result ERROR", th, true);
            }
        }
    }

    /**
     * Both multi-channel TCP requests go out first. The event timer starts before the login
     * command so its events are drained. The login info gets the device id added, and
     * dealWithMultiChannel runs again after the login command.
     */
    public void loginEnginSesstion(JSONObject jsonObject) {
        recMultiChannelAudioStream();
        dealWithMultiChannel();
        try {
            startTimer();
            JSONObject loginInfo = fillWithUniSdkId(jsonObject);
            JSONObject request = new JSONObject();
            request.put("type", "login-session");
            request.put("info", loginInfo);
            Logger.info("CCVoiceEngin", "login " + request.toString());
            control(request.toString());
            // getInt throws if "eid" is missing or not numeric. The catch then logs the error,
            // mEid keeps its old value and the second dealWithMultiChannel is skipped, although
            // login has already been sent.
            mEid = loginInfo.getInt("eid");
            dealWithMultiChannel();
        } catch (Throwable th) {
            Logger.warn("CCVoiceEngin", "CCVoice Engine Error " + th);
        }

    }

    /**
     * Asks the server, under TAG, for the current channel's stream list. A reply is applied only
     * if its data.cid still equals the current channel id when it arrives, so replies for a
     * channel that has since been left are dropped.
     */
    private void dealWithMultiChannel() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.sendTcpRequestWithType(TAG, ChannelDataController.getInstance().getChannelId(), new TcpResponseHandler() {
                @Override
                public void onResponse(String component, int response, int status, JsonData jsonData) {
                    Logger.info(TAG, "fetchMultiChannelAudioStream:" + jsonData.toString());
                    if (jsonData.mJsonData != null) {
                        final JSONObject dataObj = jsonData.mJsonData.optJSONObject("data");
                        if (dataObj != null && dataObj.optInt("cid") == ChannelDataController.getInstance().getChannelId()) {
                            handleMidsChange(dataObj);
                        }
                    }
                }


                @Override
                public void onTimeout(String component, int response, int status) {
                    super.onTimeout(component, response, status);
                    Logger.info(TAG, "fetchMultiChannelAudioStream:onTimeout");

                }
            });
        }
    }

    /**
     * Passing true also resets the login and stream state through clear. Every call then logs out
     * session 0, zeroes mEid, empties the mute keys, stops event draining and stops capture.
     */
    public void logoutEnginSession(boolean needKeepLive) {
        if (needKeepLive) {
            clear();
        }
        Logger2.info("CCVoiceEngin", "logoutEnginSession " + needKeepLive, false);
        String jsonString = "{\"type\": \"logout-session\", \"session-id\" : 0}";
        control(jsonString);
        mEid = 0;
        clearMuteKeyList();
        cancelTimer();
        stopCapture();
    }

    public void setIsAtRoom(boolean isAtRoom) {
        this.isAtRoom = isAtRoom;
    }


    /**
     * 请求音频流id
     *
     */
    public void requestAudioStreamid(final String playerCcid) {
        // Skips empty or "0" ids, and skips when the id matches the stored player and a stream id
        // is already known. An "ok" state stores "streamid" and notifies listeners. A "wait" state
        // starts a poll every 2000 ms, first firing after 2000 ms. Other states change nothing.
        if (StringUtils.isNotEmpty(playerCcid) && !"0".equals(playerCcid)) {
            if (!playerCcid.equals(mPlayerCcid) || StringUtils.isEmpty(audioStreamId)) {
                Logger2.info("CCVoiceEngin", "request audio streamid of player ccid is:" + playerCcid, false);
                try {
                    HttpRequestUtil.createGetRequest(ApiUrls.vapiUrl(ApiConstants.audioStreamPath) + playerCcid, new JsonResponseCallback() {
                        @Override
                        public void onResponse(final JSONObject responseString, int errorCode) {
                            try {
                                if (responseString.length() > 0) {
                                    String responseType = responseString.optString("state");
                                    if (StringUtils.isNotEmpty(responseType)) {
                                        if ("wait".equalsIgnoreCase(responseType)) {
                                            // At most one poll timer runs at a time. While one
                                            // exists, a further "wait" reply does not start
                                            // another, and the running poll keeps the ccid it
                                            // captured.
                                            if (audioTimer == null) {
                                                audioTimer = new Timer();
                                                audioTimer.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // requestCount is increased in the response
                                                        // callback, not when a request is sent, so it counts
                                                        // replies. Sending stops after counts 0, 1, 2 and 3,
                                                        // i.e. four replies. Later ticks send nothing, and
                                                        // the timer is cancelled only by a non-"wait" reply
                                                        // here or by clear.
                                                        if (requestCount <= 3) {
                                                            HttpRequestUtil.createGetRequest(ApiUrls.vapiUrl(ApiConstants.audioStreamPath) + playerCcid, new JsonResponseCallback() {
                                                                @Override
                                                                public void onResponse(JSONObject responseString, int errorCode) {
                                                                    Logger2.verbose("CCVoiceEngin", requestCount + "--Audio Stream responseString:" + errorCode + "==" + responseString.toString(), false);
                                                                    requestCount++;
                                                                    try {
                                                                        if (responseString.length() > 0) {
                                                                            String responseType = responseString.optString("state");
                                                                            // "ok" resets the count, stops and drops the timer,
                                                                            // stores the stream id and notifies. Any other state
                                                                            // except "wait" stops the poll the same way but
                                                                            // stores nothing.
                                                                            if ("ok".equalsIgnoreCase(responseType)) {
                                                                                requestCount = 0;
                                                                                audioTimer.cancel();
                                                                                audioTimer = null;
                                                                                audioStreamId = responseString.optString("streamid");
                                                                                sendRecvStreamidEvent();
                                                                            } else if (!"wait".equalsIgnoreCase(responseType)) {
                                                                                requestCount = 0;
                                                                                audioTimer.cancel();
                                                                                audioTimer = null;
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                        Logger.warnMessage(e.getMessage());
                                                                    }
                                                                }

                                                                // A failed poll request is ignored and does not
                                                                // raise requestCount.
                                                                @Override
                                                                public void onError(Exception e, int errorCode) {

                                                                }
                                                            });
                                                        }

                                                    }
                                                }, 2000, 2000);
                                            }
                                        } else if ("ok".equalsIgnoreCase(responseType)) {
                                            audioStreamId = responseString.optString("streamid");
                                            sendRecvStreamidEvent();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logger.warnMessage(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Exception e, int errorCode) {
                            Logger2.warn("CCVoiceEngin requestAudioStreamid onFailure responseString errorCode =  " + errorCode, e, false);
                        }
                    });
                } catch (Exception e) {
                    Logger2.error("CCVoiceEngin", "requestAudioStreamid Error", e, true);
                }
            }
        }
    }

    //开放远端语音的音频流的订阅事件
    public void subscriptionForAudio(String op) {
        // Subscribes to or unsubscribes from the remote player's audioStreamId. Nothing is sent
        // while that id is empty.
        Logger2.info("CCVoiceEngin", op + "====" + audioStreamId + "====" + op, false);
        if (StringUtils.isNotEmpty(audioStreamId)) {
            try {
                JSONObject json = new JSONObject();
                json.put("stream", audioStreamId);
                json.put("session-id", 0);
                json.put("op", op);
                json.put("type", "extra-stream");
                control(json.toString());
            } catch (Throwable th) {
                Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
            }
        }
    }

    //开放多人语音的音频流的订阅事件
    public void subscriptionForAudio(String op, String streamingId) {
        // Same command as the one-argument form, but for an explicit multi-channel stream id.
        // handleMidsChange and the -100 event pass "listen-stream" or "unlisten-stream".
        Logger.info("CCVoiceEngin", "subscriptionForAudio:" + op + "====" + streamingId + "====" + op);

        if (StringUtils.isNotEmpty(streamingId)) {
            try {
                JSONObject json = new JSONObject();
                json.put("stream", streamingId);
                json.put("session-id", 0);
                json.put("op", op);
                json.put("type", "extra-stream");
                control(json.toString());
            } catch (Throwable th) {
                Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
            }
        }
    }


    /**
     * ainsSet is inserted into the command unchecked.
     */
    public void setAiDenoise(int ainsSet) {
        String jsonString = "{\"type\": \"enable-ai-ns\", \"enable\" : " + ainsSet + "}";
        control(jsonString);
    }

    /**
     * The engine heartbeat interval is fixed at 10000 in the command.
     */
    public void enableUdpRtt(boolean enable) {
        int value = enable ? 1 : 0;
        String jsonString = "{\"type\": \"enable-udp-heartbeat\", \"session-id\":0, \"enable\" : " + value + ", \"interval\":10000}";
        control(jsonString);
    }

    /**
     * Returns udp_rtt when udp_connected is 1, otherwise tcp_rtt when tcp_connected is 1,
     * otherwise -1, and 0 when the result cannot be parsed. For example,
     * {"udp_connected":0,"tcp_connected":1,"tcp_rtt":80} gives 80. Missing fields read as 0
     * through optInt.
     */
    public int getUdpRtt() {
        JSONObject response;
        int udpRtt = 0;
        int tcpRtt = 0;
        int udpConnected = 0;
        int tcpConnected = 0;
        String jsonString = "{\"type\": \"get-quality\", \"session-id\":0}";
        JNIRetObject jni = control(jsonString, false);
        try {
            response = new JSONObject(jni.result);
            udpRtt = response.optInt("udp_rtt");
            tcpRtt = response.optInt("tcp_rtt");
            udpConnected = response.optInt("udp_connected");
            tcpConnected = response.optInt("tcp_connected");
        } catch (Throwable th) {
            return 0;
        }
        if (udpConnected == 1) {
            return udpRtt;
        } else if (tcpConnected == 1) {
            return tcpRtt;
        }
        return -1;
    }

    /**
     * Maps each id in "list" to the value at the same index in "energy". The map is filled only
     * when retVal is 0, the type matches, and "result" equals the length of both arrays. For
     * example, result 2, list [11,12] and energy [30,0] give {11:30, 12:0}. A repeated id keeps
     * its last energy. Otherwise the map comes back empty.
     */
    public Map<Integer, Integer> getEngineSpeakingList() {
        Map<Integer, Integer> speakingMap = new HashMap();
        try {
            JSONObject response;
            String jsonString = "{\"type\": \"get-speaking-list\", \"session-id\" : 0}";
            JNIRetObject jni = control(jsonString, false);
            if (jni.retVal == 0) {
                response = new JSONObject(jni.result);
                if ("get-speaking-list".equals(response.optString("type"))) {

                    int sub_count = response.optInt("result", -1);
                    JSONArray list = response.optJSONArray("list");
                    JSONArray energy = response.optJSONArray("energy");
                    if (list != null && sub_count == list.length() && sub_count == energy.length()) {
                        for (int i = 0; i < list.length(); i++) {
                            int configId = list.optInt(i);
                            int energyVal = energy.optInt(i);
                            speakingMap.put(configId, energyVal);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
        }
        return speakingMap;
    }

    /*
        设置引擎播放的音量
        @param percent 要设置的音量百分比
    */
    public void setAudioEngineVolume(int percent) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "set-playback-vol");
            json.put("session-id", 0);
            json.put("percent", percent);
            control(json.toString());
        } catch (Throwable th) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
        }
    }

    /**
     * Sends the raw engine mute. Callers go through the keyed overload, so several sources can
     * share the one engine setting.
     */
    private void setAudioEngineMute(boolean is_mute) {

        try {
            JSONObject json = new JSONObject();
            json.put("type", "mute-playback");
            json.put("session-id", 0);
            json.put("mute", is_mute ? 1 : 0);
            control(json.toString());

        } catch (Throwable th) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
        }
    }

    public boolean beBanned() {
        return mBanAtNode;
    }

    /**
     * Muting sends the engine mute on every call and records the key once. Unmuting removes the
     * key and unmutes the engine only when no key remains. For example, A mutes, B mutes, A
     * unmutes: still muted; then B unmutes: unmuted. The method is synchronized with the other
     * list methods so the list is never changed concurrently.
     */
    public synchronized void setAudioEngineMute(boolean is_mute, String playerCcid) {
        if (is_mute) {
            setAudioEngineMute(true);
            if (!muteSourceKeyList.contains(playerCcid)) {
                muteSourceKeyList.add(playerCcid);
            }

        } else {
            // Removing a key that is absent does nothing. If the list is then empty, unmute is
            // still sent.
            muteSourceKeyList.remove(playerCcid);
            if (muteSourceKeyList.isEmpty()) {
                setAudioEngineMute(false);
            }
        }
    }

    /**
     * Forgets all mute keys without sending any engine command.
     */
    private synchronized void clearMuteKeyList() {
        muteSourceKeyList.clear();
    }

    /**
     * Reports whether this key has asked for mute, not whether the engine is currently muted.
     */
    public synchronized boolean isAudioEngineMute(String sourceKey) {
        return muteSourceKeyList.contains(sourceKey);
    }

    /**
     * Replaces the id that requestAudioStreamid would fetch. This changes what
     * subscriptionForAudio(op) and canSwitchPlayAudio see.
     */
    public void setAudioStreamId(String audioStreamId) {
        this.audioStreamId = audioStreamId;
    }


    public void disableAudioRouting(boolean is_disable) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "common-core-json");
            json.put("cmd", "disable-audio-routing");
            json.put("disable", is_disable ? 1 : 0);
            control(json.toString());
        } catch (Throwable th) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
        }

    }

    public void enableBackgroundMusic(boolean enable) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "common-core-json");
            json.put("cmd", "enable-background-music");
            json.put("enable", enable ? 1 : 0);
            control(json.toString());
        } catch (Throwable th) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
        }
    }

    public void resetAllEffect() {
        control("{\"type\": \"reset-all-effects\"}");
    }


    /**
     * Registers a TCP handler under TAG without a channel id. Each reply carrying "data" is
     * applied on the UI thread after a random delay: nextInt(10) gives 0 to 9, times 100, so 0 to
     * 900 ms. Unlike dealWithMultiChannel, the reply's cid is not checked.
     */
    private void recMultiChannelAudioStream() {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.sendTcpRequest(TAG, new TcpResponseHandler() {
                @Override
                public void onResponse(String tag, int type, int status, JsonData jsonData) {
                    Logger.info(TAG, "recMultiChannelAudioStream:" + jsonData.toString());
                    if (jsonData.mJsonData != null) {
                        final JSONObject dataObj = jsonData.mJsonData.optJSONObject("data");
                        if (dataObj != null) {
                            Random random = new Random();
                            int i1 = random.nextInt(10);

                            ThreadUtil.runOnUiThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handleMidsChange(dataObj);
                                }
                            }, i1 * 100);
                        }
                    }
                }


                @Override
                public void onTimeout(String tag, int type, int status) {
                    super.onTimeout(tag, type, status);
                    Logger.info(TAG, "recMultiChannelAudioStream:onTimeout");

                }
            });
        }
    }

    /**
     * Brings the listened streams in line with "mids": ids not yet present get listen-stream, ids
     * no longer listed get unlisten-stream, and the list is then replaced by mids. For example,
     * current [a,b] and mids [b,c] send listen c; removeAll leaves [a], so unlisten a is sent; the
     * list becomes [b,c]. A new id repeated in mids is sent listen twice, because the list changes
     * only at the end.
     */
    private void handleMidsChange(JSONObject dataObj) {
        JSONArray mids = dataObj.optJSONArray("mids");
        List<String> cacheList = new ArrayList<>(mids.length());
        for (int i = 0; i < mids.length(); i++) {
            String streamId = mids.optString(i);
            cacheList.add(streamId);
            if (!multiAudioStreamList.contains(streamId)) {
                subscriptionForAudio("listen-stream", streamId);
            }
        }

        multiAudioStreamList.removeAll(cacheList);
        for (String mid : multiAudioStreamList) {
            subscriptionForAudio("unlisten-stream", mid);
        }
        multiAudioStreamList.clear();
        multiAudioStreamList.addAll(cacheList);
    }

    /**
     * The force flag is sent as 1 or 0.
     */
    private void setForceNoVad(boolean force) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "force-no-vad");
            json.put("enable", force ? 1 : 0);
            control(json.toString());
        } catch (Throwable th) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
        }

    }

    /**
     * The same quality value is applied to both mono and stereo capture.
     */
    private void setCaptureQuality(int quality) {
        control("{\"type\": \"set-mono-quality\", \"quality\" : " + quality + "}");
        control("{\"type\": \"set-stereo-quality\", \"quality\" : " + quality + "}");
    }

    public void stopCapture() {
        Logger2.info("CCVoiceEngin", "stopCapture", true);
        try {
            JSONObject json = new JSONObject();
            json.put("type", "stop-capture");
            json.put("session-id", 0);
            control(json.toString());
        } catch (Throwable e) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
        }
    }

    /**
     * VAD forcing and quality are sent before start-capture so they take effect for this capture.
     * A JSON error skips only the start command, not those two settings.
     */
    public void startCapture(boolean stereo, boolean forceNoVad, int quality) {
        Logger2.info("CCVoiceEngin", "startCapture", true);
        setForceNoVad(forceNoVad);
        setCaptureQuality(quality);
        try {
            JSONObject json = new JSONObject();
            json.put("type", "start-capture");
            json.put("session-id", 0);
            json.put("stereo", stereo ? 1 : 0);
            JNIRetObject jni = control(json.toString());
            Logger2.info("CCVoiceEngin", "startCapture ret " + jni.result, true);
        } catch (Throwable e) {
            Logger2.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
        }
    }

    /**
     * 设置录音模式（音乐模式/普通模式）
     */
    public void setMusicMode(boolean modeChanger) {
        if (modeChanger) {
            // 音乐模式
            {
                String jsonString = "{\"type\": \"set-ns-level\", \"level\" : -1}";
                control(jsonString);
            }
            {
                String jsonString = "{\"type\": \"enable-agc\", \"level\" : 0}";
                control(jsonString);
            }
            try {
                JSONObject json = new JSONObject();
                json.put("type", "common-core-json");
                json.put("cmd", "set-android-capture-mode");
                json.put("mode", 1);
                control(json.toString());
            } catch (Throwable th) {
                Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
            }
        } else {
            {
                String jsonString = "{\"type\": \"set-ns-level\", \"level\" : 2}";
                control(jsonString);
            }
            {
                String jsonString = "{\"type\": \"enable-agc\", \"level\" : 1}";
                control(jsonString);
            }
            try {
                JSONObject json = new JSONObject();
                json.put("type", "common-core-json");
                json.put("cmd", "set-android-capture-mode");
                json.put("mode", 0);
                control(json.toString());
            } catch (Throwable th) {
                Logger2.error("CCVoiceEngin", "CCVoice Engine Error", th, true);
            }
        }
    }


    // 已拿到远端音频streamid时发出通知
    private void sendRecvStreamidEvent() {
        // Event 3 is posted only when a stream id is actually held.
        if (StringUtils.isNotEmpty(audioStreamId)) {
            EventBus.getDefault().post(new AudioHallGiftEvent(3));
        }
    }

    /**
     * 是否能听到远端的声音
     */
    public boolean canSwitchPlayAudio() {
        // True only after a stream id is known and a -100 connect-change has arrived since the
        // last clear.
        return StringUtils.isNotEmpty(audioStreamId) && loginSuccess;
    }

    private JNIRetObject control(String jsonString) {
        return control(jsonString, true);
    }

    /**
     * getUdpRtt and getEngineSpeakingList pass false because they poll. Every command sent here
     * uses 0 as ControlMini's second argument.
     */
    private JNIRetObject control(String jsonString, boolean needLog) {
        if (needLog) {
            Logger.infoFormat(TAG, "jsonControl: %s", jsonString);
        }
        return CCVoiceEngine.ControlMini(jsonString, 0);
    }

    /**
     * Stops the event-draining timer; startTimer can create a new one later.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * If registration fails, the error is logged, but the receiver field stays assigned.
     */
    private void initHeadSet() {
        headsetReceiver = new CCHeadsetReceiver();
        try {
            context.registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        } catch (Exception e) {
            Logger.warn(TAG, "registerReceiver ccHeadsetReceiver error: " + e);
        }
    }

    /**
     * Listens for headset connection changes, headset audio changes and adapter state changes. The
     * audio-state action matches no branch in onReceive.
     */
    private void initBluetooth() {
        try {
            mBTHeadsetReceiver = new BTHeadsetBroadcastReceiver();
            IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(mBTHeadsetReceiver, filter);
        } catch (Exception e) {
            Logger.warn(TAG, "registerReceiver mBTHeadsetReceiver error: " + e);
        }
    }

    /**
     * Resets login and stream state, cancels any stream-id poll and forgets multi-channel streams
     * without sending unlisten commands. It also removes the TCP handlers registered under TAG.
     * Mute keys and the event timer are left alone.
     */
    private void clear() {
        isAtRoom = false;
        loginSuccess = false;
        mPlayerCcid = "";
        audioStreamId = "";
        // requestCount is reset only when a poll timer existed.
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
            requestCount = 0;
        }
        multiAudioStreamList.clear();
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service != null) {
            service.removeTag(TAG);
        }
    }

    /**
     * Re-evaluates voice-back only when the headset profile becomes connected or disconnected, or
     * when the adapter turns off. Intermediate states such as connecting are ignored.
     */
    public class BTHeadsetBroadcastReceiver extends BroadcastReceiver {
        private BTHeadsetBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int voiceState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -99);
                if (voiceState == BluetoothHeadset.STATE_DISCONNECTED || voiceState == BluetoothHeadset.STATE_CONNECTED) {
                    Logger.infoFormat(TAG, "ACTION_CONNECTION_STATE_CHANGED %s", voiceState);
                    updateVoiceBackStatus();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (BluetoothAdapter.STATE_OFF == intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -99)) {
                    Logger.info(TAG, "ACTION_STATE_CHANGED STATE_OFF");
                    updateVoiceBackStatus();
                }
            }
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter.
     */
    public boolean btHeadsetPlugged() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && BluetoothHeadset.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }

    public boolean wiredHeadsetPlugged() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    /**
     * Voice-back is on only if the user enabled it and a Bluetooth or wired headset is present.
     * The command is sent on every call, so each broadcast re-applies the current state.
     */
    private void updateVoiceBackStatus() {
        boolean enable = voiceBackEnabled && (btHeadsetPlugged() || wiredHeadsetPlugged());
        String jsonString = "{\"type\": \"voice-back\", \"enable\" : " + (enable ? "1" : "0") + "}";
        control(jsonString);
    }

    /**
     * 是否打开耳机返听功能
     */
    public void enableVoiceBack(boolean enable) {
        Logger.infoFormat(TAG, "enableVoiceBack %s before voiceBackEnabled %s", enable, voiceBackEnabled);
        if (enable && voiceBackEnabled) {
            return;
        }
        if (enable && !deviceListenerRegisted) {
            deviceListenerRegisted = true;
            initBluetooth();
            initHeadSet();
        }
        voiceBackEnabled = enable;
        updateVoiceBackStatus();
    }

    public class CCHeadsetReceiver extends BroadcastReceiver {
        private CCHeadsetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                updateVoiceBackStatus();
            }
        }
    }


    /**
     * Treats the "info" field as a JSON string: it is parsed, given "unisdk_device_id", and stored
     * back as a string. The passed object itself is changed and returned. With no device id, or on
     * a parse error, it is returned as it was.
     */
    private JSONObject fillWithUniSdkId(JSONObject jsonObject) {
        JSONObject obj = jsonObject;
        String unisdkDeviceId = DeviceInfo.getUnisdkDeviceId(AppContext2.getApplication());
        if (unisdkDeviceId != null && !"".equals(unisdkDeviceId)) {
            try {
                String info = obj.optString("info");
                JSONObject jsonNewObject = new JSONObject(info);
                jsonNewObject.put("unisdk_device_id", unisdkDeviceId);
                String newInfo = jsonNewObject.toString();
                obj.remove("info");
                obj.put("info", newInfo);
            } catch (Exception e) {
                Logger2.error("CCVoiceEngin", "fillWithUniSdkId error", e, true);
            }
        }
        return obj;
    }

    /**
     * Effects are reset before anything else, so even the early returns leave no effect active.
     * The config is a JSON object whose keys are versions and whose values are arrays of effect
     * commands. Among keys where compareVersion(verName, key) is non-negative, the one ranked
     * highest by compareVersion is used, and each array element is sent as its own command. A
     * missing config, no matching key or an empty array falls back to tryUseDefaultVoice.
     */
    public void changeVoiceGift(int giftId) {
        try {
            String verName = DeviceInfo.getVersionNameClean(AppContext2.getContext());
            //先把所有特效清空
            resetAllEffect();
            if (StringUtils.isEmpty(verName)) {
                return;
            }
            String voiceChangeJson = JsonTableConfig.getValue(StringUtils.format(VOICE_CHANGE, giftId));
            if (StringUtils.isEmpty(voiceChangeJson)) {
                tryUseDefaultVoice(giftId);
                return;
            }
            JSONObject json = new JSONObject(voiceChangeJson);
            String suitableKey = "";
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                int c = DeviceInfo.compareVersion(verName, key);
                if (c >= 0) {
                    if (StringUtils.isEmpty(suitableKey) || DeviceInfo.compareVersion(suitableKey, key) < 0) {
                        suitableKey = key;
                    }
                }
            }
            if (StringUtils.isEmpty(suitableKey)) {
                tryUseDefaultVoice(giftId);
                return;
            }
            final JSONArray effects = json.optJSONArray(suitableKey);
            if (effects == null || effects.length() <= 0) {
                tryUseDefaultVoice(giftId);
                return;
            }
            for (int i = 0; i < effects.length(); i++) {
                String singleEffect = effects.optString(i);
                final JNIRetObject jni = control(singleEffect);
                Logger.infoFormat(TAG, "changeVoiceGift ret %s", jni.result);
            }
        } catch (JSONException e) {
            Logger.warnFormat(TAG, "changeVoiceGift e %s ", e);
        }
    }
    // 音效库没有没有，默认机器人音效
    private void tryUseDefaultVoice(int giftId) {
        if (giftId!=21682){
            return;
        }
        try {
            final JSONArray effects = new JSONArray(DEFAULT_ROBORT_JSON);
            if (effects.length() <= 0) {
                return;
            }
            for (int i = 0; i < effects.length(); i++) {
                String singleEffect = effects.optString(i);
                final JNIRetObject jni = control(singleEffect);
                Logger.infoFormat(TAG, "tryUseDefaultVoice ret %s", jni.result);
            }
        } catch (JSONException e) {
            Logger.warnFormat(TAG, "tryUseDefaultVoice e %s ", e);
        }
    }


    /**
     * Does nothing while a timer exists. Otherwise getJsonData runs at once and then every 1000 ms
     * on the timer's single thread, so a long drain delays the next tick.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getJsonData();
                }
            }, 0, 1 * 1000);
        }
    }

    /**
     * Counts poll replies for audioTimer. It is reset when the poll ends and in clear.
     */
    private int requestCount = 0;
    /**
     * The player whose stream was last requested, or "" after clear.
     */
    private String mPlayerCcid = "";
    private String audioStreamId = "";
    /**
     * Stream ids currently listened through extra-stream. The -100 event re-subscribes to them,
     * and clear empties the list without unlistening.
     */
    private List<String> multiAudioStreamList = new ArrayList<>();
    private boolean isAtRoom = false;
    /**
     * Starts true, so beBanned reports true until the first ban-change event arrives.
     */
    private boolean mBanAtNode = true;

    /**
     * Set from the login info's "eid" and zeroed on logout.
     */
    private int mEid = 0;
    /**
     * Poll timer for the stream id, separate from the event-draining timer below.
     */
    private Timer audioTimer;
    private Timer timer;

    //多引擎 须以sourceKey 为区分
    private List<String> muteSourceKeyList = new ArrayList<>();
    private CCHeadsetReceiver headsetReceiver;

    private BTHeadsetBroadcastReceiver mBTHeadsetReceiver;

    /**
     * Set by a -100 connect-change event and reset by clear.
     */
    private boolean loginSuccess = false;

    private boolean voiceBackEnabled = false;
    /**
     * Becomes true on the first enable so the receivers are registered once.
     */
    private boolean deviceListenerRegisted = false;
}
