/*
 * Tab adapter that also exposes raw items by position, returning null when the list itself is
 * null.
 */
package tabs2

import com.netease.cc.cui.slidingbar.CTabItem

open class ObjectTabAdapter<T : CTabItem>(tabItems: List<T>?)
    : TabItemAdapter<T>(tabItems), ItemProvider {

    override fun getItem(position: Int): Any? {
        // List.get throws IndexOutOfBoundsException for a position outside a non-null list.
        return tabItems?.get(position)
    }

}
