/*
 * Base dialog fragment for a gift panel: it slides the panel in, animates it out, tracks the
 * selected gift and quantity, and runs a ten-second countdown after large game-gift sends. A
 * quantity comes from the option popup through onResult, or from the digit dialog's dismiss
 * callback. It is capped by clampGiftNum and shown through updateCountViews and applyCountViews.
 * Subclasses supply the timer Handler, option setup and sending, and countdown ticks and game-gift
 * results reach that Handler as Messages. EventBus registration spans onCreate to onDestroy, and
 * the game-gift choice saved to GiftConfig on destroy is read back on create.
 */
package com.netease.cc.gift.old.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.effect.SendGiftEffect;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.firstrecharge.FirstRechargeViewModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.old.view.DigitPwdDialog;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.StringUtils;
import app.ui.common.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import gift.popup.GiftListPopup;

import app.popup.BasePopup;

import animation.effect.EffectAnimation;
import animation.effect.AnimationListenerAdapter;

import app.log4.Logger2;

import app.services.UserInfoNavigator;
import app.services.LivePlayerService;
import app.services.SecurityService;
import app.services.ZenvaRioService;

import app.component.ServiceRegistry;

import dialog.DialogHelper;

import login.tcp2.Router;

import app.util6.ResHelper;

import anchor.gift.AnchorGiftEvent;

import lordenor.gametype.GameTypeEvent;

public abstract class GiftBaseFragment extends BaseRxDialogFragment implements BasePopup.ActionListener {
    public static final String TAG = "GiftBaseFragment";

    /**
     * Set by the exit animation's start callback and cleared at its end; while it is true, further
     * dismiss() calls return at once so a second exit animation is not started.
     */
    private boolean isDismissing = false;
    /**
     * True while the enter slide runs; both click listeners ignore taps until it ends and
     * onShowEnd has been called.
     */
    private boolean isAnimating = false;

    /**
     * When true, onCreate loads the quantity from GiftConfig and onDestroy saves or clears the
     * game-gift choice.
     */
    public boolean autoResetNum = true;
    private static final int MODE_NORMAL = 1;           // 普通礼物模式
    public static final int MODE_COMBO = 2;             // combo礼物模式

    public int tabIndex = 0;

    private static final int DEFAULT_NUM = 10;          // 默认礼物数
    public int giftNum = DEFAULT_NUM;                   // 当前选择/输入的礼物数量
    public int giftMode = 1;                            // 礼物栏当前的模式
    public int slideDirection = 1;                      // 为1时竖向滑入, 否则横向滑入

    /**
     * Receives countdown and game-gift messages; when it returns null, countdown ticks are not
     * scheduled and pending countdown messages are not removed.
     */
    public abstract Handler getTimerHandler();
    private static final int SPECIAL_SALE_ID = 1004;

    // 核心逻辑中公用的消息类型
    public static final int MSG_TYPE_TIMER = 3;
    public static final int MSG_TYPE_GAME_GIFT = 12;
    public static final int MSG_TYPE_COUNTDOWN_END = 14;

    /**
     * Start time of the running countdown, or null when none; startCountdown only continues ticks
     * whose timestamp equals it, so restarting or hiding the countdown leaves older ticks with no
     * effect.
     */
    private Long countdownStartTime = null;

    public String optionDesc = null;                    // 数量选项描述
    private GiftListPopup optionsPopup;
    private DigitPwdDialog numberPopup;

    public GiftModel currentGift = null;             // 当前礼物对象
    public List<GiftModel> giftList = new ArrayList<GiftModel>(); // 完整礼物列表
    private List<GiftModel> tempGiftList = new ArrayList<GiftModel>();

    public FirstRechargeViewModel rechargeViewModel;

    public TextView countText;
    public RelativeLayout sendLayout;
    public RelativeLayout sendButton;
    public Button confirmButton;
    public ImageView iconImage;
    public TextView descText;

