/*
 * Extends the gift panel bottom bar with a luxury-car unlock check and a fixed themed look. The
 * constructor hands the unlock button and the send and number containers to a
 * LuxuryCarNotLockController. showGiftDetail asks that controller to check the chosen gift's
 * SALE_ID, and onDestroy releases it after the parent's cleanup.
 */
package com.netease.cc.gift.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.cydelia.CydeLiaHelper;

import cc.netease.com.componentgift.R;

import gift.luxurycar.LuxuryCarNotLockController;

@SuppressLint("NonConstantResourceId")
public class GiftBottomBarDelegateNew extends GiftBottomBarDelegate {

    @BindView(5723)
    public TextView notUnlockBtn;
    @BindView(5838)
    public View sendContainer;
    @BindView(5831)
    public View numContainer;

    private final LuxuryCarNotLockController unlockHelper;

    /**
     * GiftBottomBarDelegateNew_ViewBinding assigns the three view fields; the controller receives
     * whatever they hold when super returns.
     */
    public GiftBottomBarDelegateNew(@NonNull GiftPanelContext context, View rootView) {
        super(context, rootView);
        unlockHelper = new LuxuryCarNotLockController(notUnlockBtn, context, sendContainer, numContainer);
    }

    /**
     * Replaces the parent's version without calling it. A null gift leaves the check as it was.
     */
    @Override
    public void showGiftDetail(@Nullable GiftModel curGift) {
        if (curGift != null) {
            unlockHelper.startCheck(curGift.SALE_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unlockHelper.release();
    }


    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        super.onThemeChanged(theme);

        // With a null theme only the parent's styling applies. Otherwise recharge and wallet share
        // one background, chosen by whether the theme is dark or light.
        if (theme != null) {
            CydeLiaHelper.setBackgroundRes(giftNumContainer, getNumContainerBackground());
            CydeLiaHelper.setBackgroundRes(sendBtn, R.drawable.bg_send_btn);
            CydeLiaHelper.setImageTint(giftNumberArrow, 0xFF9D28D9);
            CydeLiaHelper.setTextAndHintColor(rechargeBtn, 0xFFCA57FF);
            CydeLiaHelper.setTextAndHintColor(walletBtn, 0xFFCA57FF);
            int walletBtnBgRes = theme.isDark() ? R.drawable.bg_wallet_btn_dark : R.drawable.bg_wallet_btn_light;
            CydeLiaHelper.setBackgroundRes(rechargeBtn, walletBtnBgRes);
            CydeLiaHelper.setBackgroundRes(walletBtn, walletBtnBgRes);
        }
    }
}
