/*
 * A pager adapter for two tabs whose titles come from string resources. Each page is a
 * NameplateManagerFragment created from its position, and the page count follows the length of the
 * title array.
 */
package nameplate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.mine.nameplate.NameplateManagerFragment;

import app.util6.ResHelper;

public class NameplatePagerAdapter extends FragmentStatePagerAdapter {
    private final String[] tabTitles;

    public NameplatePagerAdapter(FragmentManager fm) {
        super(fm);
        // The array order fixes the page order: position 0 is the nameplate title and position 1
        // the tail lamp title. getItem passes the same index to newInstance.
        tabTitles = new String[]{
                ResHelper.getString4(R.string.text_tab_nameplate),
                ResHelper.getString4(R.string.text_tab_taillamp)
        };
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return NameplateManagerFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions such as -1 or 2 yield an empty title instead of throwing.
        if (position < 0 || position >= tabTitles.length) {
            return "";
        } else {
            return tabTitles[position];
        }
    }
}
