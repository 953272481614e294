/*
 * Runs the small floating window for audio-only room mode. It inflates a layout holding an
 * AudioModeView and a close button, then reacts to window callbacks (network change, speaker
 * refresh, audio focus, click, attach) and to EventBus events. A network change shows status text
 * on the AudioModeView and either pauses its animations or re-shows it. A reconnect auto-login,
 * whether it succeeds or fails, asks to enter the channel again. A successful enter-room result
 * calls GlobalService.onBackPressed.
 */
package com.netease.cc.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.utils.NetworkUtil;

import audioevent.AudioHallGiftEvent;
import app.ui.common.AppContext2;
import app.component.ServiceRegistry;
import app.state3.RoomState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AudioFloatWindowSmallView extends BaseAudioFloatWindowSmallView implements View.OnClickListener {


    /**
     * Set in initView; every handler that touches it assumes initView has already run.
     */
    private AudioModeView audioModeView;


    public AudioFloatWindowSmallView(Context context, FloatWinVideoParam videoParam) throws IllegalArgumentException {
        super(context, videoParam);
    }

    /**
     * The status string is chosen from the current network type, not from isDisconnect. The flag
     * only decides how it shows: false gives steady text plus paused animations, while true gives
     * a fade that ends hidden.
     */
    private void updateNetworkState(boolean isDisconnect) {
        if (isDisconnect) {
            Logger.infoFormat(TAG, "updateNetworkState = %s", "offline");
            audioModeView.updateNetworkText(false);
            audioModeView.stopAnimations();
        } else {
            audioModeView.updateNetworkText(true);
            Logger.infoFormat(TAG, "updateNetworkState = %s", NetworkUtil.getNetworkType(AppContext2.getApplication()));
            // Setting VISIBLE goes through AudioModeView.setVisibility, which reloads the top
            // speaker's avatar and restarts rotation when a speaker exists.
            audioModeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Inflates into this view; smallWindowLayout and closeButton are inherited fields that the
        // touch handling reads.
        LayoutInflater.from(getContext()).inflate(R.layout.view_audio_float_window, this);
        smallWindowLayout = (RelativeLayout) findViewById(R.id.small_window_layout);
        audioModeView = findViewById(R.id.layout_channel_audio);
        closeButton = findViewById(R.id.btn_close_float_window);

        audioModeView.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        Logger.info(TAG, "AudioFloatWindowSmallView init");
    }

    /**
     * 音频焦点发生变化
     *
     * @param lossAudioFocus true: lossAudioFocus
     */
    @Override
    public void onAudioFocusChanged(boolean lossAudioFocus) {
        // The service can be missing, in which case focus changes are ignored.
        GlobalService glb = ServiceRegistry.getService(GlobalService.class);
        if (glb != null) {
            glb.setTipText(!lossAudioFocus, "loss_audio_focus");
        }
    }

    @Override
    public void onWindowClick() {
        super.onWindowClick();
        // Base click handling runs first, then the room state is marked connected.
        RoomState.getInstance().setConnected(true);
    }

    @Override
    public void onNetworkStateChanged(PhoneNetworkStateEvent event) {
        Logger.info(TAG, "onNetworkStateChange");
        // Only state -2 counts as disconnected; every other value takes the connected path.
        updateNetworkState(event.state == -2);
    }

    @Override
    public void onSpeakerRefresh() {
        Logger.infoFormat(TAG, "onSpeakerRefresh", true);
        Logger.infoFormat(TAG, "micTopEmpty1 = %s", ChannelDataController.getInstance().getSessionManager().isEmpty());
        // Re-setting VISIBLE refreshes the avatar from the current top speaker.
        audioModeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Audio focus is requested each time the window is attached.
        AudioFocusManager.getInstance().requestAudioFocusFor("AudioFloatWindowSmallView onAttachedToWindow()");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close_float_window) {
            closeWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        // Only logins flagged as reconnect auto-logins trigger re-entry; this runs on a background
        // thread.
        if (event.getBoolean("isReconnectAutoLogin")) {
            Logger.info(TAG, "Receive Re-Enter Channel LoginSuccessEvent");
            ChannelDataController.getInstance().requestEnterChannel();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginFailEvent event) {
        // Same as the success handler: a failed reconnect auto-login still requests re-entry.
        if (event.getBoolean("isReconnectAutoLogin")) {
            Logger.info(TAG, "Receive Re-Enter Channel LoginFailEvent");
            ChannelDataController.getInstance().requestEnterChannel();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EnterRoomCallBackEvent event) {
        // Timed-out callbacks are ignored. A missing result defaults to -1, so only an explicit 0
        // proceeds.
        if (!event.timeout) {
            JSONObject data = event.data.mJsonData;
            int result = data.optInt("result", -1);
            if (result == 0) {
                GlobalService glb = ServiceRegistry.getService(GlobalService.class);
                if (glb != null) {
                    Logger.info("CCVoiceEngin", "fetchChannelVoiceTicket from AudioFloatWindowSmallView EnterRoomCallBackEvent");
                    glb.onBackPressed();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioHallGiftEvent event) {
        // Runs on the main thread; gift event types 2 and 3 set the title, and other types do
        // nothing.
        if (event.type == 2 ||
                event.type == 3) {
            GlobalService glb = ServiceRegistry.getService(GlobalService.class);
            if (glb != null) {
                glb.setTitle("listen-stream");
            }
        }
    }
}
