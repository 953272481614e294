/*
 * Adapts a nullable list of tab items to a count and titles. A null list counts as 0, and a null
 * list or title yields "".
 */
package tabs2

import com.netease.cc.cui.slidingbar.CTabItem

open class TabItemAdapter<T : CTabItem>(var tabItems: List<T>?)
    : TabListAdapter() {

    override fun getCount(): Int {
        return tabItems?.size ?: 0
    }

    override fun getTitle(position: Int): String? {
        return tabItems?.get(position)?.title ?: ""
    }

}
