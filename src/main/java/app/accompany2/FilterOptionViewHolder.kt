/*
 * Holds the text view of a single option in a group's list; the `!!` fails at once if the id is
 * missing.
 */
package app.accompany2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.main.R

/**
 * 筛选列表 options Viewholder
 * */
class FilterOptionViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
    val optionText: TextView = itemView.findViewById(R.id.tv_option)!!
}
