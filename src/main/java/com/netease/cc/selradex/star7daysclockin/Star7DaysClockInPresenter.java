/*
 * Runs the room side of the seven-day clock-in activity. On register it subscribes to the event
 * bus and marks a dialog as pending when the channel join type equals ACTIVITY_ID. A later
 * fetch-success event stores the state model and opens a half-size web dialog if the dialog is
 * still pending and the screen is in portrait. The countdown runnable reposts itself every second
 * to restyle the box until it reaches zero. Orientation changes and leaving the room change the
 * landscape flag, hide the box and stop the countdown. The pending flag lives in the
 * Star7DaysClockInDataController singleton, and the per-user day stamps are kept in
 * Star7DaysClockInConfig.
 */
package com.netease.cc.selradex.star7daysclockin;

import android.content.DialogInterface;

import com.netease.cc.activity.star7daysclockin.Star7DaysClockInConfig;
import com.netease.cc.activity.star7daysclockin.Star7DaysClockInDataController;
import com.netease.cc.activity.star7daysclockin.Star7DaysClockInModel;
import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.Star7DaysClockInEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.R;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.DeviceInfo;

import webbrowser.WebBrowserUtil;

import app.room.di.RxRoomController;

import app.ui.common.DateUtils2;

import app.common.UrlUtil;

import javax.inject.Inject;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.roomcontroller.ControllerRegistry;

/**
 * 七日打卡活动逻辑控制类
 */
@FragmentScope
public class Star7DaysClockInPresenter extends RxRoomController {

    private static final String TAG = "RoomStar7DaysClockInCon";

    /**
     * Compared in onRegister with the channel join type to decide whether the dialog becomes
     * pending.
     */
    private static final String ACTIVITY_ID = "ent7daysignin2019";

    private Star7DaysClockInModel model;
    private Star7DaysClockInBoxView boxView;
    private WebBrowserDialogFragment dialog;
    private boolean boxVisible; // 是否可以显示宝箱
    private boolean landscape; // 是否为横屏
    private boolean countdownStarted; // 倒计时有没有开始
    /**
     * A value of -1 means not yet resolved. resolveCountdown computes a fresh value only while
     * this is negative, so a countdown stopped by resetCountdown resumes from the seconds that
     * were left.
     */
    private int countdownSeconds = -1; // 倒计时时长(单位：秒)

