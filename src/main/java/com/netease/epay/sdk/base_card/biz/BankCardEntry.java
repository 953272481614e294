/*
 * Chooses the first add-card screen and puts it into the host activity. When no user session is
 * cached, it first posts an identity-info request and caches any returned identity in EpayConfig;
 * success and failure both go on to the same choice. An identified session opens the bank detail
 * fragment directly. Otherwise a real-name verification fragment is shown, and it later builds the
 * detail fragment with the entered name and certificate number.
 */
package com.netease.epay.sdk.base_card.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.base_card.ui.RealNameVerifyFragment;

import app.model.CommonParams;

import epay.net.EpayResponse;

import epay2.EpayConfig;

import pay.chooser.AccountInfoHolder;

import wallet.WalletRequest;

public class BankCardEntry {
    public FullSdkFragment createBankDetail(String trueName, String certNo, String supportBanks){
        return CardBankDetailFragment.newInstance(supportBanks, trueName, certNo);
    }

    public FullSdkFragment createEntryFragment(String supportBanks){
        if(EpayConfig.userSession != null && EpayConfig.userSession.identified) {
            // Identified users pass null name and number. fillArguments skips empty values, so the
            // presenter reads null for both.
            return createBankDetail(null, null, supportBanks);
        } else {
            return RealNameVerifyFragment.newInstance(supportBanks, new RealNameVerifyFragment.FragmentCreator() {
                @Override
                public FullSdkFragment create(String trueName, String certNo) {
                    // Called by the verification fragment once the user has entered identity
                    // details, carrying them into the detail page's arguments.
                    return createBankDetail(trueName, certNo, supportBanks);
                }
            });
        }

    }

    public void showEntry(final FragmentLayoutActivity layoutActivity, final String supportBanks){
        if(EpayConfig.userSession == null) {
            HttpClient.sendPost("get_identity_info.htm", new CommonParams().build(),
                    false, layoutActivity,
                    new WalletRequest<AccountInfoHolder>() {

                        @Override
                        public void success(FragmentActivity activity, AccountInfoHolder obj) {
                            if(obj != null && obj.identityInfo != null){
                                EpayConfig.bindId = obj.identityInfo.trueName;
                                EpayConfig.userSession = obj.identityInfo;
                            }
                            // A null holder or identity leaves the session unset, so
                            // createEntryFragment falls to the verification path.
                            layoutActivity.setContentFragment(createEntryFragment(supportBanks));
                        }

                        @Override
                        public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                            // A failed lookup does not block the flow; with no session the user is
                            // sent to verification.
                            layoutActivity.setContentFragment(createEntryFragment(supportBanks));
                        }
                    });
        } else {
            layoutActivity.setContentFragment(createEntryFragment(supportBanks));
        }
    }
}
