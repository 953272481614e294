/*
 * Keeps a mic-queue toolbar in step with the session manager from ChannelDataController and sends
 * queue commands over SpeakerMgrTcp. refreshAll and the event handlers re-read the manager's mode,
 * pause, block and speaking flags, then rebuild button text, enablement and visibility from them.
 * Each button is disabled when tapped and enabled again by a later state event or a matching
 * timeout. A java.util.Timer counts down the top speaker's interval off the main thread and posts
 * each tick to a main-looper Handler. The Timer lives from its first start until the view is
 * detached, and event-bus registration follows attach and detach.
 */
package com.netease.cc.activity.channel.mlive.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.channel.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;

import app.state2.CounterState;

import app.tcp.request.SpeakerMgrTcp;

import app.ui.common.AppContext;

import app.util6.ResHelper;

import beldalin.BeldaLinManager;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import room.ui.RoomEventListener;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Toolbar for the mic queue. Controls only fill in when the queue mode is 3; pause and block also
 * need a role of 300 or more. Views follow GameRoomEvent, CounterState and TCPTimeoutEvent posts on
 * the event bus.
 */
public class SpeakerMgrToolBar extends RelativeLayout implements View.OnClickListener {
    private ImageView speakingIcon;
    private TextView speakingModeText;
    private TextView pauseMicButton;
    private TextView blockMicButton;
    private TextView removeMicButton;
    private TextView micControlTimerText;
    private View separator1;
    private View separator2;

    /**
     * startTimer creates this lazily, and detaching cancels and clears it. timerTask is the single
     * countdown scheduled on it at any time.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left for the top speaker. It is written on the main thread and by the timer thread,
     * and both writes happen under the lock on this view.
     */
    private volatile int remainingSeconds = 0;
    private static final int MSG_UPDATE_TIMER = 1;

    private RoomEventListener speakerMgrListener = null;

