/*
 * Fetches and acts on the user's account-switching state during payment. loadAccountCache requests
 * that state from the server, stores a non-null result in the shared PayState.verifyInfo and hands
 * it, or null on failure, to the subclass through handleAccountCache. findLoginAccount picks a
 * reusable login account out of that state. switchAccount starts the switch-account controller
 * with it and reports back through onSwitchResult. Subclasses must implement handleAccountCache
 * and may override onSwitchResult.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentDialogActivity;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.datac.DataTrackUtil;
import com.netease.epay.sdk.pay.PayController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.CommonParams;
import epay.base.PayState;
import epay.net.EpayResponse;
import pay.chooser.AccountInfo2;
import pay.info.AccountSwitchState;
import wallet.WalletRequest;

public abstract class AccountSwitcher {
    /**
     * Stops at the first history entry whose id matches and returns that entry's useable flag, so
     * a later duplicate is never consulted; no match gives false.
     */
    private boolean isUsableAccount(String accountId, List<AccountInfo2> accountInfoList) {
        for (AccountInfo2 accountInfo : accountInfoList) {
            if (TextUtils.equals(accountId, accountInfo.accountId)) {
                return accountInfo.useable;
            }
        }
        return false;
    }

    /**
     * Only the first masked account is examined. It is returned only when it has a non-empty
     * loginToken and a usable history entry with the same accountId; an empty history or empty
     * mask list gives null.
     */
    public JSONObject findLoginAccount(JSONArray maskAccountList, AccountSwitchState verifyInfo) {
        if (verifyInfo.historyAccountList == null || verifyInfo.historyAccountList.size() == 0 || maskAccountList.length() <= 0) {
            return null;
        }
        JSONObject account = maskAccountList.optJSONObject(0);
        if (TextUtils.isEmpty(account.optString("loginToken"))) {
            return null;
        } else if (isUsableAccount(account.optString("accountId"), verifyInfo.historyAccountList)) {
            return account;
        }
        return null;
    }

    public void loadAccountCache(final FragmentActivity fragmentActivity) {
        HttpClient.sendPostWithLoading("can_change_account.htm", new CommonParams().build(), false, fragmentActivity, new WalletRequest<AccountSwitchState>() {
            @Override
            public void success(FragmentActivity fragmentActivity, AccountSwitchState verifyInfo2) {
                // A null response leaves PayState.verifyInfo unchanged and counts as having no
                // history accounts.
                boolean hasHistoryAccounts = false;
                if (verifyInfo2 != null) {
                    PayState.verifyInfo = verifyInfo2;
                    hasHistoryAccounts = verifyInfo2.historyAccountList != null && !verifyInfo2.historyAccountList.isEmpty();
                }
                Map<String, String> map = new HashMap<String, String>();
                // A non-empty history list is tracked as "1"; anything else, including a null
                // response, is tracked as "2".
                map.put("isNewUser", hasHistoryAccounts ?"1":"2");
                DataTrackUtil.track("getAccountCache", "pay", "getAccountCache", map);
                handleAccountCache(verifyInfo2);
            }

            @Override
            public void onUnhandledFail(FragmentActivity fragmentActivity, EpayResponse epayResponse) {
                super.onUnhandledFail(fragmentActivity, epayResponse);
                // Failures still reach the subclass, with null standing for the missing state.
                handleAccountCache(null);
            }
        }, true);
    }

    /** Gets the account state that loadAccountCache fetched, or null when the request failed. */
    public abstract void handleAccountCache(AccountSwitchState verifyInfo);

    public void switchAccount(AccountSwitchState verifyInfo, DialogFragment dialogFragment, final Activity activity) {
        // Nothing is started or dismissed when the state is missing or switching is not allowed.
        if (verifyInfo == null || !verifyInfo.switchable) {
            return;
        }
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "mainAccountId", PayState.payToken);
        JsonUtils.put(json, "businessType", 3);
        JsonUtils.put(json, "historyAccounts", verifyInfo.historyAccountList);
        JsonUtils.put(json, "isSupportSmsLogin", verifyInfo.smsUseable);
        JsonUtils.put(json, "reRegisterSalt", verifyInfo.nonce);
        // The controller runs on its own; the dialog below is closed right away, without waiting
        // for this result.
        ServiceLocator.startController("switchAccount", activity, json, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                // quickPayId is cleared only on success and before onSwitchResult runs, so an
                // override already sees it cleared.
                if (result != null && result.success) {
                    PayController payController = (PayController) ServiceLocator.getController("pay");
                    if (payController != null) {
                        payController.quickPayId = null;
                    }
                }
                // Called for every result, including null or failed ones.
                onSwitchResult(result);
            }
        });
        // Outside a FragmentDialogActivity the given dialogFragment is dismissed, so it must be
        // non-null in that case.
        if (activity instanceof FragmentDialogActivity) {
            ((FragmentDialogActivity)activity).hideCurrentFragment();
        } else {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Empty hook; override to react to the outcome of switchAccount.
     */
    public void onSwitchResult(ControllerResult result) {
    }
}
