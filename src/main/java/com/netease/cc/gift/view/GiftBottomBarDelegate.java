/*
 * Runs the gift panel's bottom bar: the send button, the receiver-count box, the wallet and
 * recharge buttons, and a combo mode that swaps the send button for a repeat-send control. The
 * constructor binds views with ButterKnife, then initViews wires LiveData: the local sendEnabled
 * and selectedCount values both feed updateSendState, and a GiftBatterViewModel scoped to the
 * parent fragment pushes its running flag, combo level, count and progress into the combo views.
 * The panel drives the bar through the GiftShelfView callbacks, which set those values and switch
 * between the send and combo views. Clicks, long presses and EventBus events open popups or send
 * gifts. On ON_DESTROY the bar unregisters, dismisses its popups, cancels animations and unbinds.
 */
package com.netease.cc.gift.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import animation.AnimationEndListener;

import telmevia.SolneNiaView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.firstrecharge.FirstRechargeViewModel;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.popwin.GiftShelfNumOtherPickerPopWin;
import com.netease.cc.gift.popwin.GiftShelfNumPickerPopWin;
import com.netease.cc.gift.popwin.GiftShelfWalletPopWin;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.component.ServiceRegistry;

import io.reactivex.disposables.Disposable;

import app.gift.GiftTabStore;

import app.gift2.GiftUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import login.tcp2.Router;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.popup.ImageTipPopup;

import app.util6.ResHelper;

import app.cydelia.CydeLiaHelper;

import app.services.LiveSessionService;
import app.services.RoomStatusChecker;
import app.services.UserSessionService;

import gift.shelf.GiftShelfView;

import app.stats2.ReportInfo;

import svga.SvgaCallback;

import app.log3.TrackingIds;

import user.session.UserDataManager;

/**
 * Plays three roles: as a PickerListener it receives number-picker callbacks, as a
 * LifecycleObserver it cleans up at ON_DESTROY, and as a GiftShelfView the panel drives it.
 */
