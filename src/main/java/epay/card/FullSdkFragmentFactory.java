/*
 * Gives the bank-card entry its detail screen by building a BankDetailFragment from the phone,
 * card list string and quick-pay id.
 */
package epay.card;

import addcard.BankDetailFragment;

import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base_card.biz.BankCardEntry;

public class FullSdkFragmentFactory extends BankCardEntry {

    @Override
    public FullSdkFragment createBankDetail(String phone, String cards, String quickPayId) {
        // newInstance takes quickPayId first, so the arguments are reordered here.
        return BankDetailFragment.newInstance(quickPayId, phone, cards);
    }
}
