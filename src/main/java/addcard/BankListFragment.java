/*
 * Bank list screen built from a bank JSON string placed in its arguments. Choosing a bank opens
 * its detail entry through FullSdkFragmentFactory in the hosting activity.
 */
package addcard;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;

import epay.card.FullSdkFragmentFactory;

public class BankListFragment extends CardBankListFragment {

    public static CardBankListFragment newInstance(String bangJson) {
        BankListFragment fragment = new BankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("epay_bundle_bank_json", bangJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void startBankDetail(String url) {
        FullSdkFragmentFactory factory = new FullSdkFragmentFactory();
        // The cast is unchecked, so this fragment must be hosted by a FragmentLayoutActivity.
        factory.showEntry((FragmentLayoutActivity) getActivity(), url);
    }

}
