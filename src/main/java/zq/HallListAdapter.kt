/*
 * Holds a list of hall models and feeds it to a RecyclerView, creating one data-bound row per
 * entry and giving each row the shared view model. replaceData swaps the whole list and triggers a
 * full redraw, while getItem gives bounds-checked access for ItemSource callers.
 */
package zq

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemAccompanyPageHallBinding

import com.netease.cc.main.R
import com.netease.cc.main.accompany.core.AccompanyViewModel
import com.netease.cc.main.accompany.hallsbar.hall.HallModel

import app.room.ui.ItemSource

class HallListAdapter(val viewModel: AccompanyViewModel?) :
    RecyclerView.Adapter<HallViewHolder>(), ItemSource {

    private val hallList = ArrayList<HallModel>()

    /**
     * Clears the list and then copies into it, so later changes to the caller's list don't reach
     * the rows; notifyDataSetChanged redraws every row without diffing.
     */
    fun replaceData(data: List<HallModel>) {
        hallList.clear()
        hallList.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = hallList.size

    override fun getItem(position: Int): Any? {
        // Returns null for any position outside 0 until itemCount, such as -1 or the list size.
        return if (position in 0 until itemCount) {
            hallList[position]
        } else null
    }

    override fun getCount(): Int = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HallViewHolder {
        val binding = DataBindingUtil.inflate<ItemAccompanyPageHallBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.item_accompany_page_hall,
            viewGroup,
            false
        )
        return HallViewHolder(binding, viewModel)
    }

    override fun onBindViewHolder(viewHolder: HallViewHolder, position: Int) {
        viewHolder.bind(hallList[position])
    }
}
