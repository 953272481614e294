/*
 * Entry activity of the payment page. It parses the launch intent into PayViewModel, then either
 * routes to login or injects its view controllers and sets the layout. Each controller registers
 * with this activity's lifecycle and does its own setup on its events.
 */
package com.netease.cc.pay;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.firstcharge.FirstChargeVController;
import com.netease.cc.pay.goods.GoodItemVController;
import com.netease.cc.pay.pageinfo.BannerVController;
import com.netease.cc.pay.pageinfo.PayMethodVController;
import com.netease.cc.pay.rebate.CommonRebateVController;
import com.netease.cc.pay.unionpayrebate.union62.UnionViController;

import app.pay3.PayDataTracker;
import app.pay3.PayViewModel;
import app.ui.common.StringUtils;
import login.tcp2.Router;
import user.session.UserDataManager;

import javax.inject.Inject;

@CCRouterPath("com.netease.cc.pay.PaymentActivity")
public class PaymentActivity extends BaseActivity {
    public static final String TAG = "Payment";

    @Inject
    public UserInfoVController userInfoController;
    @Inject
    public BottomTipsVController bottomTipsController;
    @Inject
    public PayTopBarVController payTopBarController;
    @Inject
    public GoodItemVController goodItemController;
    @Inject
    public PayMethodVController payMethodController;
    @Inject
    public PayButtonVController payButtonController;
    @Inject
    public CommondityPayVController commodityPayController;
    @Inject
    public UnionViController unionViController;
    @Inject
    public FirstChargeVController firstChargeController;
    @Inject
    public CommonRebateVController commonRebateController;
    @Inject
    public BannerVController bannerController;

    private PayViewModel payPageViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayDataTracker.clickDefaultEntry();

        // The intent is parsed before the login check so that startLoginActivity can forward the
        // pay form type.
        payPageViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        payPageViewModel.parseIntent(getIntent());
        if (needsLogin()) {
            // Returning here skips injection and the layout, so no controllers exist for this
            // instance.
            startLoginActivity();
            return;
        }

        // Injection runs before setContentView; the controllers' ON_CREATE handlers that bind
        // views run after onCreate returns, once the layout is set.
        CcInjection.injectActivity(this);
        setContentView(R.layout.activity_payment);
    }

    private void startLoginActivity() {
        Router.createLogin(this)
                .putInt("loginFromType", 101)
                .putInt("payFormType", payPageViewModel.getPayFormType())
                .setRestrictToTarget(true)
                .start();
    }

    private boolean needsLogin() {
        // Login is needed when the TCP session is not logged in or the user id string is empty.
        return !UserConfig.isTcpLogin() || StringUtils.isEmpty(UserDataManager.getUidStr());
    }
}
