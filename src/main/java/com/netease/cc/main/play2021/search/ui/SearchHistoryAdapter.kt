/*
 * Feeds search-history tags into an AdapterView-style layout. updateTags replaces the whole list
 * and triggers a redraw. Each tag view shows a shortened text, capped in width, and forwards
 * clicks to the context when that context implements SearchClickListener.
 */
package com.netease.cc.main.play2021.search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.netease.cc.main.R
import app.ui.common.StringUtils
import app.ui.common.ViewHolder2
import app.util6.ResHelper
import app.search.SearchClickListener
import ui.intToPx

class SearchHistoryAdapter(private val context: Context?) : BaseAdapter() {

    var tags: MutableList<String> = mutableListOf()

    override fun getCount(): Int {
        return tags.size
    }

    override fun getItem(position: Int): String? {
        // Positions past the end give null, and getView then leaves the recycled view unchanged.
        return if (position < tags.size) tags[position] else null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun updateTags(list: List<String>) {
        // The list is cleared and refilled in place rather than replaced, so the tags reference
        // stays the same object.
        tags.clear()
        tags.addAll(list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder =
            ViewHolder2.create(
                parent?.context,
                convertView,
                parent,
                R.layout.layout_search_history_tag_item_view
            )
        val item = getItem(position)
        item?.let {
            viewHolder.setTextString(
                R.id.tv_content,
                StringUtils.ellipsize(getItem(position), 10)
            )
            (viewHolder.getView(R.id.tv_content) as TextView).maxWidth =
                ResHelper.getScreenWidth() - intToPx(100)
            viewHolder.getView<View>(R.id.tv_content)
                .setOnClickListener {
                    (context as? SearchClickListener)?.onHistoryTagClickListener(item)
                }
        }
        return viewHolder.rootView
    }
}