    @Inject
    public Star7DaysClockInPresenter(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Stamps the popup time after showing the guide popup, so shouldShowPop returns false for the
     * rest of that day.
     */
    private Runnable showPopRunnable = new Runnable() {

        @Override
        public void run() {
            if (null != boxView) {
                boxView.showGuidePopup();
                // 记录引导浮层弹出时间
                Star7DaysClockInConfig.setRoomStar7DaysClockPopWin(UserConfig.getUserUID(), System.currentTimeMillis());
            }
        }
    };

    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // Each tick shows the value after it is decremented. Starting from 3, the box shows
            // "2s", "1s" and "0s" one second apart, and the following run takes the else branch.
            if (countdownSeconds > 0) {
                countdownSeconds--;
                if (null != boxView) {
                    boxView.setBoxContent(String.format("%ss", countdownSeconds));
                    boxView.setBoxBackgroundRes(R.drawable.bg_star_7days_clock_in_box_view_3);
                    boxView.setBoxTextColor(ResHelper.getColor2(R.color.white));
                }
                postRunnableDelayed(countdownRunnable, 1000L);
            } else {
                if (null != boxView) {
                    boxView.setBoxContent(ResHelper.getString4(R.string.text_star_7days_clock_in_award));
                    boxView.setBoxBackgroundRes(R.drawable.bg_star_7days_clock_in_box_view_2);
                    boxView.setBoxTextColor(ResHelper.getColor2(R.color.color_333333));
                }
                // Recording today makes a later resolveCountdown with an unset countdown return 0
                // on the same day, so the box goes straight to the award text.
                Star7DaysClockInConfig.setRoomCountDownDate(UserConfig.getUserUID(), System.currentTimeMillis());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending here means no stale flag can trigger tryShowDialog after this presenter
        // is gone.
        Star7DaysClockInDataController.getInstance().setPending(false);
        EventBusRegisterUtil.unregister(this);
    }

    private void onDataRefresh() {
    }

    private void tryShowDialog() {
        // The dialog is shown only in portrait and only while pending. showDialog clears the flag,
        // so each pending mark yields at most one attempt.
        if (Star7DaysClockInDataController.getInstance().isPending() && !landscape) {
            showDialog();
        }
    }

    private boolean needsSignInBox() {
        long lastTimestamp = Star7DaysClockInConfig.getRoomStar7DaysClockBox(UserConfig.getUserUID());
        // This is true only when a model has been loaded, today's sign-in has not succeeded and
        // the box day stamp is not today. With a null model it is false, so event type 1 hides the
        // box.
        return null != model && !model.isSignSuccessToday()
                && !DateUtils2.isSameDay(lastTimestamp, System.currentTimeMillis());
    }

    private boolean shouldShowPop() {
        long lastTimestamp = Star7DaysClockInConfig.getRoomStar7DaysClockPopWin(UserConfig.getUserUID());
        return !DateUtils2.isSameDay(lastTimestamp, System.currentTimeMillis());
    }

    /**
     * Example: with no state model the result is 20. With a model and a countdown stamp from today
     * it is 0. Otherwise it is model.video_sec. A non-negative countdownSeconds is returned as is.
     */
    private int resolveCountdown() {
        int result = countdownSeconds;
        if (result < 0) {
            Star7DaysClockInModel model = Star7DaysClockInDataController.getInstance().getStateModel();
            if (null == model) {
                result = 20;
            } else {
                long lastTimestamp = Star7DaysClockInConfig.getRoomCountDownDate(UserConfig.getUserUID());
                boolean isSameDay = DateUtils2.isSameDay(lastTimestamp, System.currentTimeMillis());
                result = isSameDay ? 0 : model.video_sec;
            }
        }
        return result;
    }

    private void updateBox(boolean animate) {
        if (null == boxView) return;
        // Any of these conditions dismisses the popup and cancels a queued popup post. Otherwise
        // countdownStarted makes sure the countdown is posted only once until resetCountdown
        // clears it.
        if (!animate || !boxVisible || landscape) {
            boxView.dismissPopup();
            cancelRunnable(showPopRunnable);
        } else {
            if (!countdownStarted) {
                countdownStarted = true;
                countdownSeconds = resolveCountdown();
                postRunnable(countdownRunnable);
            }
        }
    }

    private void hideBox() {
        boxVisible = false;
        updateBox(false);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        // Dropping the reference lets the null check in showDialog open a new dialog later.
        dialog = null;
    }

    private void resetCountdown() {
        countdownStarted = false;
        // countdownSeconds is left as it was, so the next start continues from where this one
        // stopped.
        cancelRunnable(countdownRunnable);
    }

    public void showDialog() {
        // Pending is cleared before anything can fail, so an exception below does not cause a
        // retry on the next fetch event.
        Star7DaysClockInDataController.getInstance().setPending(false);

        if (null == dialog && null != getChildFragmentManager()) {
            try {
                // The page receives the resolved countdown as the video_sec query value.
                String url = UrlUtil.buildUrl(com.netease.cc.constants.ApiConstants.runtimeUrlF4,
                        "video_sec", resolveCountdown());
                WebBrowserBundle bundle = new WebBrowserBundle();
                bundle.setLink(url)
                        .setHideCloseBtnOnLandscape(true)
                        .setHalfSize(true);
                dialog = WebBrowserUtil.showDialogWithParamsAndListener(getActivity3(),
                        bundle, null, this::onDialogDismissed);
            } catch (Exception e) {
                Logger.warn(TAG, e);
            }
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        if (ACTIVITY_ID.equals(ChannelDataController.getInstance().getJoinType())) {
            Star7DaysClockInDataController.getInstance().setPending(true);
        }
    }

    @Override
    public void onVisibilityChanged(boolean landscape) {
        Logger.info(TAG, "onDirectionChanged isLandscape " + landscape);
        this.landscape = landscape;
        updateBox(!landscape);
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Without an activity the orientation cannot be read, so nothing is reset.
        if (null == getActivity3()) return;
        hideBox();
        resetCountdown();
        // The flag is taken from the activity's requested orientation rather than from a
        // visibility callback.
        this.landscape = DeviceInfo.isLandscapeRotation(getActivity3().getRequestedOrientation());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Star7DaysClockInEvent e) {
        // Only types 0 (data fetched) and 1 (sign-in result) are handled. Any other value is
        // ignored.
        switch (e.type) {
            case 0: {
                Logger.info(TAG, "Star7DaysClockInEvent fetch data success");
                this.model = Star7DaysClockInDataController.getInstance().getStateModel();
                onDataRefresh();
                tryShowDialog();
                break;
            }

            case 1: {
                // The box is hidden only once needsSignInBox says no box is needed, for example
                // after today's sign-in succeeded.
                if (null != boxView && !needsSignInBox()) {
                    Logger.info(TAG, "Star7DaysClockInEvent request sign success");
                    hideBox();
                }
                break;
            }
        }
    }
}
