/*
 * Shows a user's stamp on a card: its name, its icon and an hh:mm:ss countdown to its end time.
 * fetchStamp sends a TCP request for a user's stamp and remembers that uid. Separately, the
 * controller observes the stamp LiveData of the fragment's RoomPlayerEvent view model. Each value
 * stores endTime and, once setStampEnabled(true) has been called, binds the stamp. The countdown
 * reschedules itself every second through tickHandler until it expires or the card is not the
 * current user's; destroy(), annotated for ON_DESTROY, clears pending ticks.
 */
package com.netease.cc.activity.channel.personalinfo.stamp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.SolneNiaStampModel;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import java.util.Locale;

import app.util6.ResHelper;

import org.json.JSONException;

import viewmodel.RoomPlayerEvent;

import user.session.UserDataManager;

/**
 *
 * 语音房间倒计时控制器
 */
public class SolneNiaStampInfoController implements LifecycleObserver {

    public static final String TAG = "SolneNiaStampInfoController";
    public static final int MSG_TICK = 1;
    public static final long HOUR_SECONDS = 3600;
    public static final long MINUTE_SECONDS = 60;

    private TextView stampText;
    private ImageView stampIcon;
    private ImageView userInfoIcon;
    private RoomPlayerEvent viewModel;

    private View layoutView;
    private TextView deadlineText;
    private int userId;
    private long endTime = 0;
    private boolean hideIcon;
    private boolean stampEnabled;

    /**
     * The handler uses the looper of the thread that builds the controller. Each MSG_TICK runs one
     * countdown step, and every stop path cancels the chain with removeCallbacksAndMessages(null).
     */
    private Handler tickHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                tick(SolneNiaStampInfoController.this);
            }
        }
    };


    public SolneNiaStampInfoController(View parent, Fragment fragment) {
        layoutView = parent.findViewById(R.id.layout_stamp_info);
        stampIcon = parent.findViewById(R.id.audio_hall_stamp_iv);//勋章
        userInfoIcon = parent.findViewById(R.id.stamp_user_info_iv);
        stampText = parent.findViewById(R.id.stamp_tv);
        deadlineText = parent.findViewById(R.id.stamp_deadlint_time_tv);
        observeViewModel(fragment);
    }

    private static void tick(SolneNiaStampInfoController self) {
        self.updateCountdown();
    }

    private void updateCountdown() {
        // An endTime of zero or less means there is no active stamp, so the panel hides and
        // pending ticks are dropped.
        if (endTime <= 0) {
            UiTools.setViewVisibility(layoutView, View.GONE);
            tickHandler.removeCallbacksAndMessages(null);
            return;
        }
        long total = getRemainingSeconds();
        if (total <= 0) {
            UiTools.setViewVisibility(layoutView, View.GONE);
            tickHandler.removeCallbacksAndMessages(null);
            return;
        }
        // Example: 3725 seconds left gives hour 1, then 125 seconds, minute 2, sec 5, shown as
        // 01:02:05. Hours are not wrapped at 24.
        int hour = (int) (total / HOUR_SECONDS);
        long leftSeconds = total - hour * HOUR_SECONDS;
        int minute = (int) (leftSeconds / MINUTE_SECONDS);
        leftSeconds = leftSeconds - minute * MINUTE_SECONDS;
        int sec = (int) (leftSeconds);

        CharSequence time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, sec);

        UiTools.setViewVisibility(layoutView, View.VISIBLE);
        deadlineText.setText(ResHelper.getFormattedString(R.string.audio_hall_stamp_deadline_time, time));

        // Each step schedules the next one a second later, so ticking continues until one of the
        // hide paths above removes the messages.
        tickHandler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
    }

    private long getRemainingSeconds() {
        // endTime is in seconds. It is scaled to milliseconds to compare with the clock, and the
        // division back to seconds drops the remainder.
        return (endTime * 1000 - System.currentTimeMillis()) / 1000;
    }

    private void onStampChanged(SolneNiaStampModel stampModel) {
        // endTime is stored even when binding is off, so a countdown that is already ticking picks
        // up the new end time.
        this.endTime = stampModel.endTime;
        if (stampEnabled) {
            bindStamp(stampModel);
        }
    }

    //观察者模式 监听语音房间勋章更新
    private void observeViewModel(Fragment fragment) {
        viewModel = ViewModelProviders.of(fragment).get(RoomPlayerEvent.class);
        // Using the fragment as lifecycle owner means LiveData stops delivering once the fragment
        // is destroyed.
        viewModel.getStampData().observe(fragment, this::onStampChanged);
    }

    /**
     * 请求获取该用户的 勋章信息
     *
     * @param uid 用户 uid
     */
    private void requestUsingStamp(int uid) {
        try {

            JsonData data = JsonData.obtain();
            data.mJsonData.put("uid", uid);
            TCPClient.getInstance(AppContext.getContext())
                    .send(42318, 1, 42318, 1, data, true, false);
        } catch (JSONException e) {
            // A JSON error while building the payload is only logged, and no request is sent.
            Logger.infoFormat(TAG, "requestUsingStamp e = %s", e);
        }
    }

    private void bindOwnStamp(SolneNiaStampModel stampModel) {
        // The countdown and stamp name are shown only when the card's uid is the logged-in user's
        // and the room is in special mode. userId is set only by fetchStamp. In every other case
        // ticking stops and the panel hides.
        if (userId == UserDataManager.getUid() && ChannelDataController.getInstance().isSpecialMode()) {
            updateCountdown();

            ImgLoadUtils.displayWithDefaultPlaceholder(stampModel.url, userInfoIcon);
            stampText.setText(stampModel.name);

        } else {
            Logger.info(TAG, "不是自己的资料卡片 不显示倒计时信息");
            tickHandler.removeCallbacksAndMessages(null);
            UiTools.setViewVisibility(layoutView, View.GONE);
        }
    }

    public void fetchStamp(int uid) {
        // A request is made only in special mode while isModeEight() is false. Otherwise userId
        // keeps its previous value.
        if (ChannelDataController.getInstance().isSpecialMode() && !ChannelDataController.getInstance().isModeEight()) {
            this.userId = uid;
            requestUsingStamp(uid);
        }
    }

    private void bindStamp(SolneNiaStampModel stampModel) {
        if (stampModel == null) {
            return;
        }
        bindOwnStamp(stampModel);

        // The stamp icon is shown for any user, unless setHideIcon(true) was called or the URL is
        // empty.
        if (!hideIcon && !StringUtils.isEmpty(stampModel.url)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(stampModel.url, stampIcon);
            UiTools.setViewVisibility(stampIcon, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(stampIcon, View.GONE);
        }
    }

    /**
     * 生命周期 ON_DESTROY 时移除倒计时消息
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    public void refreshStamp() {
        // Rebinds from the view model's last value without checking stampEnabled. A null value,
        // such as before anything has arrived, is ignored by bindStamp.
        bindStamp(viewModel.getStampData().getValue());
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }

    public void setStampEnabled(boolean stampEnabled) {
        this.stampEnabled = stampEnabled;
    }
}
