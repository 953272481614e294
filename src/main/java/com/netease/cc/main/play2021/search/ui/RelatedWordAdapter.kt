/*
 * Lists related search words and highlights the typed keyword inside each one. Clicking a row
 * passes its word to the optional listener.
 */
package com.netease.cc.main.play2021.search.ui

import ui.adapter.BaseListAdapter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import app.binding.GameAudioSearchItemBinding
import com.netease.cc.main.R
import app.recycler2.BindingViewHolder
import app.util6.ResHelper
import app.search.SearchClickListener

internal class RelatedWordAdapter(val listener: SearchClickListener?) : BaseListAdapter<String>() {

    var keyword = ""

    /**
     * Rows whose binding is not GameAudioSearchItemBinding, or that have no item, are left as they
     * are.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val binding = holder.binding as? GameAudioSearchItemBinding ?: return
        val word = getItem(position) ?: return
        binding.root.setOnClickListener {
            listener?.onRelatedItemClickListener(word)
        }

        val titleText = binding.titleText
        val ss = SpannableString(word)
        // Only the first occurrence is coloured. With an empty keyword, indexOf returns 0, so the
        // span runs from 0 to 0 and colours nothing.
        val start = word.indexOf(keyword)
        if (start != -1) {
            ss.setSpan(
                ForegroundColorSpan(ResHelper.getColor2(R.color.color_ed4858)),
                start, start + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        titleText.text = ss
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<GameAudioSearchItemBinding> {
        return BindingViewHolder(
            parent,
            R.layout.item_game_audio_search_related
        )
    }
}
