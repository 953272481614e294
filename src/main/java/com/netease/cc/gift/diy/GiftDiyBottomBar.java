/*
 * Runs the bottom bar of the DIY gift panel: the gift count text, the send, recharge,
 * first-recharge and wallet buttons, and a red tip over recharge. The constructor registers the
 * bar on the fragment's lifecycle and binds views with ButterKnife before init subscribes to the
 * panel's count stream, the first-recharge view model and the live session countdown. All button
 * clicks go through one onClick that switches on view id. On ON_DESTROY the bar dismisses the
 * wallet pop window and unbinds the views. Theme changes restyle the send, recharge and wallet
 * buttons.
 */
package com.netease.cc.gift.diy;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.component.ServiceRegistry;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.services.LiveSessionService;
import app.services.RoomStatusChecker;
import app.services.UserSessionService;
import app.util6.ResHelper;
import login.tcp2.Router;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.firstrecharge.FirstRechargeViewModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.detailpopwin.DetailInfoPopWinManager;
import com.netease.cc.gift.popwin.GiftShelfWalletPopWin;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.NoErrorConsumer;

public class GiftDiyBottomBar implements LifecycleObserver, ThemeChangeListener {

    private static final String LOG_TAG = "GiftDiyBottomBarDelegate";

    @BindView(7178)
    public TextView giftNumberTextView;            //礼物数目

    @BindView(6205)
    public ImageView giftNumberArrow;              //礼物数目箭头

    @BindView(5745)
    public Button sendBtn;                         //送礼按钮

    @BindView(5738)
    public TextView rechargeBtn;                   //充值按钮

    @BindView(5756)
    public TextView walletBtn;                     //钱包

    @BindView(6026)
    public ImageView firstRecharge;                //首冲按钮

    @BindView(7251)
    public TextView rechargeRedTipsView;           //充值红点TIPS

    /**
     * Its count subject drives giftNumberTextView through init.
     */
    @BindView(6077)
    public GiftDiyPanelView giftDiyPanelView;      //礼物数目选择器

    // fields
    private String giftNumberValue = "0";
    /**
     * Set by ButterKnife.bind and released once in onDestroy.
     */
    private Unbinder unbinder;
    private GiftDiyPanelFragment giftDiyFragment;
    /**
     * Set only by a wallet button click, and cleared again when dismissed.
     */
    private GiftShelfWalletPopWin walletPopWin;

    public GiftDiyBottomBar(@NonNull GiftDiyPanelFragment fragment, View rootView) {
        // Must be assigned first, because getLifecycle reads this fragment.
        giftDiyFragment = fragment;
        getLifecycle().addObserver(this);
        // Binding must come before init, which touches the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        init();
    }

    /**
     * Only a window that is still showing is dismissed and cleared; otherwise the reference stays.
     */
    private void dismissWalletPopWin() {
        if (walletPopWin != null && walletPopWin.isShowing()) {
            walletPopWin.dismiss();
            walletPopWin = null;
        }
    }

    private Lifecycle getLifecycle() {
        return giftDiyFragment.getLifecycle();
    }