    /**
     * Bound to the main looper, so ticks from the timer thread update the TextView on the UI
     * thread. It reads remainingSeconds when the message is handled, so it shows the latest value
     * rather than the value at the time the message was posted.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TIMER) {
                micControlTimerText.setText(ResHelper.getString4(R.string.txt_game_speaker_mic_timer, remainingSeconds));
            }
        }
    };

    public SpeakerMgrToolBar(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Reads the optional smtbBtnTextColor attribute and recycles the array before initViews. When
     * the attribute is absent, initViews receives null and the buttons keep the layout's own
     * colours.
     */
    public SpeakerMgrToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta =
                getContext().obtainStyledAttributes(attrs, R.styleable.SpeakerMgrToolBarStyle, 0, 0);
        ColorStateList buttonTextColors = ta.getColorStateList(R.styleable.SpeakerMgrToolBarStyle_smtbBtnTextColor);
        ta.recycle();
        initViews(context, buttonTextColors);
    }

    private void initViews(Context context, ColorStateList buttonTextColors) {
        final LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views as children of this RelativeLayout, so the
        // findViewById calls below search them directly.
        mInflater.inflate(R.layout.layout_game_room_speaker_mgr_toolbar, this, true);

        speakingIcon = (ImageView) findViewById(R.id.img_speaking);
        speakingModeText = (TextView) findViewById(R.id.tv_speaking_mode);
        pauseMicButton = (TextView) findViewById(R.id.btn_pause_mic);
        blockMicButton = (TextView) findViewById(R.id.btn_block_mic);
        removeMicButton = (TextView) findViewById(R.id.btn_remove_mic);
        micControlTimerText = (TextView) findViewById(R.id.tv_mic_control_timer);
        separator1 = findViewById(R.id.separator1);
        separator2 = findViewById(R.id.separator2);
        if (buttonTextColors != null) {
            pauseMicButton.setTextColor(buttonTextColors);
            blockMicButton.setTextColor(buttonTextColors);
            removeMicButton.setTextColor(buttonTextColors);
        }

        pauseMicButton.setOnClickListener(this);
        blockMicButton.setOnClickListener(this);
        removeMicButton.setOnClickListener(this);
    }

    /**
     * Shows the countdown only when there is a top speaker and the queue is not paused; otherwise
     * it cancels the task and hides the text. Example: an interval of 30 shows 30 at once, then 29
     * after one second, down to 0 after thirty seconds. From there the task keeps running but no
     * longer decrements or posts.
     */
    private void updateMicControlTimer() {
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        SpeakerModel speakerModel = mqm.getTopSpeaker();
        boolean isPause = mqm.isPaused();
        boolean isShow = false;
        if (speakerModel != null) {
            synchronized (this) {
                remainingSeconds = speakerModel.getInterval();
            }
            if (!isPause) isShow = true;
        }
        if (isShow) {
            micControlTimerText.setVisibility(VISIBLE);
            // startTimer has to run before the immediate message, because its stopTimer call
            // clears every queued handler message. In the reverse order, the first value would be
            // discarded.
            startTimer();
            Message.obtain(uiHandler, MSG_UPDATE_TIMER).sendToTarget();
        } else {
            stopTimer();
            micControlTimerText.setVisibility(GONE);
        }

    }

    /**
     * Picks the remove button's text and enablement. While speaking, it shows an enabled remove.
     * With a manager role or when the user is on the mic, it shows a disabled block text if
     * blocked and an enabled request otherwise. Anyone else gets the disabled visitor text.
     */
    private void updateRemoveButton() {
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        boolean isSpeaking = mqm.isSpeaking();
        boolean isBlock = mqm.isBlocked();
        boolean isContain = mqm.isCurrentUserOnMic();

        if (isSpeaking) {
            removeMicButton.setText(R.string.txt_game_speaker_mic_remove);
            removeMicButton.setEnabled(true);
        } else if (canManageMic(RoomRoleController.getInstance().getRole()) || isContain) {
            if (isBlock) {
                removeMicButton.setEnabled(false);
                removeMicButton.setText(R.string.txt_game_speaker_mic_block);
            } else {
                removeMicButton.setText(R.string.txt_game_speaker_mic_req);
                removeMicButton.setEnabled(true);
            }
        } else {
            removeMicButton.setText(R.string.txt_game_speaker_mic_block_visitor);
            removeMicButton.setEnabled(false);
        }
    }

    /**
     * Pause, block and both separators follow the role check, while the remove button is shown for
     * every role.
     */
    private void updateMicControlVisibility() {
        if (canManageMic(RoomRoleController.getInstance().getRole())) {
            pauseMicButton.setVisibility(VISIBLE);
            blockMicButton.setVisibility(VISIBLE);
            separator1.setVisibility(VISIBLE);
            separator2.setVisibility(VISIBLE);
        } else {
            pauseMicButton.setVisibility(GONE);
            blockMicButton.setVisibility(GONE);
            separator1.setVisibility(GONE);
            separator2.setVisibility(GONE);
        }
        removeMicButton.setVisibility(VISIBLE);
    }

    private void updateBlockButton() {
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        boolean isBlock = mqm.isBlocked();
        // Enables the button again after onClick disabled it, so a block state event ends the
        // pending state.
        blockMicButton.setEnabled(true);
        if (isBlock) {
            blockMicButton.setText(R.string.txt_game_speaker_mic_not_block);
        } else {
            blockMicButton.setText(R.string.txt_game_speaker_mic_block);
        }
    }

    private void updatePauseButton() {
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        boolean isPause = mqm.isPaused();
        // Enables the button again after onClick disabled it. speakingIcon is shown while paused
        // and made INVISIBLE rather than GONE otherwise, so it keeps its space in the layout.
        pauseMicButton.setEnabled(true);
        if (isPause) {
            speakingIcon.setVisibility(VISIBLE);
            pauseMicButton.setText(R.string.txt_game_speaker_mic_not_paused);
        } else {
            speakingIcon.setVisibility(INVISIBLE);
            pauseMicButton.setText(R.string.txt_game_speaker_mic_paused);
        }
    }

    /**
     * Used for modes 1 and 2. refreshAll then skips the mode-3 updates, so these views stay hidden
     * until the mode is 3 again.
     */
    private void hideAllControls() {
        micControlTimerText.setVisibility(GONE);
        speakingIcon.setVisibility(GONE);
        pauseMicButton.setVisibility(GONE);
        blockMicButton.setVisibility(GONE);
        removeMicButton.setVisibility(GONE);

        separator1.setVisibility(GONE);
        separator2.setVisibility(GONE);
    }

    /**
     * Keeps the one Timer but replaces the task. stopTimer cancels any previous task first, so
     * repeated calls never leave two countdowns decrementing the same counter. The new task waits
     * one second, then runs once a second.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        stopTimer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (SpeakerMgrToolBar.this) {
                    if (remainingSeconds > 0) {
                        remainingSeconds--;
                        Message.obtain(uiHandler, MSG_UPDATE_TIMER).sendToTarget();
                    }
                }
            }
        };

        try {
            // Any exception thrown by schedule is caught and ignored; in that case the countdown
            // text keeps its starting value.
            timer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {

        }

    }

    private void stopTimer() {
        // Passing null removes every pending message and callback on uiHandler, so a tick queued
        // by the old task cannot overwrite the new text. The Timer's thread itself keeps running.
        uiHandler.removeCallbacksAndMessages(null);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Full re-read: the mode text first, then, only in mode 3, the role, remove, pause, block and
     * timer updates. In other modes those views stay as updateSpeakingMode left them.
     */
    public void refreshAll() {
        updateSpeakingMode();
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        int mode = mqm.getMode();
        if (mode == 3) {
            updateMicControlVisibility();
            updateRemoveButton();
            updatePauseButton();
            updateBlockButton();
            updateMicControlTimer();
        }
    }

    /**
     * Modes 2 and 1 set their label and hide every control. Mode 3 sets its label and applies the
     * role-based visibility. Any other value changes nothing.
     */
    public void updateSpeakingMode() {
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        int mode = mqm.getMode();
        switch (mode) {
            case 2:
                speakingModeText.setText(R.string.txt_game_speaker_chairman_mode);
                hideAllControls();
                break;
            case 1:
                speakingModeText.setText(R.string.txt_game_speaker_free_speech);
                hideAllControls();
                break;
            case 3:
                speakingModeText.setText(R.string.txt_game_speaker_mic_speech);
                updateMicControlVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
        int viewId = v.getId();
        if (viewId == R.id.btn_pause_mic) {
            // Stays disabled until updatePauseButton (GameRoomEvent type 4) or a TCPTimeoutEvent
            // with cid 19 enables it again. The request sent is the opposite of the current paused
            // flag.
            pauseMicButton.setEnabled(false);
            if (mqm.isPaused()) {
                SpeakerMgrTcp.getInstance(AppContext.getApplication()).reqCancelPauseMic();
            } else {
                SpeakerMgrTcp.getInstance(AppContext.getApplication()).reqPauseMic();
            }
        } else if (viewId == R.id.btn_block_mic) {
            // Stays disabled until updateBlockButton (GameRoomEvent type 5) or a TCPTimeoutEvent
            // with cid 23 enables it again. The request sent is the opposite of the current
            // blocked flag.
            blockMicButton.setEnabled(false);
            if (mqm.isBlocked()) {
                SpeakerMgrTcp.getInstance(AppContext.getApplication()).reqCancelBlockMic();
            } else {
                SpeakerMgrTcp.getInstance(AppContext.getApplication()).reqBlockMic();
            }
        } else if (viewId == R.id.btn_remove_mic) {
            // Without a TCP login nothing is sent and the button stays enabled; instead, the
            // listener, if one is set, receives the key string.
            if (UserConfig.isTcpLogin()) {
                removeMicButton.setEnabled(false);
                // A nonzero event id from getMyEventId sends removeMic for this channel, and zero
                // sends fetchMic. The label is set straight away, and GameRoomEvent type 6 or
                // TCPTimeoutEvent cid 16 enables the button again.
                int eid = mqm.getMyEventId();
                int cid = ChannelDataController.getInstance().getChannelId();
                if (eid != 0) {
                    SpeakerMgrTcp.getInstance(AppContext.getApplication()).removeMic(cid, eid);
                    removeMicButton.setText(R.string.txt_game_speaker_mic_remove);
                } else {
                    SpeakerMgrTcp.getInstance(AppContext.getApplication()).fetchMic(cid);
                    removeMicButton.setText(R.string.txt_game_speaker_mic_req);
                }
            } else {
                if (speakerMgrListener != null) {
                    speakerMgrListener.onNoticeChanged("mob_room_mike_queue");
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the @Subscribe handlers only run
        // while the view is attached to a window.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the task and the Timer's thread, then clears the field, so a startTimer call
        // after re-attaching builds a fresh Timer.
        if (timer != null) {
            stopTimer();
            timer.cancel();
            timer = null;
        }
        EventBusRegisterUtil.unregister(this);
    }

    public void setOnSpeakerMgrListener(RoomEventListener listener) {
        speakerMgrListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomEvent event) {
        switch (event.type) {
            case 1:
            case 7:
                updateSpeakingMode();
                BeldaLinManager mqm = ChannelDataController.getInstance().getSessionManager();
                int mode = mqm.getMode();
                if (mode == 3) {
                    updateMicControlVisibility();
                    updateRemoveButton();
                    updatePauseButton();
                    updateMicControlTimer();
                }
                break;
            case 6:
                updateRemoveButton();
                break;
            case 5:
                updateBlockButton();
                break;
            case 4:
                updatePauseButton();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CounterState event) {
        // Only indexes 1 and 2 re-apply updateMicControlVisibility; every other index is ignored.
        if (event.index == 1
                || event.index == 2) {
            updateMicControlVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        // Only service id 517 is handled. Each listed command id enables again the one button
        // whose request onClick sent, so a reply that never arrives does not leave that button
        // disabled.
        if (event.sid == 517) {
            switch (event.cid) {
                case 16:
                    removeMicButton.setEnabled(true);
                    break;
                case 19:
                    pauseMicButton.setEnabled(true);
                    break;
                case 23:
                    blockMicButton.setEnabled(true);
                    break;
            }
        }
    }

    // Roles of 300 and above get the mic management controls
    public boolean canManageMic(int communityRole) {
        // Example: 300 returns true and 299 returns false. In updateRemoveButton, these roles also
        // get the request option.
        return communityRole >= 300;
    }
}
