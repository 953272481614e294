/*
 * Supplies a two-page pager of income screens: page 0 shows activity income and page 1 shows gift
 * income. getItem creates a new fragment each time it is asked, and page titles come from string
 * resources.
 */
package app.gift.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cc.netease.com.componentgift.R;

import com.netease.cc.componentgift.ccwallet.fragments.ActivityIncomeFragment;
import com.netease.cc.componentgift.ccwallet.fragments.GiftIncomeFragment;

import app.util6.ResHelper;

import org.jetbrains.annotations.NotNull;

public class GiftIncomePagerAdapter extends FragmentStatePagerAdapter {

    private static final int TAB_ACTIVITY = 0;
    private static final int TAB_GIFT = 1;

    public GiftIncomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the gift page, so both 1 and out-of-range
        // values get GiftIncomeFragment.
        if (position == TAB_ACTIVITY) {
            return new ActivityIncomeFragment();
        } else {
            return new GiftIncomeFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case TAB_ACTIVITY:
                return ResHelper.getString4(R.string.ACTIVITY_INCOME_TITLE);
            case TAB_GIFT:
                return ResHelper.getString4(R.string.GIFT_INCOME_TITLE);

        }
        // Positions outside 0 and 1 get an empty title.
        return "";
    }
}
