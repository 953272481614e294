/*
 * Supplies the address-book tabs. The page count and titles come from the list, and positions 0, 1
 * and 2 each map to their own fragment.
 */
package addressbook.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.cc.message.enter.addressbook.AddressBookFansFragment
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment

class TitlePagerAdapter(fm: FragmentManager, val titles: List<String>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> AddressBookLordanorFragment.create()
            1 -> AddressBookFollowFragment.create()
            2 -> AddressBookFansFragment.create()
            else -> throw NullPointerException()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