    public ImageView bannerImage;
    public TextView countdownText;
    public RelativeLayout countdownLayout;

    public RelativeLayout contentLayout;
    public RelativeLayout backgroundLayout;

    /**
     * Returns false as written, so the checks on it in the back-key and close-tap paths let the
     * close go ahead.
     */
    private boolean isPendingClose() {
        return false;
    }

    /**
     * Its result is what onCreate hands to AppConfig.setCurrentPlayLiveGift.
     */
    private boolean isGiftEnabled() {
        return false;
    }

    public boolean isSpecialGift() {
        // True only in combo mode when DeviceInfo reports slideDirection as a landscape rotation;
        // both quantity popups receive it when shown from the send button.
        return isComboMode() && DeviceInfo.isLandscapeRotation(slideDirection);
    }

    public boolean isSingleGift(GiftModel gift) {
        if (gift == null) {
            return false;
        }
        // Either field equal to 1 makes the gift single; a null gift never is.
        return gift.onlyone == 1 || gift.max == 1;
    }

    private boolean isComboMode() {
        return giftMode == MODE_COMBO;
    }

    /**
     * With a gift and nonzero num, the cap is gift.max, or 9999 when max is 0 or less, lowered
     * further by a positive cn. Example: max 0, cn 50, num 99 gives min(50, 99) = 50. A null gift
     * or num 0 gives 0 when limitGiftNum is true and 1 otherwise. Negative num passes through
     * unchanged.
     */
    public int clampGiftNum(boolean limitGiftNum, GiftModel gift, int num) {
        int result = 0;
        if (gift == null || num == result) {
            result = limitGiftNum ? result : 1;
        } else {
            int max = gift.max > 0 ? gift.max : 9999;
            if (gift.cn > 0) {
                max = Math.min(gift.cn, max);
            }
            result = Math.min(max, num);
        }
        return result;
    }

    /**
     * Parses the join token from ChannelDataController as an int through StringUtils.
     */
    public int getCurrentUserId() {
        return StringUtils.parseInt(ChannelDataController.getInstance().getJoinToken());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info("TAG_GIFT", "open gift fragment");
        AppConfig.setCurrentPlayLiveGift(isGiftEnabled());

        // Unregistered in onDestroy; in between, the handlers below can fire, the SID41016Event
        // one on a background thread.
        EventBus.getDefault().register(this);

        if (autoResetNum) {
            // Only the saved number is read here, not the saved gift id.
            giftNum = GiftConfig.getSelectedGameGiftNum();
        }

        // refreshGiftData has an empty body in this class and also runs on every AnchorGiftEvent.
        refreshGiftData();

        // 礼物被打开触发安全检查
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            securityService.checkSecurityInfoFromGift();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null) {
            // 退出时
            zenvaRioService.dismissZenvaRioConsumeDialog();
        }

        EventBus.getDefault().unregister(this);

        // The choice is saved only when currentGift.cn is -1; any other current gift removes the
        // saved choice, and a null current gift leaves it untouched.
        if (autoResetNum) {
            if (currentGift != null) {
                if (currentGift.cn == -1) {
                    GiftConfig.setSelectedGameGiftID(currentGift.SALE_ID);
                    GiftConfig.setSelectedGameGiftNum(giftNum);
                } else {
                    GiftConfig.removeSelectedGameGift();
                }
            }
        }

