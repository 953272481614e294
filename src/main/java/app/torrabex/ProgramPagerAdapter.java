/*
 * Fixed two-page pager: page 0 shows LiveProgramPagerFragment created with true and titled as
 * program subscriptions, and page 1 shows it created with false and titled as event sign-up.
 */
package app.torrabex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.live.torrabex.LiveProgramPagerFragment;

public class ProgramPagerAdapter extends FragmentStatePagerAdapter {


    public ProgramPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return LiveProgramPagerFragment.newInstance(i == 0);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // rebuilds both fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "节目订阅" : "活动报名";
    }


}
