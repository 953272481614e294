/*
 * Adapter for a list of tags, fed from two parallel arrays in a display model: tags holds the
 * labels that are shown, and tagTexts holds the values handed to selectCallback. Tapping a row
 * passes the tagTexts entry at that row's index to the callback.
 */
package com.netease.cc.gift.luxurycar.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.netease.com.componentgift.R
import com.netease.cc.gift.luxurycar.model.LuxuryCarDisplayModel
import widget.holder.SimpleViewHolder

/**
 * tag adapter.
 */
class LuxuryCarTagAdapter(private val selectCallback : (String)-> Unit) : RecyclerView.Adapter<SimpleViewHolder>() {

    /**
     * Labels that are shown; their count sets the item count.
     */
    private val tagList = ArrayList<String>()
    /**
     * Read at the same index as tagList, so it must be at least as long as tagList or binding
     * throws.
     */
    private val tagTextList = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_lux_car_tag, parent, false)
        )
    }

    fun updateTags(displayModel: LuxuryCarDisplayModel?) {
        tagList.clear()
        // A null model or null arrays leave the list empty, so no tags are shown.
        tagList.addAll(displayModel?.tags?: emptyArray())
        tagTextList.clear()
        tagTextList.addAll(displayModel?.tagTexts?: emptyArray())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val tagView = holder.itemView.findViewById<TextView>(R.id.tv_tag)!!
        val text = tagList[position]
        val tagTextStr = tagTextList[position]

        // An empty label hides the tag view and sets no click listener on this pass.
        if (text.isEmpty()) {
            tagView.visibility = View.GONE
        } else {
            tagView.text = text
            tagView.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                selectCallback.invoke(tagTextStr)
            }
        }
    }
}
