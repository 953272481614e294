/*
 * Hosts the Alipay binding step of the bonus withdrawal flow. onCreate reads the only_bind flag
 * from the launching intent and finds the tip view, then puts the bind fragment into the
 * container. The fragment gets that flag and this activity as its result callback, and a
 * successful bind comes back through onBindResultCallBack, which runs the same add-or-show step
 * again. The flag must be read and tipText found before the first showBindFragment call, because
 * the fragment factory and setText use them.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.componentgift.ccwallet.fragments.WalletBindAlipayFragment;

import dialog.DialogHelper;

/**
 * 提现到支付宝
 */
public class WalletBonusWithdrawActivity extends BaseWalletActivity implements WalletBindAlipayFragment.OnBindResultCallback {

    /**
     * Read once in onCreate from the only_bind extra and handed to each bind fragment created
     * here.
     */
    private boolean onlyBind;
    private TextView tipText;

    private void showBindFragment() {
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();

        addOrShowFragment(fragManager, transaction, WalletBindAlipayFragment.class);
        tipText.setText(ResHelper.getString4(R.string.wallet_bonus_withdraw_tip));
        // Committing with state loss allowed keeps a call from the bind callback from throwing if
        // it comes after the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private <T extends Fragment> void addOrShowFragment(FragmentManager fragManager, FragmentTransaction transaction, Class<T> clazz) {
        // When the lookup returns null, a new bind fragment is added under the class's simple
        // name; otherwise the found fragment is shown, so a second call adds no new instance.
        Fragment fragment = DialogHelper.findFragment(fragManager, clazz);
        if (fragment == null) {
            fragment = WalletBindAlipayFragment.newInstance(onlyBind, this);
            transaction.add(R.id.fragment_container_layout, fragment, clazz.getSimpleName());
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * The only_bind extra written here is the one onCreate reads, which is false when the extra is
     * absent.
     */
    public static Intent intentFor(Context context, boolean onlyBind) {
        Intent intent = new Intent(context, WalletBonusWithdrawActivity.class);
        intent.putExtra("only_bind", onlyBind);
        return intent;
    }

    private void initViews() {
        initTitle("");
        tipText = findViewById(R.id.tip_text);
    }

    @Override
    public void onBindResultCallBack(boolean isSuccess) {
        if (isSuccess) {
            //支付宝绑定成功
            showBindFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bonus_withdraw);
        onlyBind = getIntent().getBooleanExtra("only_bind", false);

        initViews();
        showBindFragment();
    }

}