    /**
     * A null state leaves visibility unchanged. True shows the first-recharge icon and makes
     * recharge INVISIBLE, so it keeps its space. False shows recharge and makes the icon GONE.
     */
    private void updateRechargeVisibility(Boolean shouldDisplay) {
        if (shouldDisplay != null) {
            if (shouldDisplay) {
                rechargeBtn.setVisibility(View.INVISIBLE);
                firstRecharge.setVisibility(View.VISIBLE);
            } else {
                rechargeBtn.setVisibility(View.VISIBLE);
                firstRecharge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The countdown value itself is ignored; any change triggers a full tip refresh.
     */
    private void onRedTipsChanged(Long countdown) {
        refreshRechargeRedTips();
    }

    /**
     * Users without a TCP login are sent to login instead of payment. Payment keeps the activity's
     * requested orientation. A null activity means the click does nothing.
     */
    private void openRecharge() {
        if (UserConfig.isTcpLogin()) {
            Activity activity = giftDiyFragment.getActivity();
            if (activity != null) {
                PaymentLauncher.launchWithOrientation(activity, activity.getRequestedOrientation());
            }
        } else {
            Router.openLogin();
        }
    }

    private void rechargeAndDismiss() {
        openRecharge();
        DetailInfoPopWinManager.getInstance().dismissTopPopWin();
    }

    /**
     * The first branch that matches wins, checked in this order: muted room, expired user session,
     * logged-in live session. A missing service skips its branch. Example: in a muted room with a
     * logged-in live session, the formatted recharge string is shown. If nothing matches, the tip
     * is GONE and its text is empty.
     */
    private void refreshRechargeRedTips() {
        boolean needShowTips = false;
        String tips = "";

        UserSessionService usService = ServiceRegistry.getService(UserSessionService.class);
        RoomStatusChecker roomStatusChecker = ServiceRegistry.getService(RoomStatusChecker.class);
        LiveSessionService liveSessionService = ServiceRegistry.getService(LiveSessionService.class);
        if (roomStatusChecker != null && roomStatusChecker.isMuted()) {
            tips = ResHelper.getFormattedString(R.string.recharge_red_tips_text);
            needShowTips = true;
        } else if (usService != null && usService.isExpired()) {
            tips = usService.getToken();
            needShowTips = true;
        } else if (liveSessionService != null && liveSessionService.isLoggedIn()) {
            tips = liveSessionService.getNickname();
            needShowTips = true;
        }
        // The text is set even when the tip is hidden, so earlier text does not linger.
        rechargeRedTipsView.setVisibility(needShowTips ? View.VISIBLE : View.GONE);
        rechargeRedTipsView.setText(tips);
    }

    public void init() {
        // The arrow is hidden with INVISIBLE, so it still holds its layout space.
        UiTools.setViewVisibility(giftNumberArrow, View.INVISIBLE);

        // Each count the panel emits is written into the number text. The subscription is composed
        // with the fragment's bindToEnd2 transformer.
        giftDiyPanelView.getGiftNumSubject()
                .compose(giftDiyFragment.bindToEnd2())
                .subscribe(new NoErrorConsumer<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        giftNumberTextView.setText(String.valueOf(integer));
                    }
                });
        refreshRechargeRedTips();

        // The view model is scoped to the fragment and added as a lifecycle observer. Its display
        // state is observed with the fragment as owner, so LiveData stops delivering once the
        // fragment is destroyed.
        final FirstRechargeViewModel firstRechargeViewModel = ViewModelProviders.of(giftDiyFragment).get(FirstRechargeViewModel.class);
        getLifecycle().addObserver(firstRechargeViewModel);
        firstRechargeViewModel.getDisplayState().observe(giftDiyFragment, this::updateRechargeVisibility);
        LiveSessionService liveSession = ServiceRegistry.getService(LiveSessionService.class);
        if (liveSession != null) {
            // The observer is attached before refreshUserInfo, so the refreshed countdown reaches
            // onRedTipsChanged.
            liveSession.getCountdown().observe(giftDiyFragment, this::onRedTipsChanged);
            liveSession.refreshUserInfo();
        }
    }

    @OnClick({5756, 5745, 5738, 6026})
    public void onClick(View view) {
        // The id is compared with R.id values. An id that matches no branch has no effect.
        int viewId = view.getId();
        // 钱包充值
        if (viewId == R.id.btn_wallet) {
            // Each click creates a new window anchored to walletBtn and tied to the fragment
            // lifecycle, and replaces any earlier reference. The top detail pop window is then
            // dismissed.
            walletPopWin = new GiftShelfWalletPopWin(false, this.giftDiyFragment.getChildFragmentManager(), walletBtn);
            walletPopWin.observeLifecycle(getLifecycle());
            walletPopWin.playIconAnimation();
            DetailInfoPopWinManager.getInstance().dismissTopPopWin();
        } else if (viewId == R.id.btn_send) { // 点击了送礼物
            if (giftDiyFragment != null) {
                giftDiyFragment.sendGift();
            }
        } else if (viewId == R.id.btn_recharge || viewId == R.id.iv_first_recharge) { // 直接跳转充值
            // Both buttons open recharge and dismiss the top detail pop window; only the
            // first-recharge icon also reports a click.
            rechargeAndDismiss();
            if (viewId == R.id.iv_first_recharge) {
                BusinessUtil.reportFirstRechargeClick();
            }
        }
    }

    /**
     * The wallet window is released before unbinding. A second unbind throws
     * IllegalStateException, which is logged so that destroy still completes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // release window
        dismissWalletPopWin();
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
    }

    /**
     * A null theme leaves the current styling unchanged. The send background is the same for every
     * theme, recharge and wallet get a fixed text color, and their background follows isDark.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        if (theme != null) {
            CydeLiaHelper.setBackgroundRes(sendBtn, R.drawable.bg_gift_send_btn);

            CydeLiaHelper.setTextAndHintColor(giftNumberTextView, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(rechargeBtn, 0xFFCA57FF);
            CydeLiaHelper.setTextAndHintColor(walletBtn, 0xFFCA57FF);

            int backgroundId = theme.isDark() ? R.drawable.bg_gift_recharge_btn_dark : R.drawable.bg_gift_recharge_btn_light;
            CydeLiaHelper.setBackgroundRes(rechargeBtn, backgroundId);
            CydeLiaHelper.setBackgroundRes(walletBtn, backgroundId);
        }
    }
}
