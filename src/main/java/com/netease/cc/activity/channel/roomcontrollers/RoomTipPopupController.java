/*
 * Shows one room tip at a time from a queue of tip types, sliding it into the container in the
 * host fragment's view. Server event cid 17 adds or removes type 1. A main-thread handler drives
 * the cycle through isShowing, canShowNext, currentTipType and pendingTips. showNextTip displays
 * the head of the queue and schedules a dismiss after 30 seconds. dismissTip hides it and blocks
 * the next tip for another 30 seconds.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.common.tcp.event.SID41248Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.util.UserInfoHelper;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.tcp.request.RankTcp;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class RoomTipPopupController extends RoomControllerBase {

    /**
     * MSG_TIMEOUT_RESET and MSG_ENABLE_NEXT share the value 1, so both reach the same handler
     * case.
     */
    private static final int MSG_TIMEOUT_RESET = 1;
    private static final int MSG_DISMISS = 0;
    private static final int MSG_ENABLE_NEXT = 1;
    private static final int MSG_SHOW_NEXT = 2;

    private View popArrow;
    private View tipView;
    private TextView tipText;

    public boolean isShowing = false;
    /**
     * False while a tip shows and for 30 seconds after it is dismissed; only MSG_TIMEOUT_RESET and
     * onTrimMemory set it back.
     */
    private boolean canShowNext = true;
    private int currentTipType = 0;
    /**
     * May hold the same type several times, since each qualifying event offers another entry.
     */
    private Queue<Integer> pendingTips = new LinkedBlockingQueue<>();
    private Handler handler;
    private boolean isGameRoom = true;

    @Inject
    public RoomTipPopupController(ControllerRegistry registry) {
        super(registry);
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        if (getHost() != null) {
            isGameRoom = getHost() instanceof GameRoomFragment;
        }

        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onResume() {
        if (UserInfoHelper.isTcpLogin()) {
            RankTcp.fetchTopList();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Resets all state, drops the queue and cancels every pending message, including the
        // delayed dismiss and reset.
        if (level == 0) {
            currentTipType = 0;
            isShowing = false;
            canShowNext = true;
            pendingTips.clear();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41248Event event) {
        if (event.cid == 17) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }

            int displayType = data.optInt("display_tips");
            // A positive display_tips queues type 1 again; zero or missing removes every queued
            // type-1 entry, while a tip already on screen stays.
            if (displayType > 0) {
                enqueueTip(1);
            } else {
                removePendingTip(1);
            }
        }
    }

    @Override
    public void onDetach() {
        EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageSelected(boolean isVisibleToUser) {
        // Removes the view immediately without animation; the flags and scheduled messages are
        // left unchanged.
        if (isShowing) {
            hideTipView();
        }
    }

    private void enqueueTip(int tipType) {
        if (pendingTips != null) {
            pendingTips.offer(tipType);
            // The queue is offered first, so the posted MSG_SHOW_NEXT finds the entry; if a tip is
            // showing or blocked, it stays queued until the next reset.
            handler.obtainMessage(MSG_SHOW_NEXT).sendToTarget();
        }
    }

    private void hideTipView() {
        // Creating the view here lets callers rely on tipView being non-null afterwards.
        if (tipView == null) {
            createTipView();
        }
        tipView.clearAnimation();
        if (tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeAllViews();
        }
    }

    private void dismissTip(boolean shouldAnimate) {
        canShowNext = false;
        isShowing = false;
        currentTipType = 0;
        handler.removeMessages(MSG_DISMISS);
        if (shouldAnimate) {
            animateTipOut();
        } else {
            hideTipView();
        }
        // Starts the 30-second cooldown. A tip auto-dismissed at 30 s lets the next one show at 60
        // s; one closed by tap at 5 s lets the next one show at 35 s.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT_RESET, 30000L);
    }

    private void onTipClosed(int tipType) {
        switch (tipType) {
            case 1:
                RankTcp.fetchRankList();
                break;
            default:
                break;
        }
    }

    private void onTipShown(int tipType) {
        switch (tipType) {
            case 1:
                RankTcp.fetchHotList();
                break;
            default:
                break;
        }
    }

    private void createTipView() {
        tipView = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_room_mine_pop_tips, null);
        tipText = tipView.findViewById(R.id.tv_tips_content);
        popArrow = tipView.findViewById(R.id.pop_arrow);
        RelativeLayout layoutMain = tipView.findViewById(R.id.layout_main);
        ImageView closeBtn = tipView.findViewById(R.id.iv_tips_close);
        closeBtn.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                onTipCloseClick();
                if (isGameRoom) {
                    BusinessUtil.reportClick("clk_mob_game_2_63");
                }
            }
        });
        layoutMain.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                onTipCloseClick();
                // Tapping the body closes the tip and also opens the mine dialog, if a
                // RoomMineController is registered.
                RoomMineController roomMineController = (RoomMineController) getControllerByName(RoomMineController.class.getName());
                if (roomMineController != null) {
                    roomMineController.openMineDialog();
                }

                if (isGameRoom) {
                    BusinessUtil.reportClick("clk_mob_game_2_60");
                }
            }
        });
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIMEOUT_RESET:
                canShowNext = true;
                showNextTip();
                break;
            case MSG_DISMISS:
                dismissTip(true);
                if (isGameRoom) {
                    BusinessUtil.reportClick("clk_mob_game_2_62");
                }
                break;
            // Falls through to default, which only breaks; the handler returns false for every
            // message.
            case MSG_SHOW_NEXT:
                showNextTip();
                // CLK_MOB_GAME_2-59-提示浮层显示
                // CLK_MOB_GAME_2-60-提示浮层点击
                // CLK_MOB_GAME_2-63-提示浮层关闭
                // CLK_MOB_GAME_2-62-提示浮层消失
            default:
                break;
        }

        return false;
    }

    private void animateTipIn() {
        // Slides the tip up from 38.5 dp below its place to 0 while fading it in, both over 500
        // ms.
        ObjectAnimator positionAnimator = ObjectAnimator.ofFloat(tipView,
                "translationY",
                DensityUtil.dpToPx(AppContext2.getApplication(), 38.5f),
                0f);
        positionAnimator.setDuration(500);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tipView,
                "alpha",
                0f,
                1f);
        alphaAnimator.setDuration(500);

        AnimatorSet displayAnimatorSet = new AnimatorSet();
        displayAnimatorSet.setInterpolator(new LinearInterpolator());
        displayAnimatorSet.playTogether(positionAnimator, alphaAnimator);
        displayAnimatorSet.start();
    }

    private void animateTipOut() {
        ObjectAnimator positionAnimator = ObjectAnimator.ofFloat(tipView,
                "translationY",
                0f,
                DensityUtil.dpToPx(AppContext2.getApplication(), 38.5f));
        positionAnimator.setDuration(500);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tipView,
                "alpha",
                1f,
                0f);
        alphaAnimator.setDuration(500);

        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setInterpolator(new LinearInterpolator());
        hideAnimatorSet.playTogether(positionAnimator, alphaAnimator);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is removed after fading out only if no new tip became showing during
                // the 500 ms animation.
                if (!isShowing) {
                    hideTipView();
                }
            }
        });
        hideAnimatorSet.start();
    }

    private void showTipText(int tipType) {
        switch (tipType) {
            case 1:
                if (tipText != null) {
                    tipText.setText(R.string.text_prize_record_pop_tips);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Iterator removal drops every matching entry, not just the first.
     */
    private void removePendingTip(int tipType) {
        if (pendingTips != null) {
            Iterator<Integer> iterator = pendingTips.iterator();
            while (iterator.hasNext()) {
                int type = iterator.next();
                if (type == tipType) {
                    iterator.remove();
                }
            }
        }
    }

    private void showNextTip() {
        // Runs only when nothing is showing, the cooldown has passed and the queue is non-empty.
        if (!isShowing && canShowNext && pendingTips.size() > 0) {
            int tipType = pendingTips.poll();
            currentTipType = tipType;
            // Detaches the view from any previous parent; addView throws when a child still has a
            // parent.
            hideTipView();
            showTipText(tipType);
            onTipShown(tipType);
            ((ViewGroup) getHostFragment().requireView().findViewById(R.id.layout_room_tip_popup)).addView(tipView);
            animateTipIn();
            isShowing = true;
            canShowNext = false;
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 30000L);

            if (isGameRoom) {
                BusinessUtil.reportClick("clk_mob_game_2_59");
            }
        }
    }

    public void onTipCloseClick() {
        // Reports the close before dismissTip, because dismissTip resets currentTipType to 0.
        onTipClosed(currentTipType);
        dismissTip(false);
    }

}
