/*
 * Shows a popup of the user's wallet totals and a button that opens consumption settings. The
 * constructor builds the popup and then initViews finds the views, adds arrows and listeners to
 * amounts that have a gift portion, fills the totals, subscribes to EventBus and requests gift
 * limit data. Taps on those amounts open one GiftTipsPopup at a time, and dismiss unsubscribes and
 * closes it. onThemeChanged recolors the content, texts and dividers.
 */
package com.netease.cc.gift.popwin;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.ui.CCBasePopupWindow;
import com.netease.cc.common.ui.CCSimplePopupWindow;
import com.netease.cc.gift.consumesetting.ConsumeSettingDialogFragment;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.popup.GiftTipsPopup;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import gift.limit.GiftLimitManager;
import dialog.DialogHelper;

import cc.netease.com.componentgift.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cydelia.ThemeEvent;

public class GiftShelfWalletPopWin extends CCSimplePopupWindow implements View.OnClickListener, ThemeChangeListener {

    private View contentLayout;//content view
    private ImageView bgImage;//background image
    private TextView titleText;//title text
    private TextView balanceText;//balance text
    private TextView descText;//description text
    private TextView firstAmountText;//first amount text
    private TextView subTitleText;//sub-title text
    private TextView secondAmountText;//second amount text
    private TextView thirdAmountText;//third amount text
    private TextView labelOneText;//label one text
    private TextView labelTwoText;//label two text
    private ImageView iconImage;//icon image view
    private Button confirmButton;//confirm button

    /**
     * At most one option popup is kept; dismissOptionPopup closes it and clears the reference.
     */
    private GiftTipsPopup optionPopup;
    /**
     * Filled once by collectDividers and recolored on every non-null theme change.
     */
    private List<View> dividerViews = new ArrayList<>();

    private boolean isRoomMode;
    /**
     * Used to show the consumption settings dialog from the confirm button.
     */
    private FragmentManager fragmentManager;

    public GiftShelfWalletPopWin(boolean isRoomMode, FragmentManager fragmentManager, View anchor) {
        // The popup is built and applied before initViews, which needs the content view. The width
        // is the shorter screen side, so on a 1080 by 2340 screen it is 1080 px in either
        // orientation.
        new CCBasePopupWindow.Builder<>().setLayoutRes(R.layout.gift_shelf_wallet_pop_win)
                .setFocusable(true)
                .setWidth(Math.min(ResHelper.getScreenWidth(), ResHelper.getScreenHeight()))
                .setHeight((int) ResHelper.getDimension2(R.dimen.gift_shelf_wallet_pop_win_height))
                .setAnchor(anchor)
                .apply(this);

        this.isRoomMode = isRoomMode;
        this.fragmentManager = fragmentManager;
        initViews();
    }

    /**
     * Safe to call repeatedly; it does nothing once optionPopup is null.
     */
    private void dismissOptionPopup() {
        if (optionPopup != null) {
            optionPopup.dismiss();
            optionPopup = null;
        }
    }

    private void collectDividers(View ct) {
        dividerViews.add(ct.findViewById(R.id.wallet_divider_first));
        dividerViews.add(ct.findViewById(R.id.wallet_divider_second));
        dividerViews.add(ct.findViewById(R.id.wallet_divider_third));
    }

