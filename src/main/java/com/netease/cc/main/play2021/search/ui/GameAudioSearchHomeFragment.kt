/*
 * Shows the search landing screen: a hot-word panel filled by a network request, and a tag list of
 * recent searches kept by GameAudioSearchHistory. onViewCreated starts the hot-word request,
 * builds the tag adapter and ends with refreshViews. refreshViews reloads the stored words into
 * searchHistory, hands them to the adapter and sets whether the local group shows.
 * addSearchHistory and the clear dialog each change the store first and then call refreshViews, so
 * the screen is redrawn from the store. The pending request is kept so onDestroyView can cancel
 * it.
 */
package com.netease.cc.main.play2021.search.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.binding.GameAudioSearchHomeBinding
import app.ui.getString2
import com.netease.cc.base.BaseBindingFragment
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.main.R
import com.netease.cc.main.play2021.search.data.GameAudioSearchHistory
import com.netease.cc.main.play2021.search.data.GameAudioSearchHttp
import com.netease.cc.main.play2021.search.model.GameAudioSearchHotWordModel

class GameAudioSearchHomeFragment: BaseBindingFragment<GameAudioSearchHomeBinding>(R.layout.fragment_game_audio_search_home) {
    private var tagAdapter: SearchHistoryAdapter? = null
    /**
     * In-memory copy of the stored words. reloadHistory clears and refills it, and whether it is
     * empty decides if the local search group shows.
     */
    private val searchHistory = mutableListOf<String>()

    /**
     * Handle returned by requestHotWords. onDestroyView cancels it so a late reply is not handled
     * after the view is gone.
     */
    private var mHotWordsCall: RequestCall? = null

    // A successful result shows the hot words; a failure hides the hot word view
    private fun requestHotWords() = GameAudioSearchHttp.getSearchHotWords({
        // The reply can arrive after the view has been destroyed, and the null check skips
        // touching views then.
        if (view != null) showHotWords(it)
    }, {
        if (view != null) binding.hotSearchView.visibility = View.GONE
    })

    private fun showClearHistoryDialog() {
        activity?.let {
            AlertDialog2.AlertDialogBuilder(it)
                    .setMessageText(getString2(R.string.search_delete_history_dialog_content))
                    .setNegativeText(getString2(R.string.text_cancel))
                    .setPositiveText(getString2(R.string.text_confirm))
                    .setPositiveClickListener(object : ActionDialog.ButtonClickListener{
                        override fun onButtonClick(dialog: ActionDialog, buttonAction: ActionDialog.ButtonAction): Boolean {
                            // The store is cleared before the local list, so the reload inside
                            // refreshViews finds nothing and hides the group.
                            GameAudioSearchHistory.clearAll()
                            searchHistory.clear()
                            refreshViews()
                            return false
                        }
                    })
                    .build().show()
        }
    }

    /**
     * Returns the field itself, not a copy, so the adapter receives the same list that later
     * reloads clear and refill.
     */
    private fun reloadHistory(): List<String> {
        val items = GameAudioSearchHistory.getRecentWords()
        searchHistory.clear()
        if (items.isNotEmpty()) {
            searchHistory.addAll(items)
        }
        return searchHistory
    }

    private fun showHotWords(words: List<GameAudioSearchHotWordModel>) {
        // An empty list hides the panel, the same as a failed request.
        if (words.isEmpty()) {
            binding.hotSearchView.visibility = View.GONE
            return
        }

        binding.hotSearchView.setHotWordList(words)
        binding.hotSearchView.visibility = View.VISIBLE
    }

    private fun refreshViews() {
        tagAdapter?.updateTags(reloadHistory())
        // If tagAdapter is null, the safe call also skips reloadHistory, and this visibility check
        // then uses the list from before.
        binding.groupLocalSearch.isVisible = searchHistory.isNotEmpty()
    }

    /**
     * Entry point for the host: writes the word to the store, then redraws the tags.
     */
    fun addSearchHistory(content: String) {
        GameAudioSearchHistory.addSearchWord(content)
        refreshViews()
    }

    override fun onDestroyView() {
        mHotWordsCall?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mHotWordsCall = requestHotWords()
        tagAdapter = SearchHistoryAdapter(context)
        // When the list is empty, as on a new instance, the group starts hidden until refreshViews
        // at the end reloads it from the store.
        if (searchHistory.isEmpty()) {
            binding.groupLocalSearch.visibility = View.GONE
        } else {
            tagAdapter?.updateTags(searchHistory)
        }
        binding.localSearchTags.apply {
            setFoldState(false)
            setAdapter(tagAdapter)
        }
        binding.deleteSearchHistoryIcon.setOnClickListener {
            showClearHistoryDialog()
        }

        refreshViews()
    }
}
