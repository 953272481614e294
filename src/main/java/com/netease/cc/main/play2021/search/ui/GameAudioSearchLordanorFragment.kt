/*
 * Runs the user ("用户") tab of the search results: a paged list of matched users loaded through
 * GameAudioSearchHttp.searchLordanor into a load-more adapter. doSearch uses keyword and
 * currentPage from the base class. On success it advances currentPage and replaces the list or
 * appends to it, then decides whether more pages can load. The adapter binds each row and reports
 * clicks with the row's 1-based rank and the keyword.
 */
package com.netease.cc.main.play2021.search.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import app.binding.GameAudioSearchLordanorBinding
import app.recycler2.BindingViewHolder
import app.search.track.SearchClickReporter
import app.util6.ResHelper
import ui.intToPx
import ui.showToastRes
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.main.R
import com.netease.cc.main.play2021.search.data.GameAudioSearchHttp
import com.netease.cc.main.play2021.search.model.SearchUserResultItem
import com.netease.cc.main.play2021.search.widget.BindingLoadMoreAdapter
import com.netease.cc.main.play2021.search.widget.bindSearchUserItem

class GameAudioSearchLordanorFragment: GameAudioSearchBaseFragment<BindingLoadMoreAdapter<SearchUserResultItem>>() {
    /**
     * Message the base shows on error, greyed and sized with intToPx(14) across its whole length.
     * It is built once, when the fragment is constructed.
     */
    override val errorText: CharSequence = run {
        val s = ResHelper.getString4(R.string.msg_game_audio_search_lordanor_error)
        SpannableString(s).apply {
            setSpan(ForegroundColorSpan(ResHelper.getColor2(R.color.color_999999)), 0, s.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(AbsoluteSizeSpan(intToPx(14)), 0, s.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    override fun doSearch(append: Boolean): RequestCall {
        return GameAudioSearchHttp.searchLordanor(keyword, currentPage, {
            // A null body is ignored: the page does not advance and no state changes.
            if (it == null) return@searchLordanor
            setListTopMargin(it.result.isEmpty())
            // The empty state appears only on page 1. An empty later page falls into the else
            // branch and ends paging.
            if (currentPage == 1 && (it.total == 0 || it.result.isEmpty())) {
                showEmpty()
            } else {
                // Advanced before the rows are added, so the next doSearch asks for the following
                // page.
                currentPage += 1
                if (append) {
                    adapter.addDataList(it.result, false)
                } else {
                    adapter.setDataList(it.result, false)
                }

                // Stops load-more once the list holds total rows or a page comes back empty. For
                // example, with total 45 and 45 rows loaded, no more pages are requested.
                if (adapter.getDataSize2() >= it.total || it.result.isEmpty()) {
                    showContentWithoutMore()
                }
                reloadContent()
            }
        }, {
            // A failed first page shows a toast and the error state. A failed later page keeps the
            // rows already loaded.
            if (currentPage == 1) {
                showToastRes(R.string.tips_search_failed)
                showError()
            } else {
                reloadContent()
            }
        })
    }

    override val adapter = object : BindingLoadMoreAdapter<SearchUserResultItem>() {
        override fun bindDataViewHolder(holder: BindingViewHolder<*>, position: Int) {
            getItem(position)?.let { data ->
                (holder.binding as? GameAudioSearchLordanorBinding)?.let {
                    // position is 0-based, so the rank sent with the report is position+1.
                    val exInfo = SearchClickReporter.buildTrackJson("用户", "用户", position+1, keyword)
                    it.bindSearchUserItem(data, exInfo, 3) { relationPosition ->
                        SearchClickReporter.reportUserClick(position+1, "用户", keyword, relationPosition, data)
                    }
                }
            }
        }

        override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder<GameAudioSearchLordanorBinding>(parent, R.layout.item_game_audio_search_lordanor)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showResultsFor("用户")
    }
}