        // 重置当前礼物
        currentGift = null;
        // Both lists end as null, so code reaching giftList or tempGiftList after destroy must
        // handle null.
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        if (tempGiftList != null) {
            tempGiftList.clear();
            tempGiftList = null;
        }

        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            livePlayerService.setPlayerState(2);
        }

        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            securityService.destroySecurityDialog();
        }

        // Hiding the countdown also clears countdownStartTime and removes any pending
        // countdown-end message.
        dismissOptionsPopupIfShowing();
        dismissNumberPopupIfShowing();

        setCountdownVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorGiftEvent event) {
        refreshGiftData();
    }

    public void refreshGiftData() {

    }

    @Override
    public void onResume() {
        // The ticket fetch is started before the base class resumes.
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (userInfoNavigator != null) {
            userInfoNavigator.fetchUserCTicket();
        }
        super.onResume();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger2.write("游戏房间", "礼物onCancel()", false);
        super.onCancel(dialog);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 屏幕旋转时, 直接关闭
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                //打开软键盘时平移弹窗，保证文本框始终显示
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        // Scoped to this fragment and observing its lifecycle; GiftMessageFragment reads it right
        // after calling this method.
        rechargeViewModel = ViewModelProviders.of(this).get(FirstRechargeViewModel.class);
        getLifecycle().addObserver(rechargeViewModel);
    }

    /**
     * Returns early when the fragment is not attached; otherwise countText, sendButton,
     * confirmButton and iconImage must already be bound, while descText may be null.
     */
    public void applyCountViews(boolean isInit, boolean selectable, int giftNum, String desc) {
        if (!isAdded()) {
            return;
        }

        // The selector is active only after init and when selectable; with isInit true it gets the
        // normal colour and arrow and the description is hidden.
        boolean enabled = !isInit && selectable;

        countText.setText(String.valueOf(giftNum));
        sendButton.setEnabled(enabled);
        // Depends only on the count: 0 or less disables it even when the selector is active.
        confirmButton.setEnabled(giftNum <= 0 ? false : true);

        if (!enabled) {
            countText.setTextColor(ResHelper.getColor2(R.color.gift_num_text_normal));
            iconImage.setImageResource(R.drawable.icon_gift_selsect_arrow_normal);
            if (descText != null) {
                descText.setVisibility(View.GONE);
            }
        } else {
            countText.setTextColor(ResHelper.getColor2(R.color.gift_num_text_highlight));
            iconImage.setImageResource(R.drawable.icon_gift_selsect_arrow_highlight);
            if (descText != null) {
                if (StringUtils.isNotEmpty(desc)) {
                    descText.setText(desc);
                    descText.setVisibility(View.VISIBLE);
                } else {
                    descText.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Acts on the back key's up event (action 1, KeyEvent.ACTION_UP) by running the animated
     * dismiss and consumes it; the down event returns false and falls through.
     */
    private boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 1) {
            if (!isPendingClose()) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Has an effect only once getDialog() returns a dialog; setCancelable(false) stops the default
     * cancel, so back presses go through onBackKeyPressed.
     */
    public void bindDialogKeyListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 拦截返回键, 走带动画的关闭流程
            setCancelable(false);
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return onBackKeyPressed(dialog, keyCode, event);
                }
            });
        }
    }

    public void onHideStart() {
        // no impl
    }

    public void onShowEnd() {
        // no impl
    }

    /**
     * contentLayout and backgroundLayout must be bound first. Both animations last 400 ms; the
     * translate listener drives isAnimating and calls onShowEnd when the slide ends.
     */
    public void playEnterAnimation() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        TranslateAnimation translateAnimation = null;

        // Value 1 starts the content one full own height below its place and moves it up; any
        // other value starts it one own width to the right.
        if (slideDirection == 1) {

            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        } else {

            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        }

        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new AnimationListenerAdapter() {
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                onShowEnd();
            }
        });
        contentLayout.startAnimation(translateAnimation);
        backgroundLayout.startAnimation(alphaAnimation);
    }

    /**
     * The exit always slides downward whatever slideDirection was used on entry, and the fragment
     * is removed only when the animation ends.
     */
    @Override
    public void dismiss() {
        // 做前置动画检查，已经在动画的中间状态，则不往下流转
        if (isDismissing) {
            return;
        }

        AnimatorSet as = new AnimatorSet();

        // Offset is the content's current height, so a layout not yet measured (height 0) only
        // fades.
        ObjectAnimator ctrY = ObjectAnimator.ofFloat(contentLayout, "translationY",
                0f, contentLayout.getHeight());
        ObjectAnimator caf = ObjectAnimator.ofFloat(backgroundLayout, "alpha", 1.0F,
                0F);
        as.setDuration(400);
        as.playTogether(ctrY, caf);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isDismissing = false;
                dismissSafely();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isDismissing = true;
                onHideStart();
            }
        });
        as.start();

        isPendingClose();
    }

    /**
     * Uses state-loss dismissal and only while DialogHelper reports the fragment active, as the
     * animation ends after an unknown delay.
     */
    private void dismissSafely() {
        if (DialogHelper.isFragmentActive(this)) {
            dismissAllowingStateLoss();
        }
    }

    // 根据当前的礼物状态更新对应的view
    public void updateCountViews(boolean isInit, int giftNum, String desc) {
        applyCountViews(isInit, true, giftNum, desc);
    }

    /**
     * Logged-in users get the payment screen with the activity's current requested orientation;
     * others are sent to login.
     */
    private void onRechargeClick() {
        if (UserConfig.isTcpLogin()){
            if (this.getActivity() != null) {
                PaymentLauncher.launchWithOrientation(getActivity(),getActivity().getRequestedOrientation());
            }
        } else {
            Router.openLogin();
        }
    }

    public void sendGift(int targetViewId) {
        // no impl
    }

    /**
     * Runs on a background thread; only cid 3, 34 and 44 are handled, and the result is passed on
     * to the timer handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        if (event.cid == 3 || event.cid == 34 || event.cid == 44) {
            handleGameGiftEvent(event);
        }
    }

    /**
     * Logging out closes the panel through the animated dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        Logger.info("TAG_GAME_TYPE_CHANGE", "GiftBaseFragment, RoomGameTypeChangeEvent");
        dismiss();
    }

    /**
     * Spins the banner ring once. isEnd picks the end image and, when the spin finishes, removes
     * pending countdown-end messages and hides the whole countdown layout; otherwise only the ring
     * hides.
     */
    private void animateBannerIcon(final boolean isEnd) {

        if (getActivity() == null) {
            return;
        }

        if (bannerImage == null) {
            return;
        }

        Animation aa = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_360);
        aa.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationStart(Animation paramAnimation) {

                if (bannerImage != null) {
                    bannerImage.setScaleType(ImageView.ScaleType.CENTER);

                    int imageRid = isEnd ? R.drawable.icon_gift_countdown_ring_end : R.drawable.icon_gift_countdown_ring;
                    bannerImage.setImageResource(imageRid);

                    bannerImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                UiTools.setViewVisibility(bannerImage, View.INVISIBLE);
                if (isEnd) {
                    Handler timerHandler = getTimerHandler();
                    if (timerHandler != null) {
                        getTimerHandler().removeMessages(MSG_TYPE_COUNTDOWN_END);
                    }

                    UiTools.setViewVisibility(countdownLayout, View.GONE);
                }
            }
        });
        bannerImage.startAnimation(aa);
    }


    /**
     * Showing removes any pending tick first, then restarts from 10 with a fresh timestamp, so a
     * second large send during a countdown restarts it from 10 s.
     */
    void setCountdownVisible(boolean visible) {

        if (visible) {
            // 清掉上次的倒计时消息
            Handler timerHandler = getTimerHandler();
            if (timerHandler != null) {
                getTimerHandler().removeMessages(MSG_TYPE_COUNTDOWN_END);
            }

            countdownStartTime = System.currentTimeMillis();
            startCountdown(10, countdownStartTime);
            UiTools.setViewVisibility(countdownLayout, View.VISIBLE);
        } else {
            countdownStartTime = null;

            Handler timerHandler = getTimerHandler();
            if (timerHandler != null) {
                getTimerHandler().removeMessages(MSG_TYPE_COUNTDOWN_END);
            }
            UiTools.setViewVisibility(countdownLayout, View.GONE);
        }
    }

    // 开始倒计时
    public void startCountdown(int sec, Long timestamp) {

        // sec 0 ends the countdown without a timestamp check. Otherwise the tick counts only if
        // timestamp matches countdownStartTime: it shows "Ns" and posts the next tick one second
        // later with sec-1 in arg1 and the timestamp as obj. Example: 10 shows "10s" and posts 9.
        if (sec == 0) {
            UiTools.setViewVisibility(countdownText, View.GONE);
            animateBannerIcon(true);
        } else if (countdownStartTime != null && countdownStartTime.longValue() == timestamp.longValue()) {

            if (countdownText != null) {
                countdownText.setText(String.format(Locale.getDefault(), "%ds", sec));
                countdownText.setVisibility(View.VISIBLE);
            }

            Handler timerHandler = getTimerHandler();
            if (timerHandler != null) {
                // Decremented only when a handler exists, so the banner test below uses the next
                // value: sec 3 shows "3s", becomes 2 and spins the ring.
                sec--;
                timerHandler.sendMessageDelayed(
                        Message.obtain(timerHandler, MSG_TYPE_COUNTDOWN_END, sec, 0, timestamp), 1000);
            }

            if (sec < 3) {
                animateBannerIcon(false);
            }
        }
    }

    /**
     * Plays the send effect for every gift, then may start the countdown.
     */
    public void onSendGift(GiftModel gift, int num) {

        if (getActivity() == null) {
            return;
        }

        if (gift == null) {
            return;
        }

        EffectAnimation anim = new SendGiftEffect(
                getActivity(), num, gift);

        showEffect(anim);

        int realGameId = gift.cn;

        boolean isGameGift = (realGameId == -1 || realGameId > 0);

        // Needs a game gift (cn -1 or positive), a sale id other than SPECIAL_SALE_ID and
        // PRICE*num of at least 1000; example: PRICE 100 with num 10 gives 1000 and shows it.
        if (isGameGift && gift.SALE_ID != SPECIAL_SALE_ID && gift.PRICE * num >= 1000) {
            setCountdownVisible(true);
        }
    }

    /**
     * The effect is handed to LivePlayerService together with sendLayout; nothing plays when the
     * service is not registered.
     */
    private void showEffect(EffectAnimation anim) {
        LivePlayerService livePlayerService = ServiceRegistry.getService(LivePlayerService.class);
        if (livePlayerService != null) {
            livePlayerService.configurePlayer(2, sendLayout, true, 0, anim);
        }
    }

    private void handleGameGiftEvent(SID41016Event event) {
        if (event == null) {
            return;
        }

        JSONObject successData = event.optSuccData();
        if (successData == null) {
            return;
        }

        // optInt yields 0 for a missing key, so a reply without saleid looks up sale id 0.
        int saleId = successData.optInt("saleid");
        int num = successData.optInt("num");

        GiftModel model = ChannelConfigDBUtil.getGameGiftData(saleId);
        // Posting to the timer handler moves the looked-up model and count off the EventBus
        // background thread; arg1 carries num.
        Message msg = Message.obtain(getTimerHandler(), MSG_TYPE_GAME_GIFT, num, 0, model);
        msg.sendToTarget();
    }

    /**
     * Returns true only when a showing dialog was closed, which lets a close tap shut a popup
     * instead of the panel.
     */
    private boolean dismissNumberPopupIfShowing() {
        // 数量选择框弹出时，先关闭自己
        if (numberPopup != null && numberPopup.isShowing()) {
            numberPopup.dismiss();
            numberPopup = null;
            return true;
        }

        return false;
    }

    private boolean dismissOptionsPopupIfShowing() {
        // 关闭选项弹框
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
            optionsPopup = null;
            return true;
        }

        return false;
    }

    /**
     * Empty hook, called from onResult with the new count and description.
     */
    public void onNumChanged(int num, String optionDesc) {
    }

    /**
     * Clears the count to 0 on screen while the digit dialog is open; the dialog's dismiss
     * callback puts a capped value back and refreshes the options.
     */
    @Override
    public void onCustomInput() {
        if (getActivity() == null) {
            return;
        }

        prepareOptions();
        dismissOptionsPopupIfShowing();

        int maxNum = 0;
        if (currentGift != null) {
            giftNum = 0;
            optionDesc = null;

            // cn -1 takes the gift's max as the limit, otherwise cn; a limit of 0 or less leaves
            // the dialog without a maximum.
            maxNum = currentGift.cn == -1 ? currentGift.max : currentGift.cn;
            updateCountViews(false, 0, null);
        }

        numberPopup = new DigitPwdDialog(getActivity(), slideDirection, giftNum);
        numberPopup.setListener(this);
        numberPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (currentGift == null) {
                    return;
                } else {
                    // limitGiftNum false turns an empty entry of 0 into 1; with max 0 and cn -1,
                    // 12000 is capped to 9999.
                    giftNum = clampGiftNum(false, currentGift, giftNum);
                    optionDesc = currentGift.getOptionDesc(giftNum);
                    updateCountViews(false, giftNum, optionDesc);
                    refreshOptions();
                }
            }
        });

        if (maxNum > 0) {
            numberPopup.setMaxValue(maxNum);
        }
        numberPopup.onItemClicked(sendButton, isSpecialGift());
    }

    /**
     * The popup is created once and reused; a null gift returns after creation without showing it.
     */
    private void showOptions(GiftModel gift) {

        if (getActivity() == null) {
            return;
        }

        if (optionsPopup == null) {
            optionsPopup = new GiftListPopup(getActivity(), slideDirection, giftNum);
            optionsPopup.setListener(this);
        }

        if (gift == null) {
            return;
        }

        optionsPopup.setData(gift.getOptions(), gift.getOptionsDesc());
        // Capped with limitGiftNum true, so a count of 0 shows as 0 rather than 1.
        optionsPopup.setCount(clampGiftNum(true, gift, giftNum));
        optionsPopup.onItemClicked(sendButton, isSpecialGift());
    }

    private GiftModel getGift() {
        return currentGift;
    }

    /**
     * Called by the popups with the chosen count; a different count hides any running countdown
     * before the new value is stored.
     */
    @Override
    public void onResult(boolean isSendGift, int num, String desc) {

        if (num != giftNum) {
            setCountdownVisible(false);
        }

        giftNum = num;
        optionDesc = desc;

        onNumChanged(num, desc);
        dismissOptionsPopupIfShowing();

        if (isSendGift) {
            // Sends with -1 as the target id, unlike view clicks, which pass the tapped view's id.
            sendGift(-1);
        }
    }

    public abstract void prepareOptions();

    public abstract void refreshOptions();

    /**
     * Debounced and ignored during the enter slide. The count area opens the options and the
     * recharge button recharges. Blank or close areas first close an open options popup, then an
     * open digit dialog, and close the panel only when neither was showing; other ids do nothing.
     */
    public View.OnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (isAnimating) {
                return;
            }
            int id = v.getId();
            if (id == R.id.layout_gift_num) {
                showOptions(getGift());
            } else if (id != R.id.gift_blank_area && id != R.id.gift_close_area) {
                if (id == R.id.btn_recharge) {
                    handleRecharge();
                }
            } else if (!dismissOptionsPopupIfShowing() && !dismissNumberPopupIfShowing()) {
                if (!isPendingClose()) {
                    dismiss();
                }
            }
        }
    };

    /**
     * Shared by the recharge button here and the first-recharge button in GiftMessageFragment.
     */
    public void handleRecharge() {
        onRechargeClick();
        isPendingClose();
    }

    /**
     * Every tap during the enter slide is ignored; otherwise the tapped view's id goes to
     * sendGift.
     */
    public View.OnClickListener viewClickListener = v -> handleViewClick(v);

    private void handleViewClick(View v) {
        if (isAnimating) {
            return;
        }
        sendGift(v.getId());
    }
}
