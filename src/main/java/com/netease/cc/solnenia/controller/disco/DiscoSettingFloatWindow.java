/*
 * Runs a draggable floating disco panel that is inflated lazily from a ViewStub and shows a
 * countdown, an experience ring, a gift carousel or single gift image, and bubble tips, all driven
 * by a three-value State. The setters that touch views (setState, setCountdownTime, setFloatText,
 * setTotalTime, updateGiftFlipper) call ensureViewInflated first, while updateExp and
 * updateTopGift rely on an earlier such call. Every tip goes through showTip into a shared list,
 * so newer progress tips and resetState can dismiss them as a group. Switch taps in the settings
 * dialog are saved to SolneNiaConfig and sent to DiscoSwitchListener with override false; entering
 * DISCO replays the saved values with override true.
 */
package com.netease.cc.solnenia.controller.disco;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.config.SolneNiaConfig;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.CustomViewDialog;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.FlexViewFlipper;

import app.solnenia.report.SolneNiaEventLog;
import app.common.ListUtil;
import app.component.ServiceRegistry;
import app.gesture.GestureManager;
import app.common.TimeUtils;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import handler.MainHandler;
import room.controller.RoomPanelController;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

class DiscoSettingFloatWindow {

    /**
     * Carousel durations in milliseconds, returned per slide by getGiftDisplayTime: 10 s for
     * low-value gifts and 30 s for high-value ones.
     */
    private static final int LOW_VALUE_GIFT_TIME = 10 * 1000;
    private static final int HIGH_VALUE_GIFT_TIME = 30 * 1000;
    private static final String TAG = "DiscoSettingFloatWindow";
    /**
     * Defers the progress tip checks posted by updateExp; resetState drops every pending post.
     */
    private final MainHandler handler = new MainHandler();

    public enum State {
        NONE, CROW_FUNDING, DISCO
    }

    /**
     * The override flag is true when applySwitchStates replays saved values on entering DISCO, and
     * false when the user taps a switch.
     */
    public interface DiscoSwitchListener {
        void onAudioChanged(boolean override, boolean isOpen);

        void onVibrateChanged(boolean override, boolean isOpen);

        void onDanceChanged(boolean override, boolean isOpen);

        void onBackgroundChanged(boolean override, boolean isOpen);
    }

    private final ViewParent parentView;
    private final ViewStub viewStub;
    private View rootView;
    private View settingButton;
    private TextView floatTextView;
    private TextView expTextView;
    private TextView needExpTextView;
    private DiscoCountdownView countdownView;
    private ImageView giftImageView;
    private CircleGapCountDownView circleCountdownView;
    /**
     * setState returns early when asked for the current value, so per-state setup runs once per
     * change.
     */
    private State state = State.NONE;
    private DiscoSwitchListener switchListener;
    private String hostName;
    /**
     * Every shown tip is kept here so it can be dismissed later; the list is cleared whenever its
     * tips are dismissed.
     */
    private final List<CTip> tips = new ArrayList<>();
    private Runnable endCallback;
    /**
     * Fraction from the previous crowdfunding update; a threshold tip fires only when the new
     * fraction crosses that threshold upward from this value.
     */
    private float lastProgress = 0;
    /**
     * Keeps the level-up tip to one showing; onUpgradeStateChanged and resetState clear it, and
     * the default branch of updateProgressColor sets it to suppress the tip.
     */
    private boolean levelUpShown = false;
    private ActionDialog settingDialog;
    private FlexViewFlipper giftFlipper;

    public DiscoSettingFloatWindow(RoomController roomController) {
        // The parent of the room root view is later the Context source for the settings dialog and
        // is checked for GestureManager.
        parentView = roomController.getRootView().getParent();
        viewStub = (ViewStub) roomController.getActivity3().findViewById(R.id.audio_hall_disco_setting_view_stub);
        // Runs the full teardown branch of resetState (state is NONE) before anything is inflated,
        // so the tip list is empty and the null-guarded views are skipped.
        resetState(state);
    }

    /**
     * The top-gift image, each carousel item and the large gift image each have their own handler,
     * but all three only forward the clicked id to triggerGiftPlay.
     */
    private void onGiftImageClicked(int giftId, View view) {
        triggerGiftPlay(giftId);
    }

