/*
 * Supplies exactly two PayListFragment pages to a ViewPager2 and their tab titles. Position 0
 * passes false to newInstance and position 1 passes true. Titles come from a string array loaded
 * once per process in the companion, which must hold at least two entries.
 */
package payhistory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util6.ResHelper
import com.netease.cc.pay.R
import com.netease.cc.pay.history.list.PayListFragment
import tabs2.TitleProvider

class PayPagerAdapter(
    activity: FragmentActivity,
) : FragmentStateAdapter(activity), TitleProvider {

    companion object {
        private val TAB_TITLES = ResHelper.getStringArray2(R.array.tab_recharge_pay_titles)
    }

    override fun createFragment(position: Int): Fragment {
        return PayListFragment.newInstance(position != 0)
    }

    override fun getItemCount() = 2

    override fun getPageTitle(position: Int): CharSequence? {
        return TAB_TITLES[position]
    }
}
