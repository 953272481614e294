/*
 * Builds the combined search tab, which shows up to five matching rooms and up to five matching
 * users in one list. doSearch requests both result sets for the current keyword, trims each to
 * five, stores them in roomItems and userItems, and refreshes the adapter. The adapter turns those
 * two lists into flat rows: a header row before each non-empty section, then that section's items.
 * It reads the lists again on every count, type and bind call. Tapping a header asks the parent
 * result fragment to switch to the room tab or the user tab.
 */
package com.netease.cc.main.play2021.search.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.common.ListUtil
import com.netease.cc.main.R
import com.netease.cc.main.play2021.hall.PLAY_HALL_CARD_SEARCH_ITEM_HEIGHT
import com.netease.cc.main.play2021.search.data.GameAudioSearchHttp
import com.netease.cc.main.play2021.search.model.SearchRoomResultItem
import com.netease.cc.main.play2021.search.model.SearchUserResultItem
import com.netease.cc.main.play2021.search.widget.BindingLoadMoreAdapter
import com.netease.cc.main.play2021.search.widget.bindSearchRoomItem
import com.netease.cc.main.play2021.search.widget.bindSearchUserItem
import com.netease.cc.util.ViewUtils
import app.binding.GameAudioDividerBinding
import app.binding.GameAudioSearchLordanorBinding
import app.binding.GameAudioSearchRoomItemBinding
import app.recycler2.BindingViewHolder
import app.search.track.SearchClickReporter
import app.util6.ResHelper
import ui.intToPx
import ui.showToastRes

class GameAudioSearchAllFragment : GameAudioSearchBaseFragment<BindingLoadMoreAdapter<ViewDataBinding>>() {
    /**
     * Only doSearch replaces this list, and it never changes it in place. The adapter reads it
     * directly, so each assignment has to be followed by notifyDataSetChanged.
     */
    private var roomItems: List<SearchRoomResultItem> = emptyList()
    private var userItems: List<SearchUserResultItem> = emptyList()
    override val spacing: Int = intToPx(15)

