/*
 * Lazily created singleton that tracks three voice sources, game audio, connected mic and audio
 * mlive, as boolean flags. Each start or stop call sets its flag and then calls applySpeakState.
 * When any flag is on, that method pushes voice parameters to GlobalService and tries an adjust
 * request over TCP; when all flags are off, it calls onScreenVisible instead. The instance also
 * subscribes to AudioHallGiftEvent, and type 1 resends the adjust request. The request goes out
 * only while GlobalService reports a showing floating window and at least one flag is on.
 */
package com.netease.cc.activity.voice;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.services.global.GlobalService;

import audioevent.AudioHallGiftEvent;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.component.ServiceRegistry;

public class AudioSpeakManager {
    private static final String TAG = "AudioSpeakManager";
    private static AudioSpeakManager instance;
    private boolean connectMicEnabled = false;
    private boolean audioMLiveEnabled = false;
    private boolean gameAudioEnabled = false;
    private GlobalService globalService;

    private AudioSpeakManager() {
        EventBusRegisterUtil.register(this);
        // GlobalService is looked up once here, so a service registered after the first
        // getInstance call is not picked up. Without it, applySpeakState does nothing.
        globalService = ServiceRegistry.getService(GlobalService.class);
    }

    /**
     * The first call builds the instance, which registers it with the event bus for the rest of
     * the process.
     */
    public static AudioSpeakManager getInstance() {
        if (instance == null) {
            instance = new AudioSpeakManager();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallGiftEvent event) {
        int eventType = event.type;
        // Only type 1 is handled; other types are ignored.
        if (eventType == 1) {
            Logger.info(TAG, "ban change notify");
            sendSpeakAdjustRequest();
        }
    }

    private void sendSpeakAdjustRequest() {
        Logger.info(TAG, "adjustSpeakAtNode");
        boolean voiceEnable = connectMicEnabled || audioMLiveEnabled || gameAudioEnabled;
        if (globalService != null && globalService.isFloatingWindowShowing() && voiceEnable) {
            // The payload is {"type": 2}. If filling it throws, nothing is sent.
            JsonData jsonData = JsonData.obtain();
            try {
                jsonData.mJsonData.put("type", 2);
            } catch (Exception e) {
                return;
            }
            Logger.info(TAG, "adjustSpeakAtNode request");
            // Sent under TAG as the request key. After a response, pending requests under TAG are
            // cancelled; a timeout is only logged.
            TcpHelper.getInstance().send(TAG, 512, 14, jsonData, true, false, new TcpResponseHandler() {
                @Override
                public void onResponse(String cid, int cmd, int seq, JsonData head) {
                    Logger.info(TAG, "adjustSpeakAtNode response " + head.mJsonData.toString());
                    TcpHelper.getInstance().cancel(TAG);
                }

                @Override
                public void onTimeout(String cid, int cmd, int seq) {
                    Logger.info(TAG, "adjustSpeakAtNode timeout ");
                }
            });
        }
    }

    public void startGameAudioSpeak() {
        Logger.info(TAG, "startGameAudioSpeak");
        gameAudioEnabled = true;
        applySpeakState();
    }

    public void stopGameAudioSpeak() {
        Logger.info(TAG, "stopGameAudioSpeak");
        gameAudioEnabled = false;
        applySpeakState();
    }

    public boolean isGameAudioEnabled() {
        return gameAudioEnabled;
    }

    public void startAudioMLive() {
        Logger.info(TAG, "startAudioMLive");
        audioMLiveEnabled = true;
        applySpeakState();
    }

    public void stopAudioMLive() {
        Logger.info(TAG, "stopAudioMLive");
        audioMLiveEnabled = false;
        applySpeakState();
    }

    public void startConnectMic() {
        Logger.info(TAG, "startConnectMic");
        connectMicEnabled = true;
        applySpeakState();
    }

    public void stopConnectMic() {
        Logger.info(TAG, "stopConnectMic");
        connectMicEnabled = false;
        applySpeakState();
    }

    public boolean isConnectMicEnabled() {
        return connectMicEnabled;
    }

    private void applySpeakState() {
        if (globalService == null) return;

        if (gameAudioEnabled || connectMicEnabled || audioMLiveEnabled) {
            // Noise suppression is turned off only in game mode. Other sources use noise
            // suppression, audioStyle true and vadThreshold 4.
            boolean endNoise = !gameAudioEnabled;
            int vadThreshold = 4;
            boolean audioStyle = true;
            // Game mode wins when several flags are on. With defaults, "game_audio_no_vad" is 0,
            // so audioStyle becomes false, and vadThreshold becomes 2.
            if (gameAudioEnabled) {
                // 游戏模式
                audioStyle = OnlineAppConfig.getIntValue("game_audio_no_vad", 0) == 1;
                vadThreshold = OnlineAppConfig.getIntValue("game_audio_quality", 2);
            }
            globalService.updateVoiceState(endNoise, audioStyle, vadThreshold);
            sendSpeakAdjustRequest();
        } else {
            // All three sources are off.
            globalService.onScreenVisible();
        }
    }
}
