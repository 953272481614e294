/*
 * Supplies a view pager with three wallet bill tabs. getItem builds a new fragment for a position
 * and getPageTitle gives that tab's title from string resources. Both switch on the same TAB_
 * constants, so positions 0, 1 and 2 mean activity, gift and other income in each of them.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.netease.com.componentgift.R;

import com.netease.cc.componentgift.ccwallet.fragments.ActivityIncomeBillFragment;
import com.netease.cc.componentgift.ccwallet.fragments.GiftIncomeBillFragment;
import com.netease.cc.componentgift.ccwallet.fragments.OtherIncomeBillFragment;

import app.util6.ResHelper;

/**
 * The bill tabs of the wallet bill list: activity income, gift income and other income bills.
 */
public class WalletBillPagerAdapter extends FragmentStatePagerAdapter {

    private static final int TAB_ACTIVITY = 0;
    private static final int TAB_GIFT = 1;
    private static final int TAB_OTHER = 2;

    public WalletBillPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gets the other income page, so TAB_OTHER needs no case
        // here.
        switch (position) {
            case TAB_ACTIVITY:
                return new ActivityIncomeBillFragment();
            case TAB_GIFT:
                return new GiftIncomeBillFragment();
            default:
                return new OtherIncomeBillFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed count that must match the TAB_ constants; adding a tab needs a new case in both
        // getItem and getPageTitle.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case TAB_ACTIVITY:
                return ResHelper.getString4(R.string.ACTIVITY_INCOME_TITLE);
            case TAB_GIFT:
                return ResHelper.getString4(R.string.GIFT_INCOME_TITLE);
            case TAB_OTHER:
                return ResHelper.getString4(R.string.OTHER_INCOME_TITLE);
            // Positions outside 0 to 2 get an empty title rather than null.
            default:
                return "";
        }
    }
}
