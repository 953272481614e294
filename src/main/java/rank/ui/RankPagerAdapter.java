/*
 * Feeds a ViewPager with one page per rank item; the page fragment and tab title both come from
 * the item at that position.
 */
package rank.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.netease.cc.activity.channel.game.fragment.tab.item.RankItemData;

import java.util.ArrayList;
import java.util.List;

public class RankPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds a private copy of the items, filled once in the constructor.
     */
    private List<RankItemData> rankItems = new ArrayList<>();

    public RankPagerAdapter(FragmentManager fm, List<RankItemData> rankItems) {
        super(fm);
        this.rankItems.clear();
        // Copying means later changes to the caller's list do not alter the page count or pages.
        this.rankItems.addAll(rankItems);
    }

    @Override
    public int getCount() {
        return rankItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is requested from the item only when the pager needs to create that page; the
        // position is expected to lie within getCount.
        return rankItems.get(position).getTabFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rankItems.get(position).getRankName();
    }
}
