/*
 * Runs the payment step. On creation and on each new intent it checks the pay controller: a
 * pending sub-order is submitted first, then a one-time quick account switch may be offered, and
 * finally PayResultNavigator routes to the next screen. A PayingStepRouter continuation resumes
 * the flow after the fingerprint permission check. The activity also stores marketing titles
 * fetched per position for the pay fragment, and it rebuilds its result and confirmation dialogs
 * when the configuration changes.
 */
package com.netease.epay.sdk.pay.ui;

import app.pay.AccountSwitcher;
import app.pay.PaymentConfirmDialogFragment;
import app.pay.PayFragment;
import app.pay.PayResultFragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.DependencyGovernConfig;
import app.config.SwitchAccountConfig;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.ActivityStack;
import app.util4.ToastUtils;
import wallet.WalletRequest;
import epay.base.PayState;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import pay.home.PayingStepRouter;
import pay.info.AccountSwitchState;
import pay.info.TitleDesc;

import com.netease.epay.sdk.ResultDispatcher;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentDialogActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.biz.SubOrderSubmitter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.PayResultNavigator;
import com.netease.epay.sdk.pay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayingActivity extends FragmentDialogActivity {

    /**
     * Created in initViews. handleFingerprintPermission uses it, so that method must not run
     * before initViews.
     */
    private Continuation continuation;
    /**
     * Marketing titles keyed by position. Only position "2" is filled, by queryMarketPosition.
     */
    public Map<String, TitleDesc> marketPositionMap = new HashMap<>();

    public interface Continuation {
        void proceed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        continuation = new PayingStepRouter(this);

        // true marks the first check, which is the only one where an account switch may be
        // offered.
        checkPayStatus(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1001 restarts this screen through start, whatever the resultCode is.
        if (requestCode == 1001) {
            start(this);
        }
    }

    public void handleFingerprintPermission() {
        PayController controller = (PayController) ServiceLocator.getController("pay");
        // A pending fingerprint flag is used once: it is cleared and the cached user info is
        // dropped.
        if (controller != null && controller.fingerprintPending) {
            controller.fingerprintPending = false;
            PayState.userInfo = null;
        }
        // While loading on Android 6.0 or later, a missing fingerprint permission shows a toast
        // and ends loading, and an ongoing verification is marked agreed; the flow then continues
        // either way. On older versions with loading set, this method returns without proceeding.
        if (PayState.loading) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // checkSelfPermission returns 0 for granted, so any other value means denied.
                if (checkSelfPermission("android.permission.USE_FINGERPRINT") != 0) {
                    ToastUtils.showToastMessage(PayingActivity.this, getResources().getString(R.string.fingerprint_permission_denied));
                    if (PayState.verifying) {
                        PayState.agreed = true;
                    }
                    PayState.loading = false;
                }

                continuation.proceed();
            }
        } else {
            continuation.proceed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each result or confirmation dialog is dismissed, and a new instance is shown with the
        // same close flag or arguments so it is laid out for the new configuration. Other
        // fragments are left alone.
        List<Fragment> allFragments = this.getSupportFragmentManager().getFragments();
        for (int i = 0; allFragments != null && allFragments.size() > i; i++) {
            Fragment fragment = allFragments.get(i);
            if (fragment instanceof PayResultFragment) {
                Bundle arguments = fragment.getArguments();
                // Missing arguments make the close flag default to false.
                boolean isClose = arguments != null ? arguments.getBoolean("isClose") : false;
                ((PayResultFragment) fragment).dismissAllowingStateLoss();
                PayResultFragment resultFragment = PayResultFragment.newInstance(isClose);
                JsonUtils.showFragment(resultFragment, this);
            } else if (fragment instanceof PaymentConfirmDialogFragment) {
                Bundle arguments = fragment.getArguments();
                ((PaymentConfirmDialogFragment) fragment).dismissAllowingStateLoss();
                PaymentConfirmDialogFragment confirmDialogFragment = PaymentConfirmDialogFragment.newInstance(arguments);
                JsonUtils.showFragment(confirmDialogFragment, this);
            }
        }
    }

    private void checkPayStatus(boolean isFirstTime) {

        final PayController controller = (PayController) ServiceLocator.getController("pay");
        // With no controller there is no flow to run, so the SDK-wide failure is sent and nothing
        // else happens.
        if (controller == null) {
            ResultDispatcher.notifyFailure("FC1002", "SDK内部出现错误退出");
            return;
        }

        // The config is read once here and reused after the asynchronous sub-order call returns.
        final SwitchAccountConfig config = SwitchAccountConfig.create();

        if (controller.subOrderPending) {
            new SubOrderSubmitter() {

                @Override
                public void onSubOrderFail(EpayResponse res) {
                    controller.deal(new Result2(res, PayingActivity.this));
                }

                @Override
                public void onSubOrderSuccess() {
                    // The flag is cleared only on success, so a failed submission leaves the
                    // sub-order pending.
                    controller.subOrderPending = false;

                    checkAccountSwitch(isFirstTime, config);
                }
            }.submitSubOrder(PayingActivity.this, controller);
        } else {
            checkAccountSwitch(isFirstTime, config);
        }
    }

    public void queryMarketPosition() {
        // Skipped for the preAuth and installment packages. Failures are ignored, and a title that
        // arrives while a PayFragment is in the container is handed to it.
        if (!"preAuth".equals(EpayConfig.packageName) && !"installment".equals(EpayConfig.packageName)) {
            JSONObject params = new CommonParams().build();
            JsonUtils.put(params, "position", "2");
            HttpClient.sendPostWithLoading("get_market_position.htm", params, false, this, new WalletRequest<TitleDesc>() {

                @Override
                public boolean parseFailureBySelf(EpayResponse res) {

                    // do nothing......
                    return true;
                }

                @Override
                public void success(FragmentActivity activity, TitleDesc data) {
                    marketPositionMap.put("2", data);
                    PayingActivity payingActivity = PayingActivity.this;
                    Fragment fragment = payingActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragment instanceof PayFragment) {
                        ((PayFragment) fragment).setPendingTitleMessage(data);
                    }
                }
            }, false);
        }
    }

    private void checkAccountSwitch(boolean isFirstCheck, SwitchAccountConfig config) {
        PayController payController = (PayController) ServiceLocator.getController("pay");
        final boolean allowed = payController.switchable;
        // Any one of these skips the switch: it was already triggered, switching is not allowed,
        // this is not the first check, quick switch is disabled in the config, or URS login
        // protection is on.
        if (payController.switchTriggered || !allowed || !isFirstCheck
                || !config.isQuickSwitchEnabled()
                || DependencyGovernConfig.getInstance().isUrsLoginProtected()) {
            proceedToResult();
        } else {
            // Set before launching, so the switch is offered at most once for this controller.
            payController.switchTriggered = true;
            switchAccount();
        }
    }

    private void switchAccount() {
        JSONObject params = new JSONObject();
        // The first request sends business type 0 with the pay token. A result that is not a
        // JSONArray becomes null, which leads straight to the result step.
        JsonUtils.put(params, "mainAccountId", PayState.payToken);
        JsonUtils.put(params, "businessType", 0);
        ServiceLocator.launch("switchAccount", this, params, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                JSONArray accounts = result.obj instanceof JSONArray ? (JSONArray) result.obj : null;
                handleSwitchAccounts(PayingActivity.this, accounts);
            }
        });
    }

    public static void proceedStatic(PayingActivity activity) {
        activity.proceedToResult();
    }

    private void proceedToResult() {
        PayResultNavigator navigator = new PayResultNavigator(this);
        navigator.navigate();
    }

    public static void checkAccountSwitchStatic(PayingActivity activity, boolean isFirstCheck, SwitchAccountConfig config) {
        activity.checkAccountSwitch(isFirstCheck, config);
    }

    public static void handleSwitchAccounts(PayingActivity activity, JSONArray array) {
        activity.showSwitchableAccounts(array);
    }

    private void showSwitchableAccounts(final JSONArray accounts) {
        // A null or empty candidate list goes straight to the result step.
        if (accounts == null || accounts.length() <= 0) {
            proceedToResult();
            return;
        }

        new AccountSwitcher() {
            @Override
            public void handleAccountCache(AccountSwitchState latestPick) {
                JSONObject target = null;
                // Only a cached pick marked switchable is matched against the candidates. No pick
                // or no match continues without switching.
                if (latestPick != null && latestPick.switchable) {
                    target = findLoginAccount(accounts, latestPick);
                }

                if (target == null) {
                    proceedStatic(PayingActivity.this);
                } else {
                    // The second switchAccount call sends business type 4 with the matched
                    // account, plus the pick's SMS flag and nonce.
                    JSONObject params = new JSONObject();
                    JsonUtils.put(params, "mainAccountId", PayState.payToken);
                    JsonUtils.put(params, "businessType", 4);
                    JsonUtils.put(params, "targetAccount", target);
                    JsonUtils.put(params, "isSupportSmsLogin", latestPick.smsUseable);
                    JsonUtils.put(params, "reRegisterSalt", latestPick.nonce);

                    ServiceLocator.launch("switchAccount", PayingActivity.this, params, new BaseController2() {
                        @Override
                        public void onResult(ControllerResult result) {
                            // A successful switch clears the controller's pending switch account.
                            // Whether it succeeds or not, the flow continues to the result step.
                            if (result != null && result.success) {
                                PayController controller = (PayController) ServiceLocator.getController("pay");
                                if (controller != null) {
                                    controller.pendingSwitchAccount = null;
                                }
                            }

                            proceedStatic(PayingActivity.this);
                        }
                    });
                }
            }
        }.loadAccountCache(PayingActivity.this);
    }

    @Override
    public void onNewIntent(Intent i) {
        super.onNewIntent(i);

        // Later entries pass false, so they run only the sub-order and navigation steps and never
        // offer the switch.
        checkPayStatus(false);
    }

    public static void start(Context realContext) {
        Context context = realContext;
        // A null context falls back to the top activity in the stack.
        if (context == null) {
            context = ActivityStack.getInstance().getTopActivity();
        }
        Intent intent = new Intent(context, PayingActivity.class);
        // CLEAR_TOP removes any activities above an existing PayingActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
