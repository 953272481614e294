package com.netease.epay.sdk.card.ui;

import addcard.AddCardFragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.controller.ServiceLocator;
import app.controller.request.Result2;
import bankcard.BankCardConfig;
import bankcard.ConfigProvider;
import epay2.EpayConfig;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

/**
 * 验卡容器: the user picks one of the bound cards to verify (CardListFragment), or switches to
 * adding a new card (showAddCard).
 */
public class ValidateCardActivity extends FragmentLayoutActivity implements ConfigProvider {

    public BankCardConfig config;

    @Override
    public Fragment getFirstFragment() {
        boolean isSmsVerified = getIntent() != null && getIntent().getBooleanExtra("isSmsVerified", false);
        return CardListFragment.newInstance(EpayConfig.cardList, isSmsVerified);
    }

    /**
     * The card form replaces the list; from here on the pages get the add-card texts of the same
     * type.
     */
    public void showAddCard() {
        config = BankCardConfig.createBindCardConfig(getType());
        setContentFragment(new AddCardFragment());
    }

    @Override
    public BankCardConfig getConfig() {
        if (config == null) {
            config = BankCardConfig.createVerifyConfig(getType());
        }
        return config;
    }

    private int getType() {
        Intent intent = getIntent();
        return intent != null ? intent.getIntExtra("type", 7) : 7;
    }

    @Override
    public void exitNotify(ErrorConstant.CUSTOM_CODE code) {
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
        if (controller != null) {
            controller.deal(new Result2(code, this));
        } else {
            finish();
        }
    }
}
