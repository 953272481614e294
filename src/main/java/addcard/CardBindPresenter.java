/*
 * Card-binding presenter that, when a bank id is given, first posts to
 * judge_bank_allow_Upgrade.htm before running the parent CardPresenter submit. An allowed upgrade
 * submits at once. A refusal shows the server's reason in a warning dialog, and closing it
 * continues only if signing is allowed. The submit button stays disabled while the request is in
 * flight, and a refusal that forbids signing is also recorded as a failed bind event.
 */
package addcard;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import org.json.JSONObject;

import java.util.HashMap;

import wallet.WalletRequest;
import pay.data.SignUpgradeInfo;

public class CardBindPresenter extends CardPresenter {


    public CardBindPresenter(AddCardFragment fragment) {
        super(fragment);
    }

    @Override
    public void submitCard(boolean flag, String bankId, String cardNum, String phone) {

        // With no bank id there is nothing to check, so the parent submit runs directly and no
        // request is sent.
        if (TextUtils.isEmpty(bankId)) {
            super.submitCard(flag, bankId, cardNum, phone);
            return;
        }
        fragment.setSubmitEnabled(false);
        final JSONObject request = AddOrVerifyCardController.getInstance().getRequestParams();
        JsonUtils.put(request, "bankId", bankId);

        HttpClient.sendPost("judge_bank_allow_Upgrade.htm", request, false, activity, new WalletRequest<SignUpgradeInfo>() {
            @Override
            public void success(FragmentActivity activity, final SignUpgradeInfo info) {
                if (info.isAllowUpgrade) {
                    // CardBindPresenter.super reaches the parent's submitCard; calling submitCard
                    // here would run this check again.
                    CardBindPresenter.super.submitCard(flag, bankId, cardNum, phone);
                } else {
                    // Both the dialog callback and the failure report below read this field, and
                    // each refused response overwrites it.
                    CardBindPresenter.this.allowSign = info.isAllowSign;
                    // Closing this dialog submits only when signing is allowed; otherwise the bind
                    // flow stops here.
                    OnlyMessageFragment.newInstance("code", info.unSupportDesc, new OnlyMessageFragment.OnlyMessageCallback() {
                        @Override
                        public void onResult(String code, String msg) {
                            if (allowSign) {
                                CardBindPresenter.super.submitCard(flag, bankId, cardNum, phone);
                            }
                        }
                    }).show(CardBindPresenter.this.activity.getSupportFragmentManager(), "WarningFragment");
                    // Only a refusal that also forbids signing is reported as a failed bind.
                    // cardNum holds only the length and cardPrefix at most the first 6 characters
                    // of the cardNumber field. For example, a 19-character number sends "19" and
                    // its first 6 characters.
                    if (!allowSign) {
                        // report the failed bind
                        HashMap<String, String> infoToRecord = new HashMap<>();
                        infoToRecord.put("cardNum", String.valueOf(cardNumber.length()));
                        infoToRecord.put("cardPrefix", cardNumber.length() > 6 ? cardNumber.substring(0, 6) : cardNumber);
                        infoToRecord.put("result", "FAILED");
                        infoToRecord.put("errorSource", "after");
                        infoToRecord.put("errorCode", "code");
                        infoToRecord.put("errorMsg", info.unSupportDesc);
                        infoToRecord.put("frid", clientRequestId);
                        fragment.recordEvent("normalBind","nextButton","callResult", infoToRecord);
                    }
                }
            }

            @Override
            public void onResponseArrived() {
                // Re-enables the submit button that was disabled before the request.
                fragment.setSubmitEnabled(true);
            }
        });
    }

    /**
     * isAllowSign from the latest refused upgrade check; false until a refusal arrives.
     */
    private boolean allowSign;
}
