/*
 * Runs a pay-account switching flow inside one activity whose content is a transparent frame built
 * in code. On start it requests the order detail. A usable response is stored in the static
 * ChangeAccountHolder fields orderDetail and selectedAccount, and every fragment is replaced by
 * the order fragment. Any other response reports a server error to the pay controller. The
 * fragments then call the public methods to change the selected account, open a login web page on
 * the back stack, or confirm the binding, which on success moves on to PayingActivity. The methods
 * that read ChangeAccountHolder.orderDetail assume the first load has already filled it.
 */
package com.netease.epay.sdk.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.sdk.base.hybrid.HybridRegistry;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.pay.PayController;

import java.util.List;

import org.json.JSONObject;

import callback.ExitHelper;
import com.netease.epay.sdk.base.network.HttpCallback2;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import model.ChangeAccountOrderDetail;
import model.ConfirmBindResult;
import app.model.CommonParams;
import paycore.ChangeAccountHolder;
import paycore.PayHybrid;
import paycore.R;
import epay.net.EpayResponse;
import com.netease.epay.sdk.base.util.JsonUtils;

public class ChangeAccountPayActivity extends SdkActivity {
    // 注册 loginValidate 的 hybrid 处理类
    static {
        // Runs once when the class is loaded, so the handler is in place before any instance of
        // this activity exists.
        HybridRegistry.register("loginValidate", PayHybrid.LoginValidateHandler.class);
    }

