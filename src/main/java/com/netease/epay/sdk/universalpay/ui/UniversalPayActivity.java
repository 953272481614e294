/*
 * Hosts the cashier for a universal pay order. On create it may first submit a merchant-wallet
 * sub-order, then it loads the pay methods. The loaded data decides what comes next: a message for
 * frozen or reported-loss accounts, a handoff to the "pay" controller when an H5 direct URL is
 * present, or a CashierFragment that is created once and reloaded afterwards. Load failures,
 * sub-order failures, user exits and H5 pay results go back through
 * UniversalPayController.dispatchResult. The fragment reference is kept so that reloads and
 * discounts reach the same instance.
 */
package com.netease.epay.sdk.universalpay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.cashier.CashierFragment;
import app.cashier.PayMethodLoader;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import epay.net.EpayResponse;
import com.netease.epay.sdk.SdkConstants;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.biz.SubOrderSubmitter;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.universalpay.UniversalPayController;

import epay.base.SdkState;
import epay2.EpayConfig;
import pay.info.DeductionInfo;
import res.R;

import org.json.JSONObject;

public class UniversalPayActivity extends FragmentLayoutActivity {

    /**
     * When set to true, onResume skips its reload even if the SDK state flag is set.
     */
    public boolean resumeHandled = false;
    private CashierFragment contentFragment;

    /**
     * 检查账户状态，处于异常状态时展示对应提示并阻断后续流程。
     */
    private boolean handleAccountState(HomeData homeData) {
        // A null msgCode means the account state is not one of the three blocked states, so the
        // cashier may continue.
        String msgCode = null;
        String content = null;
        if ("FROZEN".equals(homeData.accountState)) {
            msgCode = "001";
            // For a frozen account, TOKEN, COOKIE and NULL login types get the check-failed text,
            // and any other login type gets the feature-forbidden text.
            if (EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.TOKEN
                    || EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.COOKIE
                    || EpayConfig.getCustomerDataBus().getLoginType() == UserCredentialsInternal.LoginType.NULL) {
                content = getResources().getString(R.string.epaysdk__commonerror_check_fail);
            } else {
                content = getResources().getString(R.string.epaysdk__common_account_feature_forbidden);
            }
        } else if ("REPORT_LOSS".equals(homeData.accountState)) {
            msgCode = "002";
            content = getResources().getString(R.string.epaysdk__common_report_loss_account_forbidden);
        } else if ("REPORT_LOSS_TIMEOUT".equals(homeData.accountState)) {
            msgCode = "003";
            content = getResources().getString(R.string.epaysdk__common_report_loss_account_time_out);
        }

        if (msgCode != null) {
            // Showing the message and returning true keeps the caller from opening either cashier.
            OnlyMessageFragment onlyMessageFragment = OnlyMessageFragment.newInstance(msgCode, content, SdkConstants.onlyMessageListener);
            JsonUtils.showFragment(onlyMessageFragment, this);
            return true;
        }
        return false;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UniversalPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        if (isMerchantWalletPay()) {
            new SubOrderSubmitter() {
                @Override
                public void onSubOrderFail(EpayResponse response) {
                    // A failed sub-order ends the flow with the server's operation code and detail
                    // message.
                    UniversalPayController.dispatchResult(new ControllerResult(response.operationResp, response.detailMsg));
                }

                @Override
                public void onSubOrderSuccess() {
                    // The merchant wallet strategy is stripped from both the shared customer data
                    // bus and the controller's bus before home data is loaded again.
                    EpayConfig.getCustomerDataBus().stripMerchantWalletPayStrategy();
                    UniversalPayController universalPayController = UniversalPayController.getInstance();
                    if (universalPayController != null) {
                        universalPayController.getBus().stripMerchantWalletPayStrategy();
                    }
                    loadHomeData();
                }
            }.submitSubOrder(null, null);
        } else {
            loadHomeData();
        }
    }

    /**
     * True only when a controller exists, its appParam is non-empty and parses as JSON, and
     * merchantWalletPayStrategy is a JSON object. For example, {"merchantWalletPayStrategy":{}}
     * gives true, while {"merchantWalletPayStrategy":1} gives false because optJSONObject returns
     * null for a non-object. A parse error is printed and treated as false.
     */
    private boolean isMerchantWalletPay() {
        UniversalPayController universalPayController = UniversalPayController.getInstance();
        if (universalPayController != null) {
            if (!TextUtils.isEmpty(universalPayController.getBus().appParam)) {
                try {
                    JSONObject appParamObj = new JSONObject(universalPayController.getBus().appParam);
                    if (appParamObj.optJSONObject("merchantWalletPayStrategy") != null) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void interceptExit() {
        // This activity is passed along so the controller's deal can finish it, and FC0000 keeps
        // the exit out of error reporting.
        ControllerResult controllerResult = new ControllerResult("FC0000", "用户手动退出该业务", null, UniversalPayActivity.this);
        UniversalPayController.dispatchResult(controllerResult);
    }

    private void loadHomeData() {
        PayMethodLoader payMethodLoader = new PayMethodLoader();
        payMethodLoader.loadPayMethods(UniversalPayActivity.this, new PayMethodLoader.PayMethodCallback() {
            @Override
            public void onSuccess(HomeData data, String homeDataTag) {
                if (data != null) {
                    if (!handleAccountState(data)) {
                        // 存在directUrl 使用H5收银台处理
                        if (data.h5Info != null && !TextUtils.isEmpty(data.h5Info.directUrl)) {
                            // The pay parameters are built around homeDataTag, which identifies
                            // the data this load just fetched.
                            JSONObject params = PayRequestFactory.buildPayParams(null, homeDataTag, null, false);
                            ServiceLocator.startController("pay", UniversalPayActivity.this, params, new BaseController2() {
                                @Override
                                public void onResult(ControllerResult result) {
                                    // This screen finishes itself before forwarding the pay
                                    // controller's result.
                                    UniversalPayActivity.this.finish();
                                    UniversalPayController.dispatchResult(result);
                                }
                            });
                        } else {
                            // The first successful load creates the fragment, and later loads from
                            // resume or sub-order success reload it with the new tag.
                            if (contentFragment == null) {
                                contentFragment = CashierFragment.newInstance(homeDataTag);
                                setContentFragment(contentFragment);
                            } else {
                                contentFragment.reload(homeDataTag);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String resultNo, String resultInfo) {
                // Passing this activity lets deal close the screen when loading fails.
                ControllerResult controllerResult = new ControllerResult(resultNo, resultInfo, null, UniversalPayActivity.this);
                UniversalPayController.dispatchResult(controllerResult);
            }
        });
    }

    @Override
    public Fragment getFirstFragment() {
        // No fragment is shown at first; the content fragment is set once home data arrives.
        return null;
    }

    /**
     * Discounts are ignored until the first successful load has created the fragment.
     */
    public void forwardResult(DeductionInfo deductionInfo) {
        if (contentFragment != null) {
            contentFragment.applyDiscount(deductionInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before the reload, so each time it is set it causes one
        // reload.
        if (!this.resumeHandled && SdkState.initialized) {
            SdkState.initialized = false;
            loadHomeData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops a late forwardResult from reaching a destroyed fragment.
        contentFragment = null;
    }
}