    /**
     * Each shown total adds the balance and its gift portion, for example 100 diamonds and 20 gift
     * diamonds are shown as the formatted 120.
     */
    private void bindWalletData() {
        long userTotalCTicket = UserConfigAccessor.getCTicketTotal();
        long userTotalGift1 = UserConfigAccessor.getDiamondNum() + UserConfigAccessor.getGiftDiamond();
        long userTotalGift2 = UserConfigAccessor.getGoldCoin() + UserConfigAccessor.getGiftGold();
        long userTotalGift3 = UserConfigAccessor.getSilverCoin() + UserConfigAccessor.getGiftSilver();

        firstAmountText.setText(StringUtils.formatNumber(userTotalGift1));
        secondAmountText.setText(StringUtils.formatNumber(userTotalGift2));
        thirdAmountText.setText(StringUtils.formatNumber(userTotalGift3));
        labelOneText.setText(ResHelper.getString4(R.string.wallet_label_one_text));
        labelTwoText.setText(ResHelper.getString4(R.string.wallet_label_two_text));
        iconImage.setImageResource(R.drawable.icon_wallet);
        balanceText.setText(StringUtils.formatNumber(userTotalCTicket));

        // Only when the free ticket count is positive does the balance get a trailing arrow with 5
        // dp padding and become clickable.
        if (UserConfigAccessor.getCTicketFree() > 0) {
            balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wallet_arrow, 0);
            balanceText.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5));
            balanceText.setOnClickListener(this);
        }
    }

    /**
     * Closing the previous popup first keeps only one option popup on screen; it is anchored to
     * the tapped view.
     */
    private void showOptionPopup(int showType, View anchor) {
        dismissOptionPopup();
        optionPopup = new GiftTipsPopup(anchor.getContext(),showType);
        optionPopup.showAtAnchor(getAnchor(),anchor);
    }

    @SuppressLint("InflateParams")
    public void initViews() {
        View ct = getContentView();
        contentLayout = ct.findViewById(R.id.layout_wallet_content);
        bgImage = ct.findViewById(R.id.img_wallet_bg);

        titleText = ct.findViewById(R.id.tv_wallet_title);
        balanceText = ct.findViewById(R.id.tv_wallet_balance);
        descText = ct.findViewById(R.id.tv_wallet_desc);
        firstAmountText = ct.findViewById(R.id.tv_wallet_first_amount);
        subTitleText = ct.findViewById(R.id.tv_wallet_sub_title);
        secondAmountText = ct.findViewById(R.id.tv_wallet_second_amount);
        thirdAmountText = ct.findViewById(R.id.tv_wallet_third_amount);
        labelOneText = ct.findViewById(R.id.tv_wallet_label_one);
        labelTwoText = ct.findViewById(R.id.tv_wallet_label_two);
        iconImage = ct.findViewById(R.id.img_wallet_icon);
        confirmButton = ct.findViewById(R.id.btn_wallet_confirm);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);

        // Only the diamond and silver amounts can become clickable, each only when its gift
        // portion is positive; the gold amount gets no listener.
        if (UserConfigAccessor.getGiftDiamond() > 0) {
            firstAmountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wallet_arrow, 0);
            firstAmountText.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5));
            firstAmountText.setOnClickListener(this);
        }
        if (UserConfigAccessor.getGiftSilver() > 0) {
            thirdAmountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wallet_arrow, 0);
            thirdAmountText.setCompoundDrawablePadding(DensityUtil.dpToPx(AppContext2.getApplication(), 5));
            thirdAmountText.setOnClickListener(this);
        }

        collectDividers(ct);
        bindWalletData();

        // The subscription is removed in dismiss, so each built popup should be dismissed to
        // unsubscribe.
        EventBusRegisterUtil.register(this);
        // Limit data is requested on every construction.
        GiftLimitManager.getInstance().requestLimitData();
    }

    public void playIconAnimation() {
        // Shows the popup by calling showBelowViewWithOffset for img_wallet_bg, with a vertical
        // offset of minus 28 dp converted to pixels.
        showBelowViewWithOffset(R.id.img_wallet_bg, true, 0, -DensityUtil.dpToPxScreen(28));
    }

    @Override
    public void dismiss() {
        EventBusRegisterUtil.unregister(this);
        dismissOptionPopup();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wallet_confirm) {
            // Without an anchor the tap is ignored and the popup stays open.
            if (getAnchor()==null) {
                return;
            }
            ConsumeSettingDialogFragment fragment = ConsumeSettingDialogFragment.newInstance(false);
            // The dialog is shown on the top activity through the stored fragment manager, and the
            // popup is dismissed afterwards.
            DialogHelper.showDialogFragment(AppContext2.getTopActivity(), fragmentManager, fragment);
            dismiss();
        } else if (id == R.id.tv_wallet_first_amount) {
            // The diamond, silver and balance amounts pass show types 1, 2 and 3 to the option
            // popup.
            showOptionPopup(1, v);
        } else if (id == R.id.tv_wallet_third_amount) {
            showOptionPopup(2, v);
        } else if (id == R.id.tv_wallet_balance) {
            showOptionPopup(3, v);
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme leaves the current colors in place.
        if (theme != null) {
            // The content background and the background image tint share the same color, so they
            // match.
            CydeLiaHelper.setViewBackgroundColor(contentLayout, theme.bottom.popWinBgColor);
            CydeLiaHelper.setImageTint(bgImage, theme.bottom.popWinBgColor);

            CydeLiaHelper.setTextAndHintColor(titleText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(balanceText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(descText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(firstAmountText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(subTitleText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(secondAmountText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(thirdAmountText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(labelOneText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(labelTwoText, theme.common.mainTxtColor);
            CydeLiaHelper.setTextAndHintColor(confirmButton, theme.common.mainTxtColor);
            CydeLiaHelper.tintCompoundDrawables(confirmButton, theme.bottom.iconColor);
            CydeLiaHelper.setPressedStateBackground(confirmButton, 0, theme.bottom.selectedItemBgColor);

            for (View divider : dividerViews) {
                CydeLiaHelper.setViewBackgroundColor(divider, theme.common.dividerLineColor);
            }
        }
    }

    /**
     * Gives the class an EventBus subscriber for the register call in initViews; the body is
     * empty, and recoloring is left to onThemeChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {

    }

}