    /**
     * Only queues removal of each non-null fragment on the given transaction. Nothing changes
     * until the caller commits, so callers add the replacement fragment in the same transaction.
     */
    private void removeFragments(FragmentTransaction transaction) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f != null) {
                    transaction.remove(f);
                }
            }
        }
    }

    /**
     * isFirstLoad goes straight to HttpClient.sendPost. initViews passes true and
     * reloadOrderDetail passes false.
     */
    private void loadOrderDetail(boolean isFirstLoad) {
        HttpCallback2<ChangeAccountOrderDetail> checkLoadCallback = new HttpCallback2<ChangeAccountOrderDetail>() {

            @Override
            public void success(FragmentActivity activity, ChangeAccountOrderDetail data) {
                handleOrderDetail(activity, data);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse errorResult) {
                // For operationResp "024081" the activity goes straight to PayingActivity and
                // finishes. Returning true marks the failure as handled, while any other code
                // falls back to the default handling.
                if (TextUtils.equals(errorResult.operationResp, "024081")) {
                    PayingActivity.start(ChangeAccountPayActivity.this);
                    ChangeAccountPayActivity.this.finish();
                    return true;
                }


                return super.parseFailureBySelf(errorResult);
            }

            public void handleOrderDetail(FragmentActivity activity, ChangeAccountOrderDetail result) {
                // The assignment in the last clause runs only after the earlier checks pass. If
                // getSelectedAccount returns null, it leaves selectedAccount null and control goes
                // to the error branch.
                if (result != null && result.payAccounts != null && result.payAccounts.size() != 0 &&
                        result.orderDto != null && (ChangeAccountHolder.selectedAccount = result.getSelectedAccount()) != null) {
                    ChangeAccountHolder.orderDetail = result;

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    removeFragments(transaction);
                    // The fragment is added with a tag but no container id.
                    // commitAllowingStateLoss lets the swap go through even if the activity's
                    // state was saved before the response arrived.
                    transaction.add(new ChangeAccountOrderFragment(), "order").commitAllowingStateLoss();
                } else {
                    // The activity finishes only when a pay controller is registered.
                    PayController controller = (PayController) ServiceLocator.getController("pay");
                    if (controller != null) {
                        controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.SERVER_ERROR));

                        ChangeAccountPayActivity.this.finish();
                    }
                }
            }
        };
        HttpClient.sendPost("get_switch_account_order_detail.htm", new CommonParams().build(), isFirstLoad, this, checkLoadCallback);
    }

    private void confirmBindPayAccount(Fragment fragment) {
        HttpCallback2<ConfirmBindResult> validCallback = new HttpCallback2<ConfirmBindResult>() {

            @Override
            public void success(FragmentActivity activity, ConfirmBindResult data) {
                handleBindResult(activity, data);

            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse errorResult) {
                // Error "061038" sends the user to the login page of the currently selected
                // account instead of the default failure handling.
                if (TextUtils.equals(errorResult.operationResp, "061038")) {
                    showLoginWebPage(fragment, ChangeAccountHolder.selectedAccount);
                } else
                    super.onUnhandledFail(activity, errorResult);
            }

            // The result's contents are not read, so any success moves to PayingActivity.
            public void handleBindResult(FragmentActivity activity, ConfirmBindResult result) {
                PayingActivity.start(ChangeAccountPayActivity.this);
                ChangeAccountPayActivity.this.finish();
            }
        };

        // Reads orderId and payAccountId from ChangeAccountHolder, so both orderDetail.orderDto
        // and selectedAccount must already be set.
        JSONObject json = new CommonParams().build();
        JsonUtils.put(json, "orderId", ChangeAccountHolder.orderDetail.orderDto.orderId);
        JsonUtils.put(json, "payAccountId", ChangeAccountHolder.selectedAccount.payAccountId);
        HttpClient.sendPost("confirm_bind_order_pay_account.htm", json, false, this, validCallback);
    }

    /*******************  供页面跳转函数************************/

    @Override
    public void back(View v) {//位于登录页时交给登录页处理回退
        // fl_content is the frame created in initViews, where showLoginWebPage places the login
        // fragment.
        Fragment wv = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (wv != null && wv instanceof LoginWebFragment) {
            ((LoginWebFragment) wv).goBack();
        } else {
            super.back(v);
        }
    }

    /**
     * Pops the top back-stack entry, which is the login page pushed by showLoginWebPage, and so
     * restores the fragment it removed.
     */
    public void popBackStack2() {
        getSupportFragmentManager().popBackStack();
    }

    public void abortPay() {
        ExitHelper.exit(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), ErrorConstant.CUSTOM_CODE.USER_ABORT.getMsg());
    }

    /**
     * A logged-in account becomes the selection and the order fragment is shown again. Otherwise
     * the user logs in first through that account's loginUrl.
     */
    public void switchPayAccount(Fragment fragment, ChangeAccountOrderDetail.PayAccount item) {
        if (item.isLoggedIn()) {
            ChangeAccountHolder.selectedAccount = item;

            JsonUtils.showFragment(new ChangeAccountOrderFragment(), this);
        } else {
            showLoginWebPage(fragment, item);
        }
    }

    public void reloadOrderDetail() {
        loadOrderDetail(false);
    }

    public void confirmGateOrderPay(Fragment fragment) {
        // Gate orders need a logged-in selected account before binding, while other orders bind at
        // once.
        if (ChangeAccountHolder.orderDetail.orderDto.isGateOrder) {
            if (ChangeAccountHolder.selectedAccount.isLoggedIn()) {
                confirmBindPayAccount(fragment);
            } else {
                showLoginWebPage(fragment, ChangeAccountHolder.selectedAccount);
            }
        } else {
            confirmBindPayAccount(fragment);
        }

    }

    /**
     * The calling fragment is removed and the login page added in one transaction pushed onto the
     * back stack, so back navigation brings the removed fragment back. A null item falls back to
     * the order-level loginUrl.
     */
    public void showLoginWebPage(Fragment fragment, ChangeAccountOrderDetail.PayAccount item) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);

        String postUrl = item == null ? ChangeAccountHolder.orderDetail.loginUrl : item.loginUrl;

        Fragment loginFragment = new LoginWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WebView_postUrl", postUrl);
        bundle.putBoolean("WebView_isNeedTitle", true);

        loginFragment.setArguments(bundle);

        transaction.add(R.id.fl_content, loginFragment).addToBackStack("").commit();
    }

    /**
     * For example, with accounts [A,B,C] and B selected, removing position 1 drops B, which
     * matches the selection and leaves two accounts, so A becomes selected. If the list ends up
     * empty, SDK_ERROR is reported, but the activity is not finished here. An out-of-range
     * position makes List.remove throw.
     */
    public void removePayAccount(int position) {
        if (TextUtils.equals(ChangeAccountHolder.orderDetail.payAccounts.remove(position).payAccountId, ChangeAccountHolder.selectedAccount.payAccountId)
                && ChangeAccountHolder.orderDetail.payAccounts.size() > 0) {
            ChangeAccountHolder.selectedAccount = ChangeAccountHolder.orderDetail.payAccounts.get(0);
        } else if (ChangeAccountHolder.orderDetail.payAccounts.size() < 1) {
            PayController controller = (PayController) ServiceLocator.getController("pay");
            if (controller != null) {
                controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.SDK_ERROR));
            }
        }
    }

    public void showAccountSelection(Fragment fragment) {
        // More than one account opens the selection list. With one or none, the order-level login
        // page is shown.
        if (ChangeAccountHolder.orderDetail.payAccounts.size() > 1) {
            JsonUtils.showFragment(new SelectPayAccountFragment(), this);
        } else {
            showLoginWebPage(fragment, null);
        }
    }

    /**
     * Same swap as the first load, but it uses plain commit rather than commitAllowingStateLoss.
     */
    public void showOrderFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        removeFragments(transaction);
        transaction.add(new ChangeAccountOrderFragment(), "order").commit();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The content view is created in code. Its fl_content id is the container that back() and
        // showLoginWebPage rely on.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setFitsSystemWindows(true);
        frameLayout.setId(R.id.fl_content);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        setContentView(frameLayout);

        loadOrderDetail(true);
    }

    /**
     * Closing the page pops the back stack instead of leaving the activity. The cast assumes the
     * host is ChangeAccountPayActivity.
     */
    public static class LoginWebFragment extends WebViewFragment {

        @Override
        public void closePage() {
            ((ChangeAccountPayActivity) getActivity()).popBackStack2();
        }
    }

    /**
     * Lets code outside the class queue removal of all of the activity's fragments through the
     * private helper.
     */
    public static void clearFragments(ChangeAccountPayActivity activity, FragmentTransaction transaction) {
        activity.removeFragments(transaction);
    }
}
