/*
 * Bank-detail presenter that can gate the next step on a server check of whether the selected bank
 * allows an upgrade. The constructor reads a config type from the hosting activity. Only type 4
 * sends onNextClicked through the check; other types use the parent flow. An allowed upgrade
 * proceeds at once, and a refusal shows the server's message and proceeds after the dialog only
 * when signing is allowed.
 */
package addcard;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import org.json.JSONObject;

import wallet.WalletRequest;
import pay.data.SignUpgradeInfo;

public class UpgradeCheckPresenter extends CardBankDetailPresenter {

    /**
     * Stays 0 when the activity is not a ConfigProvider or has no config, which selects the parent
     * next flow.
     */
    public int configType;

    public UpgradeCheckPresenter(CardBankDetailFragment fragment) {
        super(fragment);
        if (activity instanceof bankcard.ConfigProvider && ((bankcard.ConfigProvider) activity).getConfig() != null) {
            configType = ((bankcard.ConfigProvider) activity).getConfig().type;
        }
    }

    @Override
    public void onNextClicked() {
        // config type 4 asks the server whether the card may be upgraded first
        if (configType == 4) {
            checkUpgradeAllowed();
        } else {
            super.onNextClicked();
        }
    }

    @Override
    public JSONObject createBaseJson() {
        // Requests start from the add-or-verify controller's request params, so both presenters
        // send the same base fields.
        return AddOrVerifyCardController.getInstance().getRequestParams();
    }

    public void checkUpgradeAllowed() {

        // With no selected card there is no bankId to send, so nothing happens and the next button
        // is left as it was.
        if (selectedCard == null) {
            return;
        }
        // Stays disabled until onResponseArrived below.
        fragment.setNextEnabled(false);

        final JSONObject request = createBaseJson();
        JsonUtils.put(request, "bankId", selectedCard.bankId);

        HttpClient.sendPost("judge_bank_allow_Upgrade.htm", request, false, activity, new WalletRequest<SignUpgradeInfo>() {
            @Override
            public void success(FragmentActivity activity, final SignUpgradeInfo info) {
                if (info.isAllowUpgrade) {
                    proceed();
                } else {
                    // Copied into a final local so the dialog callback can read it.
                    final boolean allowSign = info.isAllowSign;
                    OnlyMessageFragment.newInstance("code", info.unSupportDesc, new OnlyMessageFragment.OnlyMessageCallback() {
                        @Override
                        public void onResult(String code, String msg) {
                            if (allowSign) {
                                proceed();
                            }
                        }
                    }).show(UpgradeCheckPresenter.this.activity.getSupportFragmentManager(), "WarningFragment");
                }
            }

            @Override
            public void onResponseArrived() {
                fragment.setNextEnabled(true);
            }
        });
    }

}
