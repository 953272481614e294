/*
 * Holds a filter group's title and its option list, and sets them up once at creation. Options are
 * laid out by FlowLayoutManager, and each option gets fixed spacing from SpacingDecoration.
 */
package app.accompany2

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.DensityUtil
import com.netease.cc.main.R
import com.netease.cc.widget.recyclerview.FlowLayoutManager

/**
 * 移动端筛选列表viewHolder
 * */
class FilterGroupViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {

    /**
     * The `!!` makes inflation fail at once if the layout lacks this id.
     */
    val optionRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view_option)!!
    val filterNameText: TextView = itemView.findViewById<TextView>(R.id.tv_filter_name)!!

    init{
        // Done in init, so the decoration is added only once per holder, however often the holder
        // is rebound.
        optionRecycler.addItemDecoration(SpacingDecoration())
        optionRecycler.layoutManager = FlowLayoutManager()
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            // Adds 16dp right and bottom and no left or top, so gaps fall after each option and
            // between wrapped lines.
            outRect.set(0, 0, DensityUtil.dpIntToPx(16), DensityUtil.dpIntToPx(16))
        }
    }
}
