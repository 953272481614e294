/*
 * Drives the cashier pay page: it prepares what the fragment shows, assembles and sends the pay
 * request, and routes the server's answer. bindViews runs PayAmountCalculator, keeps the
 * prepaid-card choice and the remaining balance, starts the CPhone check for the current method,
 * fills the account-switch fields and renders the page. onPayResult later reads the two kept
 * values, so bindViews must run first. onPayResult merges common params, the challenge payload,
 * the selected discounts and a payMethod derived from the shared PayState.userInfo, may wait for
 * an RSA signature, and then requestPay posts pay.htm. The response callbacks log the outcome,
 * store the order, and either show a result page, end the flow, or pass failures to the
 * second-pay, installment or general error screens.
 */
package app.pay;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpCallback2;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.PayAmountCalculator;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.base_pay.model.PayCard;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.model.CommonParams;
import app.util4.MainThreadCallbacks;
import epay.base.PayState;
import epay.net.EpayResponse;
import epay2.EpayConfig;
import pay.info.AccountSwitchState;
import pay.info.BalancePayMethod;
import pay.info.JifenBankInfo;
import pay.info.PayOrderInfo;
import pay.info.PayPageState;
import pay.info.PrepayInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CashierPresenter
    implements PayFragment.PayFragmentListener
{

    public PayFragment fragment;

    /**
     * Taken from the fragment at construction, so the fragment must already be attached to an
     * SdkActivity; it is never refreshed afterwards.
     */
    private SdkActivity activity;
    /**
     * Set only in bindViews; onPayResult uses these two values to choose between precard and
     * balance.
     */
    private boolean usePrecard = false;
    private BigDecimal balanceAmount;

    public CashierPresenter(PayFragment payFragment)
    {
        this.fragment = payFragment;
        activity = (SdkActivity) payFragment.getActivity();
    }

    @Override
    public void bindViews(View view)
    {
        // The same params object is both input and output: calculate fills prePaySelected,
        // remainAmount and displayInfo on it.
        PayAmountCalculator.AmountParams input = new PayAmountCalculator.AmountParams();
        input.activity = activity;

        PayAmountCalculator.calculate(input);

        // Apply results to local state
        usePrecard = input.prePaySelected;
        balanceAmount = input.remainAmount;
        PayPageState pageState = input.displayInfo;

        // setupSwitchAccount writes the switch-account fields into pageState, so it must run
        // before renderOrderInfo reads them.
        reportPayMethod(pageState);
        setupSwitchAccount(pageState);
        fragment.renderOrderInfo(view, pageState);
    }

    // ---- PayFragmentListener interface methods ----

    @Override
    public void onDiscountDetail()
    {
        JsonUtils.showFragment(PreferentialDetailFragment.newInstance(), activity);
    }

    @Override
    public void onSwitchPayMethod()
    {
        PaymentMethodFragment.fetchMarketAndShow(activity);
    }

    @Override
    public void onPayResult(JSONObject payParam)
    {
        if (payParam == null)
        {
            return;
        }

        // Starts from the common defaults; each key copied from payParam below replaces a default
        // of the same name.
        JSONObject params = new CommonParams().withDefaults().build();
        String challengeType = payParam.optString("challengeType");
        // Risk info for the page that matches the challenge type is uploaded before the request is
        // built.
        openChallengePage(challengeType);

        Iterator it = payParam.keys();
        while (it.hasNext())
        {
            String key = (String) it.next();
            JsonUtils.put(params, key, payParam.opt(key));
        }

        // These values are written after the copy, so they override any same-named keys that the
        // challenge payload carried.
        if (PrepayInfo.selected)
        {
            JsonUtils.put(params, "precardInfo", PayConstants.getSelectedPreCard());
        }
        JsonUtils.put(params, "hongbaoIds", PayConstants.getSelectedRedPaperId());
        JsonUtils.put(params, "voucherId", PayConstants.getSelectedVoucherId());
        JsonUtils.put(params, "promotionId", PayConstants.getSelectedPromotionId());
        JsonUtils.put(params, "payAdditionalInfo", EpayConfig.payAmount);

        if (PayState.userInfo instanceof BalancePayMethod)
        {
            // Precard is chosen only when a prepaid card is selected and nothing remains to pay. A
            // remainAmount of 0.00 equals zero, because compareTo ignores scale, and gives
            // "precard". A remainAmount of 0.01, or a null one, gives "balance".
            if (usePrecard && balanceAmount != null && balanceAmount.compareTo(BigDecimal.ZERO) == 0)
            {
                JsonUtils.put(params, "payMethod", "precard");
            }
            else
            {
                JsonUtils.put(params, "payMethod", "balance");
            }
            // With signing on, the request is sent from the sign callback. If the result carries
            // no sign data, pay.htm is still sent, just without paySign.
            if (PayState.channel.needPaySign)
            {
                JSONObject signData = PayRequestFactory.create(1, challengeType, "balance", ServiceLocator.getKey());
                ServiceLocator.sign("rsa", fragment.getContext(), signData, new BaseController2()
                {
                    @Override
                    public void onResult(ControllerResult result)
                    {
                        if (result != null && result.otherParams != null)
                        {
                            JsonUtils.put(params, "paySign",
                                    result.otherParams.optString("pay_rca_sign_data"));
                        }
                        requestPay(params);
                    }
                });
            }
            else
            {
                requestPay(params);
            }
        }
        else
        {
            // Any method that is not balance is sent as quickpay. Bank points info is added only
            // for a PayCard whose info is marked.
            JifenBankInfo bankInfo = null;
            if (PayState.userInfo instanceof PayCard)
            {
                bankInfo = ((PayCard) PayState.userInfo).getDto();
            }

            if (bankInfo != null && bankInfo.isMark)
            {
                JsonUtils.put(params, "bankJifenInfo", bankInfo.toJsonObject());
            }
            JsonUtils.put(params, "payMethod", "quickpay");
            requestPay(params);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Ends the pay flow as a user abort; without a registered "pay" controller the press does
        // nothing here.
        PayController controller = (PayController) ServiceLocator.get("pay");
        if (controller != null)
        {
            controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT, activity));
        }
    }

    @Override
    public void onSwitchAccount()
    {
        // The switcher loads the cached account state, and handleAccountCache then performs the
        // switch from this page.
        AccountSwitcher balanceResolver = new AccountSwitcher()
        {
            @Override
            public void handleAccountCache(AccountSwitchState verifyInfo)
            {
                switchAccount(verifyInfo, fragment, getActivity2(CashierPresenter.this));
            }

            @Override
            public void onSwitchResult(ControllerResult controllerResult)
            {
                super.onSwitchResult(controllerResult);
                // A successful switch restarts PayingActivity for the new account. On failure, the
                // host handles fingerprint permission, but only when it is a PayingActivity.
                if (controllerResult.success)
                {
                    PayingActivity.start(getActivity2(CashierPresenter.this));
                }
                else
                {
                    if (getActivity2(CashierPresenter.this) instanceof PayingActivity)
                    {
                        ((PayingActivity)getActivity2(CashierPresenter.this)).handleFingerprintPermission();
                    }
                }
            }
        };
        balanceResolver.loadAccountCache(activity);
        DataTrackUtil.track("clickTransferAccount", "pay", "payInfo", null);
    }

    // ---- Private helper methods ----

    private void reportPayMethod(PayPageState displayInfo)
    {
        // payMethod stays null when a prepaid card covers the whole amount, so launchCPhone
        // reports EP1906_P and returns without launching.
        String payMethod = null;
        String cardNo = null;

        if (PayState.userInfo instanceof PayCard)
        {
            payMethod = "quickpay";
            cardNo = ((PayCard) PayState.userInfo).getQuickPayId();
        }
        else if (PayState.userInfo instanceof BalancePayMethod)
        {
            // Example: realPayAmount 0 with prePayAmount 10 leaves payMethod null, while
            // realPayAmount 5 or a null displayInfo gives "balance". A compareTo result of 1 means
            // strictly greater than zero.
            if (displayInfo == null ||
                    !(displayInfo.realPayAmount != null && displayInfo.prePayAmount != null
                            && displayInfo.realPayAmount.compareTo(BigDecimal.ZERO) == 0 && displayInfo.prePayAmount.compareTo(BigDecimal.ZERO) == 1))
            {
                payMethod = "balance";
            }
        }

        // A new launcher is built on each call, so the config and the preference are read again
        // every time the page binds.
        new CPhoneLauncher(activity).launchCPhone(payMethod, cardNo);
    }

    private void setupSwitchAccount(PayPageState displayInfo)
    {
        // displayInfo is dereferenced in every branch, so callers must pass a non-null page state.
        AccountSwitchState verifyInfo = PayState.verifyInfo;
        if (verifyInfo != null)
        {
            displayInfo.canSwitchAccount = verifyInfo.switchable;
            if (displayInfo.canSwitchAccount)
            {
                displayInfo.showSwitchAccount = true;
                // When PayState.payToken equals the data bus accountId, only the right arrow is
                // shown with no description; otherwise the epaysdk_147 text is used.
                if (TextUtils.equals(PayState.payToken, EpayConfig.getCustomerDataBus().accountId))
                {
                    displayInfo.switchAccountDesc = null;
                    displayInfo.switchAccountArrowRes = R.string.epaysdk_ic_arrow_right;
                }
                else
                {
                    displayInfo.switchAccountDesc = activity.getString(R.string.epaysdk_147);
                }
            }
            else
            {
                // A non-switchable account shows the entry only when the server gave a disable
                // reason, which becomes its text.
                displayInfo.switchAccountDesc = verifyInfo.disableReason;
                displayInfo.showSwitchAccount = !TextUtils.isEmpty(displayInfo.switchAccountDesc);
            }

            if (displayInfo.showSwitchAccount)
            {
                String account = EpayConfig.getCustomerDataBus().displayAccountId;
                // Ids containing "@" are shown as they are; any other id goes through
                // JsonUtils.formatAccount.
                displayInfo.currentAccount = account.contains("@") ? account : JsonUtils.formatAccount(account);
            }
        }
        else
        {
            // canSwitchAccount keeps whatever value displayInfo already held, and that is the
            // value the tracking below reports.
            displayInfo.showSwitchAccount = false;
        }

        Map<String, String> map = new HashMap<>();
        // "1" reports switchable; "2" reports anything else.
        map.put("state", displayInfo.canSwitchAccount ? "1" : "2");
        DataTrackUtil.track("transferGrayListVerify", "pay",
                "transferVerifyBefore", map);
    }

    private void openChallengePage(String challengeType)
    {
        // Unknown, empty or null challenge types fall back to the password page.
        String page = "pay_pwd";
        if (TextUtils.equals(challengeType, "fingerprintPay"))
        {
            page = "pay_fp";
        }
        else if (TextUtils.equals(challengeType, "paypwd"))
        {
            page = "pay_pwd";
        }
        else if (TextUtils.equals(challengeType, "sms"))
        {
            page = "pay_sms";
        }

        new RiskInfoUploader().uploadRiskInfo(activity, page);
    }

    private void requestPay(JSONObject params)
    {
        JsonUtils.put(params, "invokeByH5", EpayConfig.initialized);

        // Only the installment and preAuth packages add payType, and only installment also sends
        // the pay method list; any other package sends neither.
        if ("installment".equals(EpayConfig.packageName))
        {
            JsonUtils.put(params, "payMethodInfos", PayConstants.getPayMethodInfos());
            JsonUtils.put(params, "payType", EpayConfig.packageName);
        }
        else if ("preAuth".equals(EpayConfig.packageName))
        {
            JsonUtils.put(params, "payType", EpayConfig.packageName);
        }

        HttpClient.sendPost("pay.htm", params, false, activity, new HttpCallback2<PayOrderInfo>()
        {
            @Override
            public void onResponseArrived()
            {
                // Runs for every response that arrives, success or failure, and acts only while
                // the fragment is attached.
                if (fragment != null && fragment.isAdded())
                {
                    fragment.setButtonEnabled(false);
                }
            }

            @Override
            public void success(FragmentActivity activity, PayOrderInfo payOrderInfo)
            {
                Map<String, String> map = new HashMap<>();
                map.put("result", "SUCCESS");
                map.put("frid", clientRequestId);
                fragment.reportCashierLog(null, null, "callResult", map);
                // The order is stored before super.success, so later screens such as the result
                // page can read it.
                PayOrderHolder.orderInfo = payOrderInfo;
                super.success(activity, payOrderInfo);
                // The result page shows the paid order unless the server or the merchant
                // (showResult) asks not to; then the pay flow ends with success at once.
                PayController controller = (PayController) ServiceLocator.getController("pay");
                if (payOrderInfo != null && payOrderInfo.isShowPaySuccessInfo
                        && (controller == null || controller.showResult))
                {
                    JsonUtils.showFragment(PayResultFragment.newInstance(true), activity);
                }
                else
                {
                    if (controller != null)
                    {
                        controller.deal(new Result2("000000", null, activity));
                    }
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response)
            {
                super.onUnhandledFail(activity, response);
                // The follow-up waits one second. If the page is still attached, the button is
                // re-enabled only when the response's auth code is still effective; otherwise the
                // controller ends the flow with this failure.
                MainThreadCallbacks.postToMainThreadDelayed(fragment, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (fragment != null && fragment.isAdded())
                        {
                            fragment.setButtonEnabled(response.authCodeEffective);
                        }
                        else
                        {
                            PayController controller = (PayController) ServiceLocator.get("pay");
                            if (controller != null)
                            {
                                controller.deal(new Result2(response, activity));
                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response)
            {
                // Logged before any handling, so every failure routed here is recorded with its
                // request id.
                Map<String, String> map = new HashMap<>();
                map.put("result", "FAILED");
                map.put("errorSource", "after");
                map.put("errorCode", response.operationResp);
                map.put("errorMsg", response.detailMsg);
                map.put("frid", clientRequestId);
                fragment.reportCashierLog(null, null, "callResult", map);
                // A failure the cashier can recover from offers the way out: the method the
                // server recommends (SecondPayFragment), the installment error, or the choices
                // of PayErrorHandler (another method, pay again, a higher limit).
                PayOrderInfo failed = response.data instanceof PayOrderInfo ? (PayOrderInfo) response.data : null;
                if (failed != null && failed.secondPayInfo != null)
                {
                    JsonUtils.showFragment(SecondPayFragment.newInstance(failed.secondPayInfo), activity);
                    return true;
                }
                if (new InstallmentErrorHandler(response).handleInstallmentError(activity)
                        || new PayErrorHandler().handleError(response, activity))
                {
                    return true;
                }
                // Returning true tells the client the failure was handled here; otherwise the base
                // handling applies.
                return super.parseFailureBySelf(response);
            }
        });
    }

    /**
     * Static accessor that the anonymous switcher uses to reach the host activity.
     */
    public static SdkActivity getActivity2(CashierPresenter cashierPresenter)
    {
        return cashierPresenter.activity;
    }

    /**
     * Sends already-assembled params straight to requestPay, skipping the merging done in
     * onPayResult.
     */
    public static void requestPayFromCallback(CashierPresenter cashierPresenter, JSONObject jSONObject)
    {
        cashierPresenter.requestPay(jSONObject);
    }
}
