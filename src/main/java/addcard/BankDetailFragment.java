/*
 * Bank detail screen whose presenter is an UpgradeCheckPresenter, so moving on from a chosen bank
 * can first go through the server upgrade check.
 */
package addcard;

import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;

public class BankDetailFragment extends CardBankDetailFragment {

    @Override
    public void initPresenter() {
        presenter = new UpgradeCheckPresenter(this);
    }

    public static FullSdkFragment newInstance(String bizParams, String sdkParams, String extraParams) {
        BankDetailFragment fragment = new BankDetailFragment();
        return fillArguments(fragment, bizParams, sdkParams, extraParams);
    }
}
