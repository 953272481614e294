/*
 * Extends the one-click add-card layout so that a tap on a bank in the list, or on the full bank
 * list entry, first records a tracking event on the BindCardFragment in the fragment container
 * when that fragment is the one shown. A bank tap then opens the card entry flow through
 * BankCardEntry with the chosen bank's string form. The bank list entry hands over to the parent's
 * openCardList after tracking.
 */
package app.pay;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base_card.biz.BankCardEntry;
import com.netease.epay.sdk.base_card.ui.BankCardAdapter;
import com.netease.epay.sdk.base_card.ui.view.OneClickAddCardLayout;
import com.netease.epay.sdk.pay.R;

import pay.bank.BankInfo;

import java.util.HashMap;
import java.util.Map;

public class AddCardLayout extends OneClickAddCardLayout {
    public AddCardLayout(Context context) {
        super(context);
    }

    @Override
    public void initView(final Context context) {
        // The parent setup runs before the click listener is set on the adapter below.
        super.initView(context);

        adapter.setItemClickListener(new BankCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankInfo bankInfo) {
                // Only a FragmentLayoutActivity context is handled, so for any other context a
                // bank tap does nothing.
                if (context instanceof FragmentLayoutActivity) {
                    FragmentManager fm = ((FragmentLayoutActivity) context).getSupportFragmentManager();
                    Fragment fragmentInStack = fm.findFragmentById(R.id.fragment_container);
                    // Tracking needs the fragment at fragment_container to be a BindCardFragment;
                    // otherwise the event is skipped but the card entry still opens.
                    if (fragmentInStack instanceof BindCardFragment) {
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("bankName", bankInfo.bankName);
                        ((BindCardFragment) fragmentInStack).trackEvent("noCardInputBind", "noCardInputList", "click", paramMap);
                    }
                    BankCardEntry bankCardEntry = new BankCardEntry();
                    // The bank reaches the entry as bankInfo.toString(), not as the object itself.
                    bankCardEntry.showEntry((FragmentLayoutActivity) context, bankInfo.toString());
                }
            }
        });
    }

    @Override
    public void openCardList(FragmentLayoutActivity context, String supportDebit) {
        FragmentManager fm = context.getSupportFragmentManager();
        Fragment fragmentInStack = fm.findFragmentById(R.id.fragment_container);
        // This is the same container check as in the item click: the "moreBank" event is logged
        // only when a BindCardFragment is shown, and the parent list opens either way.
        if (fragmentInStack instanceof BindCardFragment) {
            ((BindCardFragment) fragmentInStack).trackEvent("noCardInputBind", "moreBank", "click", null);
        }

        super.openCardList(context, supportDebit);
    }
}