    /**
     * Text for the empty state. The whole string gets the grey colour and a text size of
     * intToPx(14), and the base fragment places it in the empty view's text.
     */
    override val errorText: CharSequence = run {
        val errorText = ResHelper.getString4(R.string.msg_game_audio_search_all_error_1)
        SpannableString(errorText).apply {
            setSpan(ForegroundColorSpan(ResHelper.getColor2(R.color.color_999999)), 0, errorText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(
                AbsoluteSizeSpan(intToPx(14)),
                0,
                errorText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    override val adapter = object : BindingLoadMoreAdapter<ViewDataBinding>() {
        private val typeDivider = 1
        private val typeRoom = 2
        private val typeLordanor = 3
        private val typeUser = 4

        // Exists only so that isLoadMoreEnabled can report whatever setLoadMoreEnabled last
        // received.
        private var loadingMore = false

        override fun isLoadMoreEnabled() = loadingMore

        override fun setLoadMoreEnabled(enabled: Boolean) {
            loadingMore = enabled
        }

        // The row count is the two section counts added together. For example, 3 rooms and 2 users
        // give 4 + 3 = 7 rows.
        override fun getDataSize2() = getRoomCount() + getUserCount()

        // Each non-empty section takes one extra row for its header
        fun getRoomCount() = if (roomItems.isEmpty()) 0 else roomItems.size + 1
        fun getUserCount() = if (userItems.isEmpty()) 0 else userItems.size + 1

        // Item rows are mapped back to list indices by subtracting the header rows before them,
        // and header rows return null. With 3 rooms, position 1 maps to roomItems[0] and position
        // 5 maps to userItems[0] (5 - 4 - 1).
        override fun getItem2(position: Int): Any? = when (getItemViewType(position)) {
            typeRoom -> ListUtil.getOrNull(roomItems, position - 1)
            typeUser -> ListUtil.getOrNull(userItems, position - getRoomCount() - 1)
            else -> null
        }

        // When rooms exist, row 0 is the room header, rows 1..n are rooms and row n+1 is the user
        // header. With no rooms, getRoomCount() is 0, so row 0 becomes the user header and no room
        // header is shown.
        override fun getDataViewType(position: Int) = when {
            position < getRoomCount() -> if (position == 0) typeDivider else typeRoom
            position == getRoomCount() -> typeLordanor
            else -> typeUser
        }

        override fun bindDataViewHolder(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
            when (getItemViewType(position)) {
                typeDivider -> {
                    val binding = holder.binding as? GameAudioDividerBinding
                    binding?.run {
                        moreText.text = ResHelper.getString4(R.string.txt_game_audio_search_room)
                        labelText.setOnClickListener { onRoomMoreClick(it) }
                    }
                }
                typeRoom -> {
                    // position - 1 skips the room header row. The track data and the click report
                    // both use the raw adapter position.
                    val item = ListUtil.getOrNull(roomItems, position - 1) ?: return
                    val binding = holder.binding as? GameAudioSearchRoomItemBinding
                    binding?.run {
                        bindSearchRoomItem(
                            item,
                            SearchClickReporter.buildTrackJson("全部", "房间", position, keyword)
                        ) {
                            SearchClickReporter.reportRoomClick(position, "全部", keyword, item)
                        }
                    }
                }
                typeLordanor -> {
                    val binding = holder.binding as? GameAudioDividerBinding
                    binding?.run {
                        moreText.text = ResHelper.getString4(R.string.txt_game_audio_search_lordanor)
                        labelText.setOnClickListener { onLordanorMoreClick(it) }

                        // Both branches are needed because divider holders are recycled. The 22
                        // margin separates the user header from the room rows above it, and a
                        // reused holder has to be reset to 0 when no rooms come before it.
                        if (roomItems.isNotEmpty()) {
                            ViewUtils.setMarginTop(dividerLayout, intToPx(22))
                        } else {
                            ViewUtils.setMarginTop(dividerLayout, 0)
                        }
                    }
                }
                else -> {
                    val item = ListUtil.getOrNull(userItems, position - getRoomCount() - 1) ?: return
                    // The tracking index drops only the room header row. With 3 rooms, the first
                    // user sits at position 5 and is reported as 4. With no rooms, position 1 is
                    // reported as 1.
                    val index = if (getItemViewType(0) == typeDivider) position - 1 else position
                    val binding = holder.binding as? GameAudioSearchLordanorBinding
                    binding?.run {
                        bindSearchUserItem(
                            item, SearchClickReporter.buildTrackJson("全部", "用户", index, keyword), 1
                        ) {
                            SearchClickReporter.reportUserClick(index, "全部", keyword, it, item)
                        }
                    }
                }
            }
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<out ViewDataBinding> = when (viewType) {
            // Both header kinds share the divider layout. They differ only in the text, click
            // target and top margin set at bind time.
            typeDivider, typeLordanor -> BindingViewHolder<ViewDataBinding>(parent, R.layout.item_game_audio_search_divider)
            typeRoom -> BindingViewHolder<ViewDataBinding>(
                parent,
                R.layout.item_game_audio_search_room
            ).apply {
                // Room cards get a fixed height once, at creation, so every bound room row has the
                // same height.
                ViewUtils.setHeight((binding as GameAudioSearchRoomItemBinding).root, PLAY_HALL_CARD_SEARCH_ITEM_HEIGHT)
            }
            else -> BindingViewHolder<ViewDataBinding>(parent, R.layout.item_game_audio_search_lordanor)
        }
    }

    override fun doSearch(loadMore: Boolean) = GameAudioSearchHttp.searchAll(keyword, {
        // A null response returns early and leaves the lists and the state layout as they are.
        val data = it ?: return@searchAll
        if (data.roomResult?.result.isNullOrEmpty() && data.userResult?.result.isNullOrEmpty()) {
            showEmpty()
            return@searchAll
        }
        showContent()
        // Keeps at most five entries. For example, 8 results give indices 0 until 5, and 3 results
        // give all 3. The clamp to the list size keeps subList from reaching past the end.
        roomItems = data.roomResult?.result.orEmpty().subList(0, 5.coerceAtMost(data.roomResult?.result?.size ?: 0))
        userItems = data.userResult?.result.orEmpty().subList(0, 5.coerceAtMost(data.userResult?.result?.size ?: 0))
        adapter.notifyDataSetChanged()
    }, {
        showToastRes(R.string.tips_search_failed)
        showError()
    })

    /**
     * Acts only when the parent fragment is a GameAudioSearchResultFragment. Otherwise the tap
     * does nothing, and the same holds for onLordanorMoreClick.
     */
    private fun onRoomMoreClick(view: View) {
        (parentFragment as? GameAudioSearchResultFragment)?.selectRoomTab()
    }

    private fun onLordanorMoreClick(view: View) {
        (parentFragment as? GameAudioSearchResultFragment)?.selectUserTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the exposure observer for this tab once the view and its list binding exist.
        showResultsFor("全部")
    }

}
