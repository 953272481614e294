/*
 * Runs a bank-app signing step for the bank detail screen. startBankScheme asks
 * CardBankDetailPresenter for a form in "SCHEME" mode; when the response carries a scheme, it
 * stores the quickPayId and opens the bank app. A check 1.5 seconds later either reloads the bank
 * form, if the fragment is resumed, or sets pendingSign so that querySignResult later asks the
 * server for the signing result. isSchemeRequesting blocks a second launch during that window, and
 * an empty scheme or a failed request falls back to queryBankForm.
 */
package cardbind.bankdetail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpCallback2;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;

import app.util4.MainThreadCallbacks;

import java.util.HashMap;

import org.json.JSONObject;

import pay.bank.BankCardInfo;
import pay.bank.SignResult;

import pay.chooser.QuickPayBindInfo;

import epay.net.EpayResponse;

public class BankDetailPresenter {
    /**
     * True from a scheme launch until the delayed check runs; onBankScheme ignores new schemes
     * while it is set.
     */
    private boolean isSchemeRequesting = false;
    private CardBankDetailFragment fragment;
    private String quickPayId;
    private CardBankDetailPresenter presenter;
    private SdkActivity mActivity;
    /**
     * Set when the delayed check finds the fragment not resumed; querySignResult acts only while
     * it is true, and then clears it.
     */
    private boolean pendingSign = false;

    /**
     * The fragment must already be attached to an SdkActivity; otherwise the cast fails, and
     * getActivity is read only here.
     */
    public BankDetailPresenter(CardBankDetailFragment fragment, CardBankDetailPresenter presenter) {
        this.fragment = fragment;
        this.mActivity = (SdkActivity) fragment.getActivity();
        this.presenter = presenter;
    }

    /**
     * Static accessors for the anonymous callbacks below; each setter returns the value it stored.
     */
    public static CardBankDetailFragment getFragment(BankDetailPresenter obj) {
        return obj.fragment;
    }

    public static String setQuickPayId(BankDetailPresenter obj, String a) {
        obj.quickPayId = a;
        return a;
    }

    private void scheduleBankCheck() {
        // After 1500 ms the loading flag is cleared first, so even a detached fragment unblocks
        // onBankScheme. A resumed fragment reloads the bank form at once, while a paused one sets
        // pendingSign for querySignResult.
        MainThreadCallbacks.postToMainThreadDelayed(fragment.getActivity(), new Runnable() {
            @Override
            public void run() {
                BankDetailPresenter.setLoading(BankDetailPresenter.this, false);
                if (BankDetailPresenter.getFragment(BankDetailPresenter.this).isDetached()) {
                    return;
                }

                if (BankDetailPresenter.getFragment(BankDetailPresenter.this).isResumed()) {
                    BankDetailPresenter.finishIfNeeded(BankDetailPresenter.this);
                } else {
                    BankDetailPresenter.setPendingSign(BankDetailPresenter.this, true);
                }
            }
        }, 1500);
        // Set after the check is posted; the check clears it when it runs.
        isSchemeRequesting = true;
    }

    public static boolean setLoading(BankDetailPresenter obj, boolean a) {
        obj.isSchemeRequesting = a;
        return a;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which leaves packageInfo
     * null and yields false; a null context also yields false.
     */
    private boolean isCmbInstalled(Context context) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return packageInfo != null;
    }

    public static void finishIfNeeded(BankDetailPresenter obj) {
        obj.finishPresenter();
    }

    public static boolean setPendingSign(BankDetailPresenter obj, boolean a) {
        obj.pendingSign = a;
        return a;
    }

    public static CardBankDetailPresenter getPresenter(BankDetailPresenter obj) {
        return obj.presenter;
    }

    private void finishPresenter() {
        presenter.queryBankForm();
    }

    /**
     * An empty scheme skips the bank app and reloads the form directly; a non-empty one is dropped
     * while an earlier launch is still pending.
     */
    public void onBankScheme(String bankScheme) {
        if (TextUtils.isEmpty(bankScheme)) {
            finishPresenter();
            return;
        }

        if (isSchemeRequesting) {
            return;
        }

        AppUtils.openScheme(mActivity, bankScheme, false);
        scheduleBankCheck();
    }

    /**
     * Returns true only when the card matches bankId "2233", or has a name containing the shown
     * keyword with cardType "debit", and the cmb.pb package is installed; every other card gives
     * false. cardInfo must not be null.
     */
    public boolean isBankSupported(BankCardInfo cardInfo) {
        if ("2233".equals(cardInfo.bankId)) {
            return isCmbInstalled(mActivity);
        }

        if (cardInfo.bankName != null && cardInfo.bankName.contains("招商") && "debit".equals(cardInfo.cardType)) {
            return isCmbInstalled(mActivity);
        }


        return false;
    }

    /**
     * Sends at most one query per pending flag, because the flag is cleared right after the
     * request is sent, not when it answers. Only a successful sign passes the returned quickPayId
     * on; failures and unsuccessful results change nothing here.
     */
    public void querySignResult() {
        if (pendingSign) {
            JSONObject jsonObject = presenter.createBaseJson();
            JsonUtils.put(jsonObject, "quickPayId", quickPayId);
            HttpClient.sendPost("query_gate_sign_result.htm", jsonObject, false, mActivity, new HttpCallback2<SignResult>() {
                @Override
                public void success(FragmentActivity activity, SignResult result) {
                    if (result != null && result.isSignSuccess) {
                        BankDetailPresenter.getPresenter(BankDetailPresenter.this).setMibeMex2(result.quickPayId);
                    }
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                }
            });

            pendingSign = false;
        }
    }

    public void startBankScheme() {
        presenter.requestBankForm("SCHEME", new HttpCallback2<QuickPayBindInfo>() {
            @Override
            public void success(FragmentActivity activity, QuickPayBindInfo payBindInfo) {
                // Tracks SUCCESS, with the callback's clientRequestId as frid, before looking at
                // the payload.
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "SUCCESS");
                params.put("frid", clientRequestId);
                BankDetailPresenter.getFragment(BankDetailPresenter.this).trackEventWithParams(null, "bankPage", "callResult", params);
                // A missing payload or scheme reloads the form instead of opening the bank app.
                if (payBindInfo != null && !TextUtils.isEmpty(payBindInfo.bankScheme)) {
                    BankDetailPresenter.setQuickPayId(BankDetailPresenter.this, payBindInfo.quickPayId);
                    BankDetailPresenter.this.onBankScheme(payBindInfo.bankScheme);
                } else {
                    BankDetailPresenter.finishIfNeeded(BankDetailPresenter.this);
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                BankDetailPresenter.finishIfNeeded(BankDetailPresenter.this);
            }

            @Override
            public boolean parseFailureBySelf(EpayResponse response) {
                // Delegates failure parsing to the detail presenter's handleFaceRequired and
                // returns its answer.
                return BankDetailPresenter.getPresenter(BankDetailPresenter.this).handleFaceRequired(response);
            }
        });


    }


}