@SuppressLint("NonConstantResourceId")
public class GiftBottomBarDelegate extends GiftBaseDelegate implements
        GiftShelfNumOtherPickerPopWin.PickerListener, LifecycleObserver, GiftShelfView {

    private static final String TAG = "GiftBottomBarDelegate";
    //连击区域在屏幕上的可见范围，展示连送视图时更新
    public static Rect globalVisibleRect = new Rect();
    /**
     * True while the combo views replace the send button. startBatterMode sets it and
     * restoreSendView clears it, so each switch runs once per change of state.
     */
    private volatile boolean batterActive = false;

    /**
     * Built the first time combo mode is entered and reused after that. restoreSendView dismisses
     * it.
     */
    private CTip batterTip;
    /**
     * Null when the fragment has no parent fragment, so every use first checks for null.
     */
    private GiftBatterViewModel batterViewModel;
    /**
     * Each picker and popup is recreated when shown, and the dismiss helpers null the field.
     */
    private GiftShelfNumPickerPopWin numPickerPopWin;
    private GiftShelfNumOtherPickerPopWin otherNumPickerPopWin;
    private GiftShelfWalletPopWin walletPopWin;
    private ImageTipPopup luckyGiftPopWin;
    private Unbinder unbinder;
    /**
     * Starts with no value, which updateSendState treats as enabled. setRefreshing fills it with
     * whether the count is above zero.
     */
    private final MutableLiveData<Boolean> sendEnabledLiveData = new MutableLiveData<>();
    /**
     * Receiver count set through setSelectedTab. Null means not yet known and counts as a valid
     * selection. Zero or less disables sending and blocks combo mode.
     */
    private final MutableLiveData<Integer> selectedCountLiveData = new MutableLiveData<>(null);

    @BindView(5756)
    public TextView walletBtn;
    @BindView(5831)
    public RelativeLayout giftNumContainer;
    @BindView(7178)
    public TextView giftNumberTextView;
    @BindView(6205)
    public ImageView giftNumberArrow;
    @BindView(5738)
    public TextView rechargeBtn;
    @BindView(5745)
    public Button sendBtn;
    @BindView(6964)
    public CCSVGAImageView svgaBatterBtn;
    @BindView(6965)
    public CCSVGAImageView svgaBatterTxt;
    @BindView(6034)
    public View flToast;
    @BindView(6021)
    public RelativeLayout extendLine;
    @BindView(5636)
    public FrameLayout batterBtn;
    @BindView(6301)
    public ImageView ivBatterTxt;
    @BindView(6300)
    public ImageView ivBatterBtn;
    @BindView(7109)
    public GiftBatterTextView tvBatterNum;
    @BindView(5637)
    public GiftBatterProgressBar batterTimer;
    @BindView(6069)
    public ConstraintLayout giftBatterContainer;
    @BindView(7251)
    public TextView rechargeRedTipsView;
    @BindView(6026)
    public ImageView firstRecharge;

    /**
     * Loaded only when the fragment has a context. Otherwise they stay null, and every start or
     * cancel checks for that.
     */
    public Animation arrowOutAnim;// 箭头动画
    public Animation arrowInAnim;
    public Animation sendBtnOutAnim;// 发送按钮动画
    public Animation sendBtnInAnim;

    /**
     * Bound to the view model's running flag, so each change decides again through setSwipeEnabled
     * whether the combo view or the send view shows.
     */
    private Observer<Boolean> sendStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            setSwipeEnabled(aBoolean);
        }
    };

    /**
     * Maps the view model's combo level to one of the three visual states. Any other level leaves
     * the views as they are.
     */
    private Observer<Integer> batterStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            if (integer.equals(GiftBatterViewModel.COMBO_LEVEL_SMALL)) {
                showBatterStateOne();
            } else if (integer.equals(GiftBatterViewModel.COMBO_LEVEL_MEDIUM)) {
                showBatterStateTwo();
            } else if (integer.equals(GiftBatterViewModel.COMBO_LEVEL_LARGE)) {
                showBatterStateThree();
            }
        }
    };

    /**
     * Pushes the combo count into the counter view. The view can be null after unbinding.
     */
    private Observer<Integer> batterNumObserver = new Observer<Integer>() {

        @Override
        public void onChanged(@Nullable Integer integer) {
            if (tvBatterNum != null) {
                tvBatterNum.setBatterText(integer);
            }
        }
    };

    /**
     * Turns the view model's progress value into the sweep angle of the countdown ring.
     */
    private Observer<Integer> batterProgressObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            if (integer != null && batterTimer != null) {
                // The angle is (total - current) / total * 360. For example, a total of 3000 and a
                // value of 1000 gives 2000 / 3000 * 360 = 240 degrees. When the value reaches or
                // passes the total, the ring keeps its last angle. The same early return avoids a
                // zero total whenever the value is not negative.
                final float totalTime = batterViewModel.getRemainingMs();
                final float currentTime = integer;
                if (totalTime <= currentTime) {
                    return;
                }
                final float degree = (totalTime - currentTime) / totalTime * 360.0f;
                batterTimer.setProgress(degree);
            }
        }
    };

    /**
     * Repeating sender started by a long press on the combo button. It is disposed when the finger
     * lifts, when the touch is cancelled, or when a new long press starts.
     */
    private Disposable longPressSubscription;

    /**
     * The lifecycle observer is added first so that onDestroy runs later. Views are bound before
     * initViews touches them, and EventBus registration comes after both.
     */
    public GiftBottomBarDelegate(@NonNull GiftPanelContext panelContext, View view) {
        super(panelContext);
        this.getLifecycle().addObserver(this);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Builds the recharge tip, loads animations and attaches the shared combo view model. Every
     * LiveData observer is bound to the fragment, so it stops with the fragment's lifecycle.
     */
    public void initViews() {
        updateRechargeRedTips();

        loadAnimations();

        initBatterViewModel();

        // This view model is scoped to this fragment. Its display state switches between the plain
        // recharge button and the first-recharge icon.
        FirstRechargeViewModel viewModel = ViewModelProviders.of(getFragment()).get(FirstRechargeViewModel.class);
        getLifecycle().addObserver(viewModel);
        viewModel.getDisplayState().observe(getFragment(), this::updateFirstRechargeIcon);

        // Both local values lead to updateSendState, so a change to either one re-applies the
        // whole send state.
        sendEnabledLiveData.observe(getFragment(), this::onSendEnabledChanged);
        selectedCountLiveData.observe(getFragment(), this::onSelectedCountChanged);

        // When the service is absent, the countdown is not observed and the tip is computed only
        // once, at the start of this method.
        final LiveSessionService liveSessionService = ServiceRegistry.getService(LiveSessionService.class);
        if (liveSessionService != null) {
            liveSessionService.getCountdown().observe(getFragment(), this::onRechargeRedTipsChanged);
            liveSessionService.refreshUserInfo();
        }
    }

    /**
     * Null leaves both buttons alone. True hides the recharge button but keeps its space
     * (INVISIBLE) while the icon shows. False restores the button and removes the icon from
     * layout.
     */
    private void updateFirstRechargeIcon(Boolean state) {
        if (state != null) {
            if (state) {
                rechargeBtn.setVisibility(View.INVISIBLE);
                firstRecharge.setVisibility(View.VISIBLE);
            } else {
                rechargeBtn.setVisibility(View.VISIBLE);
                firstRecharge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The new value is already stored in the LiveData, so the argument goes unused and
     * updateSendState reads the value back.
     */
    private void onSendEnabledChanged(Boolean state) {
        updateSendState();
    }

    /**
     * Example: 3 receivers gives a title built from 3 and enables sending. 1 receiver gives the
     * default send string. 0 keeps the default title and forces the send view through
     * setSwipeEnabled(false).
     */
    private void onSelectedCountChanged(Integer selectedCount) {
        if (selectedCount != null) {
            boolean enabled = selectedCount > 0;
            String title = ResHelper.getFormattedString(R.string.gift_send);
            if (selectedCount > 1) {
                // Built from a literal rather than a resource, and only for counts above 1.
                title = "送给" + selectedCount + "人";
            }
            setTitle(title);
            updateSendState();
            // Passing false here always returns to the send view, even while a combo is running.
            setSwipeEnabled(enabled);
        }
    }

    /**
     * Any countdown change recomputes the whole tip. The emitted value itself is not used.
     */
    private void onRechargeRedTipsChanged(Long ignored) {
        updateRechargeRedTips();
    }

    /**
     * Owned by the parent-scoped view model but tied to this fragment's lifecycle, so updates stop
     * when this fragment ends. unbindBatterObservers also removes them explicitly.
     */
    private void bindBatterObservers() {
        if (batterViewModel == null) {
            return;
        }

        batterViewModel.getRunning().observe(getFragment(), sendStateObserver);
        batterViewModel.getLevel().observe(getFragment(), batterStateObserver);
        batterViewModel.getComboCount().observe(getFragment(), batterNumObserver);
        batterViewModel.getProgressValue().observe(getFragment(), batterProgressObserver);
    }

    private void unbindBatterObservers() {
        if (batterViewModel == null) {
            return;
        }

        batterViewModel.getRunning().removeObserver(sendStateObserver);
        batterViewModel.getLevel().removeObserver(batterStateObserver);
        batterViewModel.getComboCount().removeObserver(batterNumObserver);
        batterViewModel.getProgressValue().removeObserver(batterProgressObserver);
    }

    /**
     * Takes the first case that matches, in this order: a muted room, then an expired user
     * session, then a logged-in live session. If none matches, the tip is hidden and its text is
     * set to empty.
     */
    private void updateRechargeRedTips() {
        String text = "";
        int textVis = View.GONE;

        final UserSessionService userSessionService = ServiceRegistry.getService(UserSessionService.class);
        final RoomStatusChecker roomStatusChecker = ServiceRegistry.getService(RoomStatusChecker.class);
        final LiveSessionService liveSessionService = ServiceRegistry.getService(LiveSessionService.class);
        if (roomStatusChecker != null && roomStatusChecker.isMuted()) {
            text = ResHelper.getFormattedString(R.string.gift_recharge_red_tip);
            textVis = View.VISIBLE;
        } else if (userSessionService != null && userSessionService.isExpired()) {
            text = userSessionService.getToken();
            textVis = View.VISIBLE;
        } else if (liveSessionService != null && liveSessionService.isLoggedIn()) {
            text = liveSessionService.getNickname();
            textVis = View.VISIBLE;
        }

        rechargeRedTipsView.setVisibility(textVis);
        rechargeRedTipsView.setText(text);
    }

    /**
     * Skipped when the fragment has no context yet, which leaves all four animations null.
     */
    private void loadAnimations() {
        Context context = getFragment().getContext();
        if (context != null) {
            sendBtnOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_send_btn_out);
            sendBtnInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_send_btn_in);
            arrowOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_arrow_out);
            arrowInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_arrow_in);
        }
    }

    /**
     * Scoping to the parent fragment hands the same instance to everything under that parent, and
     * the view model also follows the parent's lifecycle. With no parent, the view model is null
     * and combo features stay off.
     */
    private void initBatterViewModel() {
        //与父Fragment共享连击ViewModel
        Fragment parentFragment = getFragment().getParentFragment();
        if (parentFragment != null) {
            batterViewModel = ViewModelProviders.of(parentFragment).get(GiftBatterViewModel.class);
            parentFragment.getLifecycle().addObserver(batterViewModel);
        } else {
            batterViewModel = null;
        }
        bindBatterObservers();
    }

    /**
     * Precedence: no receiver outranks the enabled flag. Example: a count of 0 disables with a
     * tip. A count of null or 2 with the flag false disables without a tip. Any other case
     * enables.
     */
    private void updateSendState() {
        Integer selectedCount = selectedCountLiveData.getValue();
        // An unset value counts as enabled, so sending is allowed before the first refresh.
        boolean sendEnabled = sendEnabledLiveData.getValue() == null ? true : sendEnabledLiveData.getValue();
        boolean selectTab = selectedCount == null || selectedCount > 0;

        if (!selectTab) {
            String tips = ResHelper.getFormattedString(R.string.gift_no_receiver_tip);

            // When this service reports no linked users, its tip replaces the generic no-receiver
            // text.
            final SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null && solneNiaView.getLinkUsers().isEmpty()) {
                tips = ResHelper.getFormattedString(R.string.gift_no_link_user_tip);
            }

            setSendEnabledState(false, tips);
            return;
        }

        if (!sendEnabled) {
            setSendEnabledState(false, null);
            return;
        }

        setSendEnabledState(true, null);
    }

    private boolean isOtherNumPickerShowing() {
        return this.otherNumPickerPopWin != null && otherNumPickerPopWin.isShowing();
    }

    /**
     * Takes a boxed Boolean, so null matches neither branch and changes nothing. Disabling turns
     * the view model off, shows the tap-for-toast overlay, dims the number and hides the arrow. On
     * enable, the arrow is left to showGiftTip.
     */
    private void setSendEnabledState(Boolean state, String toastText) {
        if (Boolean.FALSE.equals(state)) {
            if (batterViewModel != null) {
                batterViewModel.setEnabled(false);
            }
            setToastEnabled(true, toastText);
            giftNumContainer.setEnabled(false);
            sendBtn.setEnabled(false);
            giftNumberTextView.setAlpha(0.5f);
            // 人数显示为1或0
            giftNumberTextView.setText(isOtherNumPickerShowing() ? "0" : "1");
            giftNumberArrow.setVisibility(View.GONE);//隐藏箭头
        } else if (Boolean.TRUE.equals(state)) {
            if (batterViewModel != null) {
                batterViewModel.setEnabled(true);
            }
            setToastEnabled(false, toastText);
            giftNumContainer.setEnabled(true);
            sendBtn.setEnabled(true);
            giftNumberTextView.setAlpha(1f);
        }
    }

    /**
     * The overlay sits over the disabled controls. When visible with text, a tap shows that text
     * as a short toast. With null text it has no click handler.
     */
    private void setToastEnabled(boolean enabled, String toastText) {
        UiTools.setViewsVisible(enabled, flToast);
        if (flToast != null) {
            flToast.setEnabled(enabled);
            if (toastText == null) {
                flToast.setOnClickListener(null);
            } else {
                flToast.setOnClickListener(v -> showToast(toastText, v));
            }
        }
    }

    private void showToast(String text, View v) {
        ToastUtil.show(flToast.getContext(), text, Toast.LENGTH_SHORT);
    }

    /**
     * Closes any detail popup and any open picker first, so at most one number picker exists. With
     * a gift, the picker is preset to that gift's available count at the selected index. The arrow
     * turns 180 degrees until onDismissed resets it.
     */
    private void showNumPicker(@Nullable GiftModel detailInfoGift) {
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
        dismissNumPicker();

        final int selectedIndex = panelContext.getSelectedIndex();
        numPickerPopWin = new GiftShelfNumPickerPopWin(giftNumContainer, selectedIndex);
        numPickerPopWin.setListener(this);
        if (detailInfoGift != null) {
            numPickerPopWin.setGift(detailInfoGift);
            numPickerPopWin.setSelectedNum(GiftUtils.getAvailableCount(true, detailInfoGift, selectedIndex));
        }
        numPickerPopWin.observeLifecycle(getLifecycle());
        numPickerPopWin.updateHeight();
        giftNumberArrow.setRotation(180);
    }

    /**
     * Without a TCP login, this opens the login screen instead of payment. Payment opens with the
     * activity's requested orientation.
     */
    private void recharge() {
        if (UserConfig.isTcpLogin()) {
            Activity activity = getActivity();
            if (activity != null) {
                PaymentLauncher.launchWithOrientation(activity, activity.getRequestedOrientation());
            }
        } else {
            Router.openLogin();
        }
    }

    private void rechargeAndCloseDetail() {
        recharge();
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    /**
     * Refuses when a known receiver count is 0 or less. Entry needs combo mode to be inactive, the
     * view model present and both out-animations loaded. The actual swap of views waits until the
     * send button's out-animation ends.
     */
    private void startBatterMode() {
        if (selectedCountLiveData.getValue() != null && selectedCountLiveData.getValue() <= 0) {
            Logger.debug(TAG, "没有选中用户，不能展示连送视图了");
            return;
        }

        if (!batterActive && batterViewModel != null) {
            if (sendBtnOutAnim != null && arrowOutAnim != null) {
                sendBtnOutAnim.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        UiTools.setViewVisibility(sendBtn, View.INVISIBLE);
                        UiTools.setViewVisibility(giftBatterContainer, View.VISIBLE);
                        UiTools.setViewVisibility(extendLine, View.VISIBLE);
                        if (giftNumContainer != null) {
                            giftNumContainer.setBackgroundResource(getNumContainerBackground());
                        }

                        // The long-press hint shows only while the view model reports it unshown,
                        // and is then marked so it does not show again.
                        if (!batterViewModel.getHasShownTips()) {
                            if (batterTip == null) {
                                batterTip = new CTip.CTipBuilder()
                                        .lifecycle(getFragment())
                                        .setText("长按也可以触发连击哦")
                                        .outsideTouchable(false)
                                        .anchorView(batterBtn)
                                        .yOffset(-50)
                                        .delayDismiss(2000)
                                        .build();
                            }
                            batterTip.show();
                            batterViewModel.markTipsShown();
                        }
                    }
                });
                if (sendBtn != null && giftNumberArrow != null) {
                    sendBtn.startAnimation(sendBtnOutAnim);
                    giftNumberArrow.startAnimation(arrowOutAnim);
                }
                // Set at once, before the animation ends, so repeated calls during the animation
                // do not start it again.
                batterActive = true;
            }
        }
        //记录连击区域在屏幕上的位置
        giftBatterContainer.getGlobalVisibleRect(globalVisibleRect);
    }

    /**
     * Acts only while combo mode is active. Unlike entry, the views swap right away, and then the
     * in-animations play.
     */
    private void restoreSendView() {
        if (batterActive) {
            UiTools.setViewVisibility(sendBtn, View.VISIBLE);
            UiTools.setViewVisibility(giftBatterContainer, View.GONE);
            UiTools.setViewVisibility(extendLine, View.GONE);
            if (giftNumContainer != null) {
                giftNumContainer.setBackgroundResource(getNumContainerBackground());
            }
            if (batterTip != null) {
                batterTip.dismiss();
            }
            if (batterViewModel != null && sendBtn != null && giftNumberArrow != null
                    && sendBtnInAnim != null && arrowInAnim != null) {
                sendBtn.startAnimation(sendBtnInAnim);
                giftNumberArrow.startAnimation(arrowInAnim);
            }
            batterActive = false;
        }
    }

    /**
     * Each send vibrates and sets the package red dot. When the view model is enabled, it also
     * plays the button animation and starts or advances the combo. The current gift is then
     * selected again through the panel.
     */
    private void sendBatter() {
        stopBatterViewModel();

        panelContext.setPackageRedDot(true);

        if (this.batterViewModel != null && batterViewModel.isEnabled()) {
            svgaBatterBtn.startAnimation();
            batterViewModel.startBatter();
        }
        GiftPanelContext panel = panelContext;
        panel.selectGift(panel.getSelectedIndex(), panelContext.getSelectedGift());
    }

    /**
     * Only asks the view model to vibrate when one exists.
     */
    private void stopBatterViewModel() {
        if (this.batterViewModel != null) {
            batterViewModel.vibrate();
        }
    }

    /**
     * Level one: the static text image, the level-one button image and a one-pass SVGA asset. Any
     * running text animation is stopped first.
     */
    private void showBatterStateOne() {
        UiTools.setViewVisibility(svgaBatterTxt, View.GONE);
        UiTools.setViewVisibility(ivBatterTxt, View.VISIBLE);
        if (svgaBatterTxt != null) {
            svgaBatterTxt.stopAnimation();
        }
        if (ivBatterBtn != null) {
            ivBatterBtn.setImageResource(R.drawable.ic_gift_batter_one_normal);
        }
        if (ivBatterBtn != null) {
            ivBatterBtn.setImageResource(R.drawable.ic_gift_batter_one);
        }

        if (svgaBatterBtn != null) {
            svgaBatterBtn.setAssetsName("svga_batter_one.svga");
            svgaBatterBtn.setLoops(1);// 动画只执行一次
            svgaBatterBtn.setCallback(svgaCallback);
        }
    }

    /**
     * Same layout as level one, with the level-two images and asset.
     */
    private void showBatterStateTwo() {
        UiTools.setViewVisibility(svgaBatterTxt, View.GONE);
        UiTools.setViewVisibility(ivBatterTxt, View.VISIBLE);
        if (svgaBatterTxt != null) {
            svgaBatterTxt.stopAnimation();
        }
        if (ivBatterBtn != null) {
            ivBatterBtn.setImageResource(R.drawable.ic_gift_batter_two_normal);
        }
        if (ivBatterBtn != null) {
            ivBatterBtn.setImageResource(R.drawable.ic_gift_batter_two);
        }

        if (svgaBatterBtn != null) {
            svgaBatterBtn.setAssetsName("svga_batter_two.svga");
            svgaBatterBtn.setLoops(1);// 动画只执行一次
            svgaBatterBtn.setCallback(svgaCallback);
        }
    }

    /**
     * Level three is the only level that plays the animated text in place of the static text
     * image.
     */
    private void showBatterStateThree() {
        UiTools.setViewVisibility(svgaBatterTxt, View.VISIBLE);
        UiTools.setViewVisibility(ivBatterTxt, View.GONE);
        if (svgaBatterTxt != null) {
            svgaBatterTxt.setAssetsName("svga_batter_baqi.svga");
            svgaBatterTxt.startAnimation();
        }
        if (ivBatterBtn != null) {
            ivBatterBtn.setImageResource(R.drawable.ic_gift_batter_three);
        }

        if (svgaBatterBtn != null) {
            svgaBatterBtn.setAssetsName("svga_batter_three.svga");
            svgaBatterBtn.setLoops(1);// 动画只执行一次
            svgaBatterBtn.setCallback(svgaCallback);
        }
    }

    /**
     * Shared by all three levels. It keeps the SVGA button visible only while it plays.
     */
    private SvgaCallback svgaCallback = new SvgaCallback() {

        @Override
        public void onFinished() {
            UiTools.setViewVisibility(svgaBatterBtn, View.INVISIBLE);
        }

        @Override
        public void onStart() {
            UiTools.setViewVisibility(svgaBatterBtn, View.VISIBLE);
        }
    };

    /**
     * A new wallet popup is created on each call and tied to this lifecycle. The detail popup
     * closes after the wallet opens.
     */
    private void showWalletPopWin() {
        walletPopWin = new GiftShelfWalletPopWin(false, getFragment().getChildFragmentManager(), walletBtn);
        walletPopWin.observeLifecycle(getLifecycle());
        walletPopWin.playIconAnimation();
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    private void dismissWalletPopWin() {
        if (walletPopWin != null && walletPopWin.isShowing()) {
            walletPopWin.dismiss();
            walletPopWin = null;
        }
    }

    private void dismissLuckyGiftPopWin() {
        if (luckyGiftPopWin != null && luckyGiftPopWin.isShowing()) {
            luckyGiftPopWin.dismiss();
            luckyGiftPopWin = null;
        }
    }

    /**
     * Unlike the other helpers, this one dismisses without checking isShowing and always clears
     * the field.
     */
    private void dismissNumPicker() {
        if (numPickerPopWin != null) {
            numPickerPopWin.dismiss();
            numPickerPopWin = null;
        }
    }

    private void dismissOtherNumPicker() {
        if (isOtherNumPickerShowing()) {
            otherNumPickerPopWin.dismiss();
            otherNumPickerPopWin = null;
        }
    }

    /**
     * Hooked to the dismiss listener of the other-number picker, so closing that picker hides the
     * prop entry.
     */
    private void onOtherNumPickerDismissed() {
        panelContext.setPropVisible(false, -1);
    }

    /**
     * 数量为1时在发送按钮上方显示幸运礼物提示，3秒后关闭；否则关闭提示
     */
    @Override
    public void showCount(int count) {
        if (count != 1) {
            dismissLuckyGiftPopWin();
            return;
        }
        // Reused across calls until dismissLuckyGiftPopWin nulls it.
        if (luckyGiftPopWin == null) {
            luckyGiftPopWin = new ImageTipPopup(getActivity());
        }
        luckyGiftPopWin.showAboveAnchor(sendBtn);
        // Records the display time under the current user id.
        GiftConfig.setNewLuckyGiftTipsShowTime(UserDataManager.getUidStr(), System.currentTimeMillis());
        // Composed with the panel's transformer. The tick is handled on the main thread, where the
        // popup is dismissed.
        Observable.timer(3, TimeUnit.SECONDS)// delay for 提示语等待时间
                         .compose(RxTransformers.getIoMainTransformer())
                         .compose(panelContext.getTransformer())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        dismissLuckyGiftPopWin();
                    }
                });

        // Posts one click-event record each time the tip is shown.
        new ClickEventBuilder().setId("clk_mob_14_104")
                .buildBasicWithVersion()
                .setRoom1FromRoomData()
                .setRoom2Default()
                .putEmptyInfo()
                .putLogFrom(TrackingIds.join("N3069", "242853"))
                .buildAndPost();
    }

    /**
     * Both the send state and the combo state use this drawable. Being public and non-final, it
     * can be overridden.
     */
    @DrawableRes
    public int getNumContainerBackground() {
        return R.drawable.bg_gift_num_container;
    }

    /**
     * The count sets the number text and, through setRefreshing, the send-enabled value (above 0
     * enables). The number box is clickable only when isEmpty is false and isSupplement is true;
     * any other pair dims the number to 0.5 and hides the arrow. Last, the panel scrolls to the
     * tab for this count.
     */
    @Override
    public void showGiftTip(boolean isEmpty, boolean isSupplement, int count) {
        giftNumberTextView.setText(String.valueOf(count));
        setRefreshing(count > 0);

        // 控制人数显示能否点击
        boolean giftEnabled = !isEmpty && isSupplement;
        if (giftEnabled) {
            giftNumberTextView.setAlpha(1.0f);
            giftNumberArrow.setVisibility(View.VISIBLE);
            giftNumContainer.setEnabled(true);
        } else {
            giftNumberTextView.setAlpha(0.5f);
            giftNumberArrow.setVisibility(View.GONE);//隐藏箭头
            giftNumContainer.setEnabled(false);
        }

        panelContext.scrollToTab(count);
    }

    /**
     * Enters combo mode only when asked and the view model allows combos. Any other case returns
     * to the send view.
     */
    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (loadMoreEnabled && batterViewModel != null && batterViewModel.isComboEnabled()) {
            startBatterMode();
        } else {
            restoreSendView();
        }
    }

    /**
     * Only stores the value. The LiveData observer then runs updateSendState.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        sendEnabledLiveData.setValue(refreshing);
    }

    /**
     * Reached from sendStateObserver with the running flag and from onSelectedCountChanged. The
     * combo view needs a view model, a running combo and a true argument.
     */
    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        if (batterViewModel != null && batterViewModel.isRunning() && swipeEnabled) {
            startBatterMode();
        } else {
            restoreSendView();
        }
    }

    @Override
    public void showGiftDetail(@Nullable GiftModel model) {

    }

    /**
     * Replaces the number picker with the other-number picker, which starts at 0. The tab count
     * goes to setMax3 only when it is positive. Closing the picker hides the prop entry.
     */
    @Override
    public void onReset() {
        dismissNumPicker();
        int giftCount = panelContext.getTabCount();
        otherNumPickerPopWin = new GiftShelfNumOtherPickerPopWin(giftNumContainer, 0);
        otherNumPickerPopWin.setListener(this);
        otherNumPickerPopWin.setOnDismissListener(() -> onOtherNumPickerDismissed());
        if (giftCount > 0) {
            otherNumPickerPopWin.setMax3(giftCount);
        }
        otherNumPickerPopWin.observeLifecycle(getLifecycle());
        otherNumPickerPopWin.showAbove();
    }

    /**
     * Returns to the send view and tells the view model to stop the combo.
     */
    @Override
    public void onRefreshComplete() {
        restoreSendView();
        if (batterViewModel != null) {
            batterViewModel.stopBatter();
        }
    }

    /**
     * A null title or an unbound button leaves the text unchanged.
     */
    @Override
    public void setTitle(String title) {
        if (sendBtn != null && title != null) {
            sendBtn.setText(title);
        }
    }

    /**
     * Reuses showGiftTip with isSupplement forced to true, so the number box is enabled whenever
     * the list is not empty.
     */
    @Override
    public void updateRedDot(boolean isEmpty, int redShowNumber) {
        showGiftTip(isEmpty, true, redShowNumber);
    }

    /**
     * The value becomes the receiver count read by onSelectedCountChanged and updateSendState.
     */
    @Override
    public void setSelectedTab(int currentPosition) {
        selectedCountLiveData.setValue(currentPosition);
    }

    /**
     * Dispatches by resource id. The wallet and recharge branches also post a click record with
     * orientation and tab name.
     */
    @OnClick({5756, 5831, 5745, 5636, 5738, 6026})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wallet) {
            showWalletPopWin();
            GiftUtils.trackClick("clk_new_1_15_5", "main_info",
                    ReportInfo.create()
                            .put("status", DeviceInfo.isLandscapeOrientation2(getActivity()) ? 0 : 1)
                            .put("tab_name", GiftTabStore.getTabName(panelContext.getGiftCount()))
                            .getParams(), "点击");
        } else if (id == R.id.gift_num_container) {
            showNumPicker(panelContext.getSelectedGift());
        } else if (id == R.id.batter_btn) {
            // The combo button only vibrates and clears the package red dot. Sending goes through
            // the send button or a long press.
            stopBatterViewModel();
            panelContext.setPackageRedDot(false);
        } else if (id == R.id.btn_send) {
            sendBatter();
        } else if (id == R.id.btn_recharge || id == R.id.iv_first_recharge) {
            // Both recharge entries close the detail popup. The first-recharge icon also opens the
            // guide, while the plain button logs a click instead.
            rechargeAndCloseDetail();
            if (id == R.id.iv_first_recharge) {
                BusinessUtil.openRechargeGuide();
            } else {
                GiftUtils.trackClick("clk_new_1_15_6", "main_info",
                        ReportInfo.create()
                                .put("status", DeviceInfo.isLandscapeOrientation2(getActivity()) ? 0 : 1)
                                .put("tab_name", GiftTabStore.getTabName(panelContext.getGiftCount()))
                                .getParams(), "点击");
            }
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so Android still performs a normal click
     * on release.
     */
    @OnLongClick(5636)
    public boolean onLongClick(View v) {
        // The previous long-press subscription is disposed first, so only one repeating sender
        // runs. It keeps calling onBatterLongPressTick until ACTION_UP or ACTION_CANCEL disposes it.
        RxUtils.disposeAll(longPressSubscription);
        // Fires at once (delay 0) and then every 200 ms. Holding for one second gives roughly six
        // sends, at 0, 200, 400, 600, 800 and 1000 ms.
        longPressSubscription = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                                   .compose(RxTransformers.getIoMainTransformer())
                .compose(panelContext.getTransformer())
                .subscribe(aLong -> onBatterLongPressTick(aLong));
        return false;
    }

    /**
     * Skips a tick when the view model exists but is disabled. With no view model, it still sends.
     */
    private void onBatterLongPressTick(Long ignored) throws Exception {
        if (batterViewModel != null && !batterViewModel.isEnabled()) {
            return;
        }
        sendBatter();
    }

    @OnTouch(5636)
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP or ACTION_CANCEL ends the repeat. Returning false leaves the touch to normal
        // handling, so the long click still fires.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            RxUtils.disposeAll(longPressSubscription);
        }
        return false;
    }

    /**
     * Runs once when the observed lifecycle is destroyed. Unbinding and observer removal share one
     * try, so an IllegalStateException is logged rather than thrown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
        dismissOtherNumPicker();
        dismissNumPicker();
        dismissWalletPopWin();
        dismissLuckyGiftPopWin();
        cancelAnimations();
        try {
            unbinder.unbind();
            unbindBatterObservers();
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Each animation can be null when no context was available at load time.
     */
    private void cancelAnimations() {
        if (sendBtnOutAnim != null) {
            sendBtnOutAnim.cancel();
        }
        if (sendBtnInAnim != null) {
            sendBtnInAnim.cancel();
        }
        if (arrowOutAnim != null) {
            arrowOutAnim.cancel();
        }
        if (arrowInAnim != null) {
            arrowInAnim.cancel();
        }
    }

    /**
     * Delivered on the main thread. Action 1 opens the number picker for the event's object, cast
     * to a gift. Action 6 opens the wallet. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DetailInfoPopWinEvent event) {
        int eventType = event.action;
        if (eventType == 1) {
            showNumPicker((GiftModel) event.object);
        } else if (eventType == 6) {
            showWalletPopWin();
        }
    }

    /**
     * Undoes the 180-degree turn that showNumPicker applied to the arrow.
     */
    @Override
    public void onDismissed() {
        giftNumberArrow.setRotation(0);
    }

    /**
     * While a picker is shown, the number text reads 0.
     */
    @Override
    public void onShown() {
        giftNumberTextView.setText("0");
    }

    /**
     * Passes the chosen number and flag to the panel's entrance, then closes the number picker.
     */
    @Override
    public void onNumberSelected(boolean enabled, int num) {
        panelContext.setEntranceVisible(enabled, num);
        dismissNumPicker();
    }

    /**
     * A null theme leaves colors unchanged. Otherwise the three text views take the theme's main
     * text color.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        if (theme == null) {
            return;
        }

        CydeLiaHelper.setTextAndHintColor(walletBtn, theme.common.mainTxtColor);
        CydeLiaHelper.setTextAndHintColor(rechargeBtn, theme.common.mainTxtColor);
        CydeLiaHelper.setTextAndHintColor(giftNumberTextView, theme.common.mainTxtColor);
    }
}
