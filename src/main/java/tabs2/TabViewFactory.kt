/*
 * Builds and refreshes tab views that show only a text title. createTabView inflates the layout
 * and sets its text, and bindTab later changes only the text. updateTabStatus toggles the selected
 * state from the scroll offset alone.
 */
package tabs2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.cc.cui.R
import com.netease.cc.cui.slidingbar.CSlidingTabStatus

class TabViewFactory : TabViewProvider {
    override fun createTabView(context: Context, position: Int, title: CharSequence): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.c_sub_title_tab, null, false)
        // The non-null assertion throws if the inflated layout lacks text_view, whereas bindTab
        // skips a missing view.
        tabView.findViewById<TextView>(R.id.text_view)!!.apply {
            text = title
        }
        return tabView
    }

    override fun bindTab(tab: View, position: Int, title: CharSequence) {
        tab.findViewById<TextView?>(R.id.text_view)?.apply {
            this.text = title
        }
    }

    override fun updateTabStatus(tab: View, offset: Float, chooseStatus: CSlidingTabStatus) {
        // chooseStatus is ignored; an offset of 0.5 leaves the tab unselected, while 0.51 selects
        // it.
        tab.isSelected = offset.toDouble() > 0.5
    }
}
