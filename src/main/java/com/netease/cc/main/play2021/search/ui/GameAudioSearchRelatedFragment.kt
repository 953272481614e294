/*
 * Shows what matches the text typed so far: a suggestion list and at most one matched card. The
 * model and text are kept in the fragment arguments. newInstance stores them, setSearchArguments
 * overwrites them, and updateView reads both back and draws. updateView uses the adapter created
 * in onViewCreated, so calling setSearchArguments before the view exists would touch the
 * uninitialised adapter.
 */
package com.netease.cc.main.play2021.search.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GameAudioSearchRelatedBinding
import app.search.SearchClickListener
import app.ui.take
import com.netease.cc.base.BaseBindingFragment
import com.netease.cc.main.R
import com.netease.cc.main.play2021.search.model.GameAudioSearchRelatedModel
import com.netease.cc.main.play2021.search.widget.bindSearchRoomItem
import com.netease.cc.main.play2021.search.widget.bindSearchUserItem

/**
 * Shows the suggestion list plus at most one matched card, either a room or a lordanor.
 */
class GameAudioSearchRelatedFragment : BaseBindingFragment<GameAudioSearchRelatedBinding>(R.layout.fragment_game_audio_search_related) {
    /**
     * Set in onViewCreated; any use before that throws.
     */
    private lateinit var candidateSearchAdapter: RelatedWordAdapter

    private fun updateView() {
        // The text is written with putString but read with getSerializable, which works because
        // String is Serializable.
        val text = arguments?.getSerializable(KEY_SEARCH_TEXT) as? String
        text?.let {
            candidateSearchAdapter.keyword = text
        }
        val data = arguments?.getSerializable(KEY_SEARCH_HINT_MODEL) as? GameAudioSearchRelatedModel
        data?.let {
            // A room match takes precedence. While the room card shows, the matchLordanor card
            // is hidden.
            if (data.matchRoomFlag) {
                binding.roomItem.root.visibility = View.GONE
                binding.lordanorItem.root.visibility = View.VISIBLE
                // The trailing lambda is empty, so a click on this card triggers nothing from
                // here.
                binding.lordanorItem.bindSearchRoomItem(data.matchRoom, "mob-hall-dbgnl-ssjgy-1") {}
            } else {
                binding.lordanorItem.root.visibility = View.GONE
                if (data.matchUserFlag){
                    binding.roomItem.root.visibility = View.VISIBLE
                    binding.roomItem.bindSearchUserItem(data.matchLordanor, "mob-hall-dbgnl-ssjgy-1", 0, null)
                }else{
                    binding.roomItem.root.visibility = View.GONE
                }
            }
            // The suggestions pass through take(20) before reaching the adapter. A null list
            // passes null because of the safe call.
            candidateSearchAdapter.setDataList(data.suggestList?.take(20))
        }
    }

    fun setSearchArguments(data: GameAudioSearchRelatedModel?, text: String?) {
        // With no arguments bundle nothing is stored, but updateView still redraws from what is
        // already there.
        arguments?.let {
            it.putSerializable(KEY_SEARCH_HINT_MODEL, data)
            it.putString(KEY_SEARCH_TEXT, text)
        }
        updateView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        candidateSearchAdapter = RelatedWordAdapter(activity as? SearchClickListener)
        binding.searchResultList.layoutManager = LinearLayoutManager(activity)
        binding.searchResultList.adapter = candidateSearchAdapter
        updateView()
    }

    companion object {
        private const val logTag = "GameAudioSearchCandidateFragment"
        /**
         * The values go into arguments, not fields, so they survive when the system re-creates the
         * fragment.
         */
        fun newInstance(model: GameAudioSearchRelatedModel, searchText: String): GameAudioSearchRelatedFragment {
            val instance = GameAudioSearchRelatedFragment()
            val args = Bundle()
            args.putSerializable(KEY_SEARCH_HINT_MODEL, model)
            args.putString(KEY_SEARCH_TEXT, searchText)
            instance.arguments = args
            return instance
        }

        private const val KEY_SEARCH_TEXT = "search_text"
        private const val KEY_SEARCH_HINT_MODEL = "search_hint_model"
    }
}
