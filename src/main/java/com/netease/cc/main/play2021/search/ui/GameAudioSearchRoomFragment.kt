/*
 * Runs a paged room search for the current keyword and feeds the results into a load-more list
 * adapter. doSearch requests the page in currentPage. On success it either shows the empty state
 * (first page with no results) or advances the page and replaces or extends the adapter's data,
 * calling showContentWithoutMore once the adapter holds at least the reported total. On failure
 * the first page shows a toast and the error view, while later pages only reload the content. Each
 * row is bound with track data and a click report that both use the row's 1-based position and the
 * keyword.
 */
package com.netease.cc.main.play2021.search.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import app.binding.GameAudioSearchRoomItemBinding
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.main.R
import com.netease.cc.main.play2021.search.data.GameAudioSearchHttp
import com.netease.cc.main.play2021.search.model.SearchRoomResultItem
import com.netease.cc.main.play2021.search.widget.BindingLoadMoreAdapter
import com.netease.cc.main.play2021.search.widget.bindSearchRoomItem
import app.recycler2.BindingViewHolder
import app.search.track.SearchClickReporter
import app.util6.ResHelper
import ui.intToPx
import ui.showToastRes

class GameAudioSearchRoomFragment : GameAudioSearchBaseFragment<BindingLoadMoreAdapter<SearchRoomResultItem>>() {
    /**
     * The grey colour and the 14 size span the whole hint, from 0 to its length; errorText returns
     * this text.
     */
    private val emptyHint: CharSequence = SpannableString(ResHelper.getString4(R.string.msg_game_audio_search_room_error_1)).apply {
        setSpan(ForegroundColorSpan(ResHelper.getColor2(R.color.color_999999)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        setSpan(AbsoluteSizeSpan(intToPx(14)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    private val roomAdapter = object : BindingLoadMoreAdapter<SearchRoomResultItem>() {
        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder<GameAudioSearchRoomItemBinding>(parent, R.layout.item_game_audio_search_room)
        }

        override fun bindDataViewHolder(holder: BindingViewHolder<*>, position: Int) {
            // A position with no item in the list binds nothing.
            val item = getItem(position) ?: return
            (holder.binding as? GameAudioSearchRoomItemBinding)?.let {
                // Rows are reported 1-based, so the row at position 0 goes out as 1 in both the
                // track JSON and the click report.
                it.bindSearchRoomItem(
                    item,
                    SearchClickReporter.buildTrackJson("房间", "房间", position + 1, keyword)
                ) {
                    SearchClickReporter.reportRoomClick(position + 1, "房间", keyword, item)
                }
            }
        }
    }

    public override fun doSearch(append: Boolean): RequestCall {
        return GameAudioSearchHttp.searchRoom(
            keyword,
            currentPage,
            { searchRoomResult ->
                if (searchRoomResult == null) return@searchRoom
                setListTopMargin(searchRoomResult.result.isEmpty())
                // Only the first page can show the empty state, either when total is 0 or when the
                // list is empty. currentPage stays at 1, and hasMoreData is set back to true.
                if (currentPage == 1 && (searchRoomResult.total == 0 || searchRoomResult.result.isEmpty())) {
                    showEmpty()
                    adapter.setHasMoreData(true)
                    return@searchRoom
                }

                // The page advances even when a later page comes back empty. For example, an empty
                // page 3 moves to 4, but hasMoreData becomes false, so the scroll listener asks
                // for no more.
                currentPage++
                if (searchRoomResult.result.isNotEmpty()) {
                    if (append) adapter.addDataList(searchRoomResult.result)
                    else adapter.setDataList(searchRoomResult.result)
                } else {
                    adapter.setHasMoreData(false)
                }
                // With a total of 25 and pages of 10, 10 and 5, the size reaches 25 after the
                // third page, so the list is shown without more.
                if (adapter.getDataSize2() >= searchRoomResult.total) {
                    showContentWithoutMore()
                }
                reloadContent()
            },
            {
                // currentPage only grows on success, so it is still 1 whenever the first request
                // fails.
                if (currentPage == 1) {
                    showToastRes(R.string.tips_search_failed)
                    showError()
                } else {
                    reloadContent()
                }
            }
        )
    }

    override val errorText: CharSequence
        get() = emptyHint

    override val adapter: BindingLoadMoreAdapter<SearchRoomResultItem>
        get() = roomAdapter

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        showResultsFor("房间")
    }
}
