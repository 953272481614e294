/*
 * Shows a read-only summary of a withdrawal. It shows the amount and fee from the launching
 * intent, formatted by GiftWalletUtil.formatRmb, along with the Alipay nick and avatar from the
 * stored wallet info. onCreate reads the three extras, then initViews finds the views and sets the
 * title and identity hint, and then fillData writes the values. fillData must run after initViews
 * because it uses the view fields that initViews assigns.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.StringUtils;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

import gift.wallet.GiftWalletUtil;

public class WalletWithdrawDetailInfoActivity extends BaseWalletActivity {

    /**
     * Raw integers from key_amount and key_fee, 0 when the extra is missing, passed unchanged to
     * formatRmb.
     */
    private int amount;
    private int fee;
    /**
     * From key_isIdentify; true switches the tip text to the identity-verification hint and
     * reveals the extra hint view.
     */
    private boolean isIdentify;

    private TextView amountText;
    private TextView feeText;
    private TextView accountText;
    private ImageView logoView;

    private void fillData() {
        amountText.setText(GiftWalletUtil.formatRmb(amount));
        feeText.setText(GiftWalletUtil.formatRmb(fee));
        // saveWalletInfo stores the Alipay nick as the wallet token and its avatar as the phone.
        accountText.setText(GiftWalletUtil.getWalletToken());
        // An empty avatar URL leaves the layout's default image.
        String imgUrl = GiftWalletUtil.getWalletPhone();
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(imgUrl, logoView);
        }

    }

    public static Intent intentFor(Context context, int amount, int fee, boolean isIdentify) {
        Intent intent = new Intent(context, WalletWithdrawDetailInfoActivity.class);
        intent.putExtra("key_amount", amount);
        intent.putExtra("key_fee", fee);
        intent.putExtra("key_isIdentify", isIdentify);
        return intent;
    }

    private void initViews() {
        accountText = findViewById(R.id.text_alipay_account);
        amountText = findViewById(R.id.text_rmb);
        feeText = findViewById(R.id.text_fee);
        logoView = findViewById(R.id.logo_alipay);

        // The title is the same in both branches; only the identify case replaces the tip text and
        // makes wallet_identify_tip visible.
        if (!isIdentify) {
            initTitle(ResHelper.getString4(R.string.wallet_withdraw_detail_title));
        } else {
            initTitle(ResHelper.getString4(R.string.wallet_withdraw_detail_title));
            TextView textView = (TextView) findViewById(R.id.text_tip);
            textView.setText(ResHelper.getText3(R.string.wallet_withdraw_identify_tip));
            TextView identifyTip = (TextView) findViewById(R.id.wallet_identify_tip);
            identifyTip.setVisibility(View.VISIBLE);
        }

        View backBtn = findViewById(R.id.btn_back);
        // The back button only closes this screen and sends nothing back.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw_detail);
        amount = getIntent().getIntExtra("key_amount", 0);
        fee = getIntent().getIntExtra("key_fee", 0);
        isIdentify = getIntent().getBooleanExtra("key_isIdentify", false);

        initViews();
        fillData();

    }


}