    private void onFlipperGiftClicked(int giftId, View view) {
        triggerGiftPlay(giftId);
    }

    private void onLargeGiftClicked(int giftId, View view) {
        triggerGiftPlay(giftId);
    }

    /**
     * Posted from updateExp; each check returns early unless its state matches (crowdfunding or
     * disco), so at most one of them can show a tip.
     */
    private void onProgressChanged(int current, int total) {
        showCrowdFundingProgressTip(current, total);
        showLevelUpTip(current, total);
    }

    private void onSettingButtonClicked(View view) {
        showSettingDialog();
    }

    private void onSwitchClicked(View view) {
        // With no listener, the tap is ignored entirely: the switch does not flip and nothing is
        // saved.
        if (switchListener == null) {
            return;
        }

        // Flipping first means the value saved and sent below is the new state, not the old one.
        view.setSelected(!view.isSelected());

        int id = view.getId();
        if (id == R.id.toggle_disco_audio_switcher) {
            SolneNiaConfig.setIsDiscoAudioOpen(view.isSelected());
            switchListener.onAudioChanged(false, view.isSelected());
        } else if (id == R.id.toggle_disco_vibrate_switcher) {
            SolneNiaConfig.setIsDiscoVibrateOpen(view.isSelected());
            switchListener.onVibrateChanged(false, view.isSelected());
        } else if (id == R.id.toggle_disco_dance_switcher) {
            SolneNiaConfig.setIsDiscoDanceOpen(view.isSelected());
            switchListener.onDanceChanged(false, view.isSelected());
        } else if (id == R.id.toggle_disco_background_switcher) {
            SolneNiaConfig.setIsDiscoBackgroundOpen(view.isSelected());
            switchListener.onBackgroundChanged(false, view.isSelected());
        }
    }

    private void triggerGiftPlay(int giftId) {
        SolneNiaEventLog.instance.reportStop();

        RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
        if (controller != null) {
            // Skipped when no RoomPanelController is registered.
            controller.updateCount(0, giftId, 1);
        }
    }

    private void showSettingDialog() {
        if (parentView instanceof View) {
            SolneNiaEventLog.instance.reportStart();
            // The dialog is built from the parent view's context, so it is shown only when the
            // parent is a View; it is kept so resetState can dismiss it.
            settingDialog = (ActionDialog) new ActionDialog.ActionDialogBuilder(((View) parentView).getContext())
                    .setCustomViewId(R.layout.layout_dialog_disco_setting)
                    .setCustomViewAddedListener(this::bindSwitches)
                    .setPositiveText(ResHelper.getString4(R.string.confirm))
                    .build();
            // Switch binding happens in bindSwitches once the dialog's custom view has been added.
            settingDialog.show();
        }
    }

    /**
     * Showing and recording together keeps the tip list in step with what is on screen.
     */
    private void showTip(CTip tip) {
        tip.show();
        tips.add(tip);
    }

    /**
     * Switch states are read from SolneNiaConfig each time the dialog binds, so the dialog always
     * shows the persisted values.
     */
    private void bindSwitches(CustomViewDialog customViewDialog, View view) {
        View toggleDiscoAudioSwitcher = view.findViewById(R.id.toggle_disco_audio_switcher);
        View toggleDiscoVibrateSwitcher = view.findViewById(R.id.toggle_disco_vibrate_switcher);
        View toggleDiscoDanceSwitcher = view.findViewById(R.id.toggle_disco_dance_switcher);
        View toggleDiscoBackgroundSwitcher = view.findViewById(R.id.toggle_disco_background_switcher);

        toggleDiscoAudioSwitcher.setSelected(SolneNiaConfig.getIsDiscoAudioOpen());
        toggleDiscoVibrateSwitcher.setSelected(SolneNiaConfig.getIsDiscoVibrateOpen());
        toggleDiscoDanceSwitcher.setSelected(SolneNiaConfig.getIsDiscoDanceOpen());
        toggleDiscoBackgroundSwitcher.setSelected(SolneNiaConfig.getIsDiscoBackgroundOpen());

        // A single listener serves all four switches; onSwitchClicked tells them apart by view id.
        View.OnClickListener clickListener = this::onSwitchClicked;
        toggleDiscoAudioSwitcher.setOnClickListener(clickListener);
        toggleDiscoVibrateSwitcher.setOnClickListener(clickListener);
        toggleDiscoDanceSwitcher.setOnClickListener(clickListener);
        toggleDiscoBackgroundSwitcher.setOnClickListener(clickListener);
    }

