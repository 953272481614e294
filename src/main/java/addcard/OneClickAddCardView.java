/*
 * One-click add-card layout that hooks both bank taps and the more-banks action. A tap records a
 * click event with the bank name on the AddCardFragment, if that fragment fills the layout
 * container. It then opens the bank's entry through FullSdkFragmentFactory, using the BankInfo's
 * string form. The more-banks action records its own event and replaces the content with a
 * BankListFragment built from the given JSON.
 */
package addcard;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base_card.ui.BankCardAdapter;
import com.netease.epay.sdk.base_card.ui.view.OneClickAddCardLayout;

import java.util.HashMap;

import pay.bank.BankInfo;
import epay.card.FullSdkFragmentFactory;

public class OneClickAddCardView extends OneClickAddCardLayout {

    public OneClickAddCardView(Context context) {
        super(context);
    }

    @Override
    public void initView(final Context ctx) {
        super.initView(ctx);
        adapter.setItemClickListener(new BankCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankInfo bankInfo) {
                // Taps from a context that is not a FragmentLayoutActivity do nothing: no event
                // and no navigation.
                if (ctx instanceof FragmentLayoutActivity) {
                    Fragment fragment = ((FragmentLayoutActivity) ctx).getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
                    if (fragment instanceof AddCardFragment) {
                        HashMap<String, String> infoToRecord = new HashMap<>();
                        infoToRecord.put("bankName", bankInfo.bankName);
                        ((AddCardFragment) fragment).recordEvent("noCardInputBind", "noCardInputList", "click", infoToRecord);
                    }
                    // Navigation happens even when the container fragment is not an
                    // AddCardFragment; only the event record depends on that.
                    FullSdkFragmentFactory factory = new FullSdkFragmentFactory();
                    factory.showEntry((FragmentLayoutActivity) ctx, bankInfo.toString());
                }
            }
        });
    }


    @Override
    public void openCardList(FragmentLayoutActivity origin, String biz_json) {
        // record
        Fragment fragment = origin.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
        if (fragment instanceof AddCardFragment) {
            ((AddCardFragment) fragment).recordEvent("noCardInputBind", "moreBank", "click", null);
        }
        // The replacement runs whether or not the event was recorded.
        origin.setContentFragment(BankListFragment.newInstance(biz_json));
    }
}
