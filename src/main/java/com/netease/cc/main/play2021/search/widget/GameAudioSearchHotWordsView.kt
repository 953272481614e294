/*
 * Shows a ranked list of hot search words inside an inflated layout. Its nested adapter feeds the
 * TagLayout found in that layout. setHotWordList passes non-null lists to the adapter, which keeps
 * its own copy and shows at most the first eight. Each view shows a 1-based rank with a distinct
 * background for the top three, plus a shortened word. Clicks go to the context when that context
 * implements SearchClickListener.
 */
package com.netease.cc.main.play2021.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cc.main.R
import com.netease.cc.main.play2021.search.model.GameAudioSearchHotWordModel
import com.netease.cc.search.view.TagLayout
import app.ui.common.StringUtils
import app.ui.common.ViewHolder2
import app.util6.ResHelper
import app.search.SearchClickListener

class GameAudioSearchHotWordsView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var hotWordAdapter: HotWordAdapter

    init {
        // The layout is inflated into this view itself. The orientation is then forced to
        // vertical, whatever the XML says.
        inflate(context, R.layout.layout_game_audio_search_hot_words, this)
        orientation = VERTICAL
        val tagLayout = findViewById<TagLayout>(R.id.hot_search_tags)
        hotWordAdapter = HotWordAdapter(context)
        // If the layout has no hot_search_tags view, the adapter is never attached and updates are
        // not shown.
        tagLayout?.setAdapter(hotWordAdapter)
    }

    // A null list leaves the words already shown in place.
    fun setHotWordList(words: List<GameAudioSearchHotWordModel>?) {
        words?.let {
            hotWordAdapter.updateWords(it)
        }
    }

    class HotWordAdapter(private val context: Context?) : BaseAdapter() {
        var words: MutableList<GameAudioSearchHotWordModel> = mutableListOf()

        override fun getCount(): Int {
            // Caps the shown count at eight: 12 words show 8, and 5 words show 5.
            return 8.coerceAtMost(words.size)
        }

        override fun getItem(position: Int): GameAudioSearchHotWordModel? {
            return if (position < words.size) words[position] else null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * A null list is ignored. Otherwise the stored list is cleared and refilled in place
         * before redrawing.
         */
        fun updateWords(words: List<GameAudioSearchHotWordModel>?) {
            words?.let {
                this.words.clear()
                this.words.addAll(it)
                notifyDataSetChanged()
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder =
                ViewHolder2.create(
                    parent?.context,
                    convertView,
                    parent,
                    R.layout.view_search_hot_item
                )
            val item = getItem(position)
            item?.let {
                val tvRank = viewHolder.getView(R.id.tv_rank) as TextView
                viewHolder.getView<View>(R.id.tv_hot_word)
                    .apply {
                        (this as TextView).text = StringUtils.ellipsize(item.keyword, 10)
                    }
                // Rank is 1-based, so position 0 shows "1".
                tvRank.text = (position + 1).toString()
                // Positions 0 to 2 (ranks 1 to 3) get the shape_circle_ffaf00 background; all
                // later ranks get shape_circle_999999.
                if (position < 3) {
                    tvRank.background = ResHelper.getDrawable4(R.drawable.shape_circle_ffaf00)
                } else {
                    tvRank.background = ResHelper.getDrawable4(R.drawable.shape_circle_999999)
                }
                viewHolder.rootView
                    .setOnClickListener {
                        (context as? SearchClickListener)?.onHotWordTagClickListener(item)
                    }
            }
            return viewHolder.rootView
        }
    }
}
