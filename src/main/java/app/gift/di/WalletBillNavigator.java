/*
 * IxtaRiaNavigator implementation that opens the wallet bill list: showPage builds the intent
 * through WalletBillListActivity.intentFor with the given type and starts it from the given
 * activity.
 */
package app.gift.di;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.services.IxtaRiaNavigator;
import com.netease.cc.componentgift.ccwallet.activity.WalletBillListActivity;

import javax.inject.Inject;

public class WalletBillNavigator implements IxtaRiaNavigator {


    @Inject
    public WalletBillNavigator() {
    }

    @Override
    public void showPage(FragmentActivity fragmentActivity, int type) {
        Intent intent = WalletBillListActivity.intentFor(fragmentActivity, type);
        fragmentActivity.startActivity(intent);
    }
}