    private void showCrowdFundingTip() {
        // Anchored to the float text above it and dismissed after 10 s; unlike the progress tips
        // it does not dismiss the existing tips first.
        CTip crowFundingTip = new CTip.CTipBuilder()
                .setText(ResHelper.getString4(R.string.tip_disco_crowd_funding_tips))
                .delayDismiss(10 * 1000)
                .anchorView(floatTextView)
                .position(0)
                .yOffset(DensityUtil.dpToPxScreen(2))
                .build();

        showTip(crowFundingTip);
    }

    private void showLevelUpTip(int current, int total) {
        if (state == State.DISCO) {
            // Float division means a zero total yields NaN or infinity rather than an exception,
            // and either value fails the range test below, so no tip is shown.
            float percent = (float) current / total;
            // Fires only in the last fifth before a level completes, e.g. current 85, total 100
            // gives 0.85 and shows the tip, while 100 of 100 gives 1.0 and does not.
            if (percent >= 0.8F && percent < 1 && !levelUpShown) {
                levelUpShown = true;

                // 先移除已有的气泡，只保留升级提示
                for (CTip ctip : tips) {
                    ctip.dismiss();
                }
                tips.clear();

                // With current 85 and total 100, the remaining amount formatted into the text is
                // (100 - 85) * 1000 = 15000.
                CTip levelUpProgressTip = new CTip.CTipBuilder()
                        .setText(ResHelper.getString4(R.string.tip_disco_level_upgrade, (total - current) * 1000))
                        .delayDismiss(10 * 1000)
                        .anchorView(expTextView)
                        .position(1)
                        .yOffset(DensityUtil.dpToPxScreen(2))
                        .build();

                showTip(levelUpProgressTip);
            }
        }
    }

    /**
     * These static accessors take the instance explicitly; the countdown listener built in
     * ensureViewInflated uses triggerCrowdFundingTip, addTip and getEndCallback.
     */
    public static TextView getFloatTextView(DiscoSettingFloatWindow discoSettingFloatWindow) {
        return discoSettingFloatWindow.floatTextView;
    }

    public static State getState(DiscoSettingFloatWindow discoSettingFloatWindow) {
        return discoSettingFloatWindow.state;
    }

    public static void triggerCrowdFundingTip(DiscoSettingFloatWindow discoSettingFloatWindow) {
        discoSettingFloatWindow.showCrowdFundingTip();
    }

    public static String getHostName(DiscoSettingFloatWindow discoSettingFloatWindow) {
        return discoSettingFloatWindow.hostName;
    }

    public static FlexViewFlipper getGiftFlipper(DiscoSettingFloatWindow discoSettingFloatWindow) {
        return discoSettingFloatWindow.giftFlipper;
    }

    public static ImageView getGiftImageView(DiscoSettingFloatWindow discoSettingFloatWindow) {
        return discoSettingFloatWindow.giftImageView;
    }

    public static void addTip(DiscoSettingFloatWindow discoSettingFloatWindow, CTip ctip) {
        discoSettingFloatWindow.showTip(ctip);
    }

    public static Runnable getEndCallback(DiscoSettingFloatWindow discoSettingFloatWindow) {
        return discoSettingFloatWindow.endCallback;
    }

    /**
     * 根据是否为交友模式设置悬浮窗的边距
     */
    private void updateRootMargin() {
        if (SolneNiaDataManager.INSTANCE.isDatingMode()) {
            ViewUtils.setBottomMargin(rootView, DensityUtil.dpIntToPx(68));
        } else {
            ViewUtils.setBottomMargin(rootView, DensityUtil.dpIntToPx(10));
        }
    }

