/*
 * Small floating window for a voice live room. It shows the anchor's avatar in a circle that turns
 * once every 12 seconds, and pauses that rotation with an error line when a network or live-stop
 * state is flagged. Network, audio focus and speaker events from the base class drive
 * updateErrorView, the audio-focus tip and the avatar reload. Attaching requests audio focus and
 * restarts the animator, and detaching cancels it. onDragEnd resets the global UI, then closes the
 * window, and automatic re-login success or failure asks to re-enter the channel.
 */
package com.netease.cc.floatwindow;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.tcp.event.PhoneNetworkStateEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.library.audiofocus.AudioFocusManager;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.component.ServiceRegistry;
import app.log4.Logger2;
import app.util6.ResHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class VoiceLiveFloatWindowSmallView extends Base2021VoiceAudioFloatWindowSmallView {
    private static final String TAG = "VoiceLiveFloatWindowSmallView";

    private CircleImageView anchorIcon;
    private TextView errorText;
    private ObjectAnimator rotateAnimator;  //旋转动画
    /**
     * BaseFloatWindowSmallView's constructor calls initView before this class's field initializers
     * run, so these two flags become true after the view is built. Giving anchorIcon, errorText or
     * rotateAnimator an initializer would erase what initView assigned.
     */
    private boolean isLiveRunning = true;       //直播流是否在运行
    private boolean isNetworkConnected = true;  //手机的网络是否是连接的

    public VoiceLiveFloatWindowSmallView(Context context, FloatWinVideoParam videoParam) throws IllegalArgumentException {
        super(context, videoParam);
    }

    //设置旋转动画
    private void setupRotateAnimator() {
        // One 0→360 turn per 12000 ms at linear speed, i.e. 30 degrees a second, restarting
        // forever; the animator exists only after initView.
        rotateAnimator = ObjectAnimator.ofFloat(anchorIcon, "rotation", 0, 360);
        rotateAnimator.setDuration(12000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    //暂停旋转动画
    private void pauseRotate() {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    //恢复旋转动画
    private void resumeRotate() {
        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
    }

    //更新随机异常的UI -- 网络异常 直播结束
    private void updateErrorView() {
        // Running and connected resumes rotation and hides the text; a network loss or a stopped
        // live shows its message and pauses rotation.
        if (isLiveRunning && isNetworkConnected) {  //直播流和网络都正常
            resumeRotate();
            errorText.setVisibility(GONE);
        } else if (isLiveRunning && !isNetworkConnected) {  //网络异常
            errorText.setText(ResHelper.getString4(R.string.text_voice_float_window_network_error));
            errorText.setVisibility(VISIBLE);
            pauseRotate();
        } else if (!isLiveRunning && isNetworkConnected) {  //直播结束
            pauseRotate();
            errorText.setText(ResHelper.getString4(R.string.text_voice_float_window_live_stop_error));
            errorText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ent_voice_float_window, this);
        smallWindowLayout = (RelativeLayout) findViewById(R.id.small_window_layout);
        closeButton = findViewById(R.id.btn_close_float_window);
        anchorIcon = (CircleImageView) findViewById(R.id.iv_anchor_icon);
        errorText = (TextView) findViewById(R.id.tv_voice_float_window_error);

        // The avatar comes from videoParam, so onSpeakerRefresh updates those fields before
        // reloading.
        ImageLoaderUtil.loadAvatarBySize(getContext(), anchorIcon, videoParam.pUrl, videoParam.pType);

        setupRotateAnimator();
        rotateAnimator.start();
    }

    @Override
    public void onAudioFocusChanged(boolean isAudioAvailable) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            // The tip shows while audio focus is lost and hides again when focus returns.
            boolean showTipText = !isAudioAvailable;
            globalService.setTipText(showTipText, "loss_audio_focus");
        }
    }

    @Override
    public void onNetworkStateChanged(PhoneNetworkStateEvent event) {
        Logger2.log(TAG, "onNetworkStateChange state : " + event.state, true);
        // Only state -2 is handled, as a disconnect; other states leave the flag unchanged, and
        // the login handlers set it back to connected.
        if (event.state == -2) {
            isNetworkConnected = false;
            updateErrorView();
        }
    }

    @Override
    public void onSpeakerRefresh() {
        SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        // A null speaker leaves the old avatar in place.
        if (null != speaker) {
            Logger2.log(TAG, "onSpeakerRefresh", true);
            // Writing back into videoParam keeps later loads and other readers on the new speaker.
            videoParam.pUrl = speaker.pUrl;
            videoParam.pType = speaker.pType;
            ImageLoaderUtil.loadAvatarBySize(getContext(), anchorIcon, videoParam.pUrl, videoParam.pType);
        }
    }

    @Override
    public void onDragEnd() {
        // The voice engine's effects are reset before the window is closed.
        GlobalService s = ServiceRegistry.getService(GlobalService.class);
        if (s != null) {
            s.resetUi();
        }
        // closeWindow then removes the window, reports the close and either exits or notifies the
        // room screen.
        closeWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the focus release in BaseFloatWindowSmallView.onDetachedFromWindow.
        AudioFocusManager.getInstance().requestAudioFocusFor("VoiceLiveFloatWindowSmallView onAttachedToWindow()");
        // Detaching cancels the animator, so a re-attached view starts it again. It is then paused
        // at once if an error state is flagged, so the rotation matches the error text.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
            if (!(isLiveRunning && isNetworkConnected)) {
                pauseRotate();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelled before super so the animator stops before the base class unregisters from the
        // bus and drops audio focus.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    //登录 成功/失败 事件监听 用于重新领起请求
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        //只有自动重新登录情况下需要接收
        if (loginSuccessEvent.getBoolean("isReconnectAutoLogin")) {
            // Runs on a background thread; only an automatic re-login requests channel re-entry
            // and marks the network connected.
            Logger2.log(TAG, "Receive Re-Enter Channel LoginStateEvent", true);
            ChannelDataController.getInstance().requestEnterChannel();
            isNetworkConnected = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginFailEvent loginFailEvent) {
        //只有自动重新登录情况下需要接收
        if (loginFailEvent.getBoolean("isReconnectAutoLogin")) {
            // Failure is handled like success: channel re-entry is still requested and the network
            // flag reset.
            ChannelDataController.getInstance().requestEnterChannel();
            isNetworkConnected = true;
        }
    }
}
