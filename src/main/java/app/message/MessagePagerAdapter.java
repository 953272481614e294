/*
 * Supplies a ViewPager with two wallet message pages: position 0 is a CCWalletMessageListFragment
 * and position 1 is a CCWalletMessageSettingFragment.
 */
package app.message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.netease.cc.componentgift.ccwallet.message.CCWalletMessageListFragment;
import com.netease.cc.componentgift.ccwallet.message.CCWalletMessageSettingFragment;

/**
 * 消息界面适配器.
 */
public class MessagePagerAdapter extends FragmentStatePagerAdapter {

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so fragments are rebuilt through getItem instead of kept.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new CCWalletMessageListFragment();
                break;
            case 1:
                fragment = new CCWalletMessageSettingFragment();
                break;
            default:
                // Not reached while getCount returns 2; any other position yields null.
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