    /**
     * 礼物轮播和单个礼物 imageView 不同时显示
     */
    private void updateGiftFlipperVisibility() {
        // 61 or more seconds left shows and starts the carousel; 60 or fewer shows the single
        // image instead, the same boundary at which onTick switches them. Outside DISCO only the
        // carousel is hidden and the image keeps its visibility.
        if (state == State.DISCO && countdownView != null) {
            if (countdownView.getCurrentTime() > 60) {
                UiTools.setViewVisibility(giftImageView, View.GONE);
                if (giftFlipper != null) {
                    giftFlipper.setVisibility(View.VISIBLE);
                    giftFlipper.start();
                }
            } else {
                UiTools.setViewVisibility(giftImageView, View.VISIBLE);
                if (giftFlipper != null) {
                    giftFlipper.setVisibility(View.GONE);
                    giftFlipper.stop();
                    Logger.debug(TAG, "停止轮播，显示857");
                }
            }
        } else {
            UiTools.setViewVisibility(giftFlipper, View.GONE);
        }
    }

    private void ensureViewInflated() {
        if (rootView == null) {
            // The rootView null check makes sure the stub is inflated only once, since a ViewStub
            // removes itself from its parent when it is inflated.
            viewStub.setLayoutResource(R.layout.layout_audio_hall_disco_float_window);
            rootView = viewStub.inflate();
            rootView.setOnTouchListener(dragListener);

            countdownView = (DiscoCountdownView) rootView.findViewById(R.id.view_countdown);
            circleCountdownView = (CircleGapCountDownView) rootView.findViewById(R.id.view_circle_countdown);
            countdownView.setOnCountdownListener(new DiscoCountdownView.CountdownListener() {
                @Override
                public void onTick(int time) {
                    // Only the tick at exactly 60 seconds reacts: in crowdfunding it shows the
                    // crowdfunding tip, and in disco with a known host it swaps the carousel for
                    // the single gift image and shows a 5 s ending tip built from the float text
                    // and host name, which closes when tapped.
                    if (time == 60 && floatTextView != null) {
                        if (state == State.CROW_FUNDING) {
                            triggerCrowdFundingTip(DiscoSettingFloatWindow.this);
                        } else if (state == State.DISCO && hostName != null) {
                            giftFlipper.stop();
                            Logger.debug(TAG, "停止轮播，显示857");
                            giftFlipper.setVisibility(View.GONE);
                            giftImageView.setVisibility(View.VISIBLE);
                            CTip tip = new CTip.CTipBuilder()
                                    .anchorView(giftImageView)
                                    .setText(ResHelper.getString4(R.string.tip_disco_will_end,
                                            floatTextView.getText(), hostName))
                                    .position(1)
                                    .alignEdge(1)
                                    .xOffset(DensityUtil.dpIntToPx(4))
                                    .delayDismiss(5 * 1000)
                                    .onContentViewClickListener((ctip, view) -> {
                                        ctip.dismiss();
                                    })
                                    .build();

                            addTip(DiscoSettingFloatWindow.this, tip);
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // The end callback is optional and read at finish time, so a callback set
                    // after inflation is still used.
                    if (getEndCallback(DiscoSettingFloatWindow.this) != null) {
                        getEndCallback(DiscoSettingFloatWindow.this).run();
                    }
                }
            });
            settingButton = rootView.findViewById(R.id.img_disco_setting);
            settingButton.setOnClickListener(this::onSettingButtonClicked);
            floatTextView = (TextView) rootView.findViewById(R.id.tv_disco_float_window);
            expTextView = (TextView) rootView.findViewById(R.id.tv_disco_exp);
            needExpTextView = (TextView) rootView.findViewById(R.id.tv_disco_need_exp);
            giftFlipper = (FlexViewFlipper) rootView.findViewById(R.id.flipper_disco_gift);
            giftImageView = (ImageView) rootView.findViewById(R.id.img_gift_disco);
            if (parentView instanceof GestureManager) {
                ((GestureManager) parentView).setWhiteListEnabled(rootView, false);
            }
        }
    }

    /**
     * High-value gifts come first in the carousel, so any pos below the high-value count gets 30 s
     * and the rest get 10 s; e.g. with 2 high and 3 low shown, slides 0 and 1 last 30 s and slides
     * 2 to 4 last 10 s. The caller passes the full shown list as lowValueGiftList, so the
     * low-value log line indexes that combined list.
     */
    private static int getGiftDisplayTime(List highValueGiftList, List lowValueGiftList, int pos, View view) {
        if (highValueGiftList == null || pos >= highValueGiftList.size()) {
            Logger.debugFormat(TAG, "pos: %d, 轮播低价值礼物: %d", pos, ListUtil.getOrNull(lowValueGiftList, pos));
            return LOW_VALUE_GIFT_TIME;
        } else {
            Logger.debugFormat(TAG, "pos: %d, 轮播高价值礼物: %d", pos, ListUtil.getOrNull(highValueGiftList, pos));
            return HIGH_VALUE_GIFT_TIME;
        }
    }

    /**
     * Pushes all four saved switch values with override true; called from setState on entering
     * DISCO and a no-op without a listener.
     */
    private void applySwitchStates() {
        if (switchListener != null) {
            switchListener.onAudioChanged(true, SolneNiaConfig.getIsDiscoAudioOpen());
            switchListener.onVibrateChanged(true, SolneNiaConfig.getIsDiscoVibrateOpen());
            switchListener.onDanceChanged(true, SolneNiaConfig.getIsDiscoDanceOpen());
            switchListener.onBackgroundChanged(true, SolneNiaConfig.getIsDiscoBackgroundOpen());
        }
    }

    /**
     * Drags the panel by the finger's raw screen movement and clamps it so it stays fully on
     * screen; returning true consumes every event it receives, so the later moves keep arriving.
     */
    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private int lastX;
        private int lastY;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down event sets the baseline; without it the first move would measure
                    // its delta from a stale position.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // The baseline moves on each event, so each move applies only its own
                    // increment.
                    lastX = x;
                    lastY = y;
                    // The clamp range is 0 to screen width minus view width, e.g. screen 1080,
                    // view 200, x 900, dx 50 gives min(950, 880) = 880.
                    v.setX(Math.min(Math.max(v.getX() + dx, 0), DeviceInfo.getScreenWidth() - v.getMeasuredWidth()));
                    v.setY(Math.min(Math.max(v.getY() + dy, 0), DeviceInfo.getScreenHeight() - v.getMeasuredHeight()));
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    public void onUpgradeStateChanged(List<Integer> upgradeStatus) {
        // Only a first element equal to 1 allows the level-up tip again; an empty list or any
        // other value leaves the flag unchanged.
        if (CollectionUtils.isNotEmpty(upgradeStatus) && upgradeStatus.get(0) == 1) {
            levelUpShown = false;
        }
    }

    public void updateTopGift(List<Integer> allTimeRanking) {
        if (CollectionUtils.isNotEmpty(allTimeRanking)) {
            // Only the first ranking entry is used; nothing happens if its gift data is missing or
            // the image view has not been inflated yet.
            int topGiftId = allTimeRanking.get(0);
            GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(topGiftId);

            if (giftModel != null && giftImageView != null) {
                giftImageView.setVisibility(View.VISIBLE);
                ImgLoadUtils.displayAsDrawable(giftModel.PIC_URL, giftImageView, 0);
                giftImageView.setOnClickListener(view -> onGiftImageClicked(topGiftId, view));
            }
        }
    }

    public void updateExp(int expMax, int exp) {
        // Dereferences views without inflating them, so ensureViewInflated must already have run.
        needExpTextView.setText(ResHelper.getString4(R.string.text_disco_exp_k, expMax));
        expTextView.setText(ResHelper.getString4(R.string.text_disco_exp_k, exp));

        if (circleCountdownView != null) {
            circleCountdownView.setMaxProgress(expMax);
            circleCountdownView.setCurrentProgress(exp);
        }

        // Arguments are swapped to (current, total) order; posting defers the tip checks, and
        // resetState can drop them before they run.
        handler.post(() -> onProgressChanged(exp, expMax));
    }

    public void updateGiftFlipper(List<Integer> highValueGiftList,
                                  List<Integer> lowValueGiftList,
                                  int topGiftId) {
        // Rebuilds the carousel from scratch: stops it, clears it, then adds the high-value ids
        // before the low-value ones, skipping any id that has no gift data.
        ensureViewInflated();

        if (giftFlipper != null && giftImageView != null) {

            giftFlipper.stop();
            giftFlipper.removeAllViews();

            // Both -1 values mean MATCH_PARENT, so each slide fills the flipper, centered.
            FrameLayout.LayoutParams flipperParams = new FrameLayout.LayoutParams(-1, -1);
            flipperParams.gravity = Gravity.CENTER;

            List<Integer> giftList = new ArrayList<>();
            if (highValueGiftList != null) {
                giftList.addAll(highValueGiftList);
            }
            if (lowValueGiftList != null) {
                giftList.addAll(lowValueGiftList);
            }
            List<Integer> shownHighGiftList = new ArrayList<>();
            List<Integer> shownGiftList = new ArrayList<>();
            for (int i = 0; i < giftList.size(); i++) {
                ImageView imageView = new ImageView(rootView.getContext());
                int giftId = giftList.get(i);
                GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(giftId);
                if (giftModel != null) {
                    ImgLoadUtils.displayAsDrawable(giftModel.PIC_URL, imageView, 0);
                    imageView.setOnClickListener(v -> onFlipperGiftClicked(giftId, v));
                    giftFlipper.addView(imageView, flipperParams);
                    shownGiftList.add(giftId);
                    // Testing the original index i keeps shownHighGiftList a prefix of
                    // shownGiftList, e.g. high [A, B], low [C] with B missing gives shown [A, C]
                    // and high [A], so A lasts 30 s and C lasts 10 s.
                    if (highValueGiftList != null && i < highValueGiftList.size()) {
                        shownHighGiftList.add(giftId);
                    }
                }
            }

            // 设置时间分配器
            giftFlipper.setTimeScheduler(
                    (pos, view) -> getGiftDisplayTime(shownHighGiftList, shownGiftList, pos, view));

            // The large gift image is set separately from the carousel and stays unchanged when
            // topGiftId has no data.
            GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(topGiftId);
            if (giftModel != null) {
                ImgLoadUtils.displayAsDrawable(giftModel.PIC_URL, giftImageView, 0);
                giftImageView.setOnClickListener(view -> onLargeGiftClicked(topGiftId, view));
            }

        }

        // Runs even when the views are missing, so the visibility rule is applied after every
        // rebuild.
        updateGiftFlipperVisibility();
    }

    public void updateProgressColor(int i) {
        if (circleCountdownView != null) {
            // Values 0 and 1 share a color, while 2 and -1 each get their own; any other value
            // gets a fourth color and also sets levelUpShown, which blocks the level-up tip.
            // Nothing happens before inflation.
            switch (i) {
                case 0:
                case 1:
                    circleCountdownView.setProgressColor(0xffffec81);
                    break;
                case 2:
                    circleCountdownView.setProgressColor(0xff00fffd);
                    break;
                case -1:
                    circleCountdownView.setProgressColor(0xffffa6b9);
                    break;
                default:
                    levelUpShown = true;
                    circleCountdownView.setProgressColor(0xfffc00ff);
                    break;
            }
        }
    }

    public void setEndCallback(Runnable endCallback) {
        this.endCallback = endCallback;
    }

    public void setSwitchListener(DiscoSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setCountdownTime(int countdownRemains) {
        ensureViewInflated();

        if (countdownView != null) {
            // Starting the countdown drives onTick and onFinished in the listener set during
            // inflation.
            countdownView.setCurrentTime(countdownRemains);
            countdownView.startCountdown();
        }
    }

    public void setFloatText(String text) {
        ensureViewInflated();

        if (floatTextView != null) {
            floatTextView.setText(text);
        }
    }

    public void setTotalTime(int seconds) {
        ensureViewInflated();

        if (countdownView != null) {
            countdownView.setTotalTime(seconds);
        }
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setState(State state, boolean recover) {
        // Repeating the current state skips everything, including the margin update and the
        // setting tip.
        if (this.state == state) {
            return;
        }

        this.state = state;

        ensureViewInflated();
        // Every state change, even to NONE, makes the panel visible here; hiding it is done by
        // resetState.
        UiTools.setViewVisibility(rootView, View.VISIBLE);
        updateRootMargin();
        updateGiftFlipperVisibility();

        if (state == State.DISCO) {
            UiTools.setViewVisibility(settingButton, View.VISIBLE);
            applySwitchStates();

            // When recover is true the daily setting tip is not shown; the switch values are still
            // replayed.
            if (!recover) {
                showFloatWindowSettingTip();
            }

            SolneNiaEventLog.instance.reportRefresh();
        } else if (state == State.CROW_FUNDING) {
            UiTools.setViewVisibility(settingButton, View.GONE);
            SolneNiaEventLog.instance.reportRefresh();
        }

        if (countdownView != null) {
            // Runs for every actual state change, after the state-specific setup.
            countdownView.loadBitmap();
        }
    }

    public void showCrowdFundingProgressTip(int current, int max) {
        // The lastProgress update below also happens only in crowdfunding, so progress from other
        // states does not move the baseline.
        if (state != State.CROW_FUNDING) {
            return;
        }

        float percent = (float) current / max;
        String tipStr;
        // Thresholds are checked from highest to lowest, so a jump shows one tip for the highest
        // line crossed, e.g. from 0.2 to 0.85 only the 0.8 tip appears.
        if (percent >= 0.9F && lastProgress < 0.9F) {
            tipStr = ResHelper.getString4(R.string.tip_disco_about_start);
        } else if (percent >= 0.8F && lastProgress < 0.8F) {
            tipStr = ResHelper.getString4(R.string.tip_disco_light_ready);
        } else if (percent >= 0.5F && lastProgress < 0.5F) {
            tipStr = ResHelper.getString4(R.string.tip_disco_music_ready);
        } else if (percent >= 0.25F && lastProgress < 0.25F) {
            tipStr = ResHelper.getString4(R.string.tip_disco_stage_ready);
        } else {
            tipStr = "";
        }
        // The baseline follows drops too, so falling below a threshold and rising again shows its
        // tip once more.
        lastProgress = percent;

        // A new threshold tip replaces all existing tips rather than stacking on them.
        if (StringUtils.isNotEmpty(tipStr)) {
            for (CTip ctip : tips) {
                ctip.dismiss();
            }
            tips.clear();

            CTip progressTip = new CTip.CTipBuilder()
                    .setText(tipStr)
                    .delayDismiss(10 * 1000)
                    .anchorView(expTextView)
                    .position(1)
                    .yOffset(DensityUtil.dpToPxScreen(2))
                    .build();

            showTip(progressTip);
        }
    }

    public void showFloatWindowSettingTip() {
        // A timestamp stored per user id limits this tip to once per calendar day; if the stored
        // time falls on today, nothing is shown.
        if (TimeUtils.isSameDay(SolneNiaConfig
                .getNeedShowFloatWindowSettingTip(UserDataManager.getUidStr("0")), System.currentTimeMillis())) {
            return;
        }

        if (floatTextView != null) {
            CTip floatSettingTip = new CTip.CTipBuilder()
                    .setText(ResHelper.getString4(R.string.tip_disco_setting))
                    .delayDismiss(5 * 1000)
                    .anchorView(settingButton)
                    .position(0)
                    .xOffset(DensityUtil.dpToPxScreen(-3.5F))
                    .build();

            showTip(floatSettingTip);

            // The timestamp is saved only when the tip is actually shown, so a call before
            // inflation does not use up the day.
            SolneNiaConfig.setNeedShowFloatWindowSettingTip(UserDataManager.getUidStr("0"),
                    System.currentTimeMillis());
        }
    }

    public void resetState(State newState) {
        // Tears down only when the given state is the current one or NONE; e.g. in DISCO,
        // resetState(CROW_FUNDING) keeps the panel and state but still runs the two lines after
        // this block.
        if (state == newState || newState == State.NONE) {
            UiTools.setViewVisibility(rootView, View.GONE);
            if (settingDialog != null) {
                settingDialog.dismiss();
            }

            // 移除全部气泡
            for (CTip ctip : tips) {
                ctip.dismiss();
            }
            tips.clear();

            if (countdownView != null) {
                countdownView.stopCountdown();
                // The countdown is stopped before it is released.
                countdownView.release();
            }

            if (giftFlipper != null) {
                giftFlipper.stop();
                giftFlipper.removeAllViews();
            }

            // Going back to NONE lets the next setState to any other state run its full setup
            // again.
            state = State.NONE;
        }

        levelUpShown = false;
        // Passing null removes every pending post on this handler, including progress checks
        // queued by updateExp.
        handler.removeCallbacksAndMessages(null);
    }
}
