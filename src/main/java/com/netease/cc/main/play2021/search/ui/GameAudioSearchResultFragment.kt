/*
 * Hosts the search result pages: a three-tab strip (all, rooms, users) over a ViewPager that
 * creates its pages on demand. The search text arrives through the arguments and setSearchContent.
 * setSearchContent stores it and pushes it to every child page already attached. getItem passes
 * the stored text to each page it creates, so pages made later see it too. TabViewCreator inflates
 * each tab label and marks a tab selected once a switch is past its halfway point.
 */
package com.netease.cc.main.play2021.search.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.FragmentGameAudioSearchResultBinding
import ui.intToPx
import com.netease.cc.base.BaseBindingFragment
import com.netease.cc.cui.slidingbar.CSlidingTabStatus
import com.netease.cc.main.R
import tabs2.IndicatorDrawer
import tabs2.TabViewProvider

class GameAudioSearchResultFragment: BaseBindingFragment<FragmentGameAudioSearchResultBinding>(R.layout.fragment_game_audio_search_result) {
    /**
     * Latest search text; getItem reads it whenever it creates a page.
     */
    private var searchContent: String? = null

    /**
     * Index 2 matches GameAudioSearchLordanorFragment in getItem.
     */
    fun selectUserTab() {
        binding.tabStrip.selectTab(2)
    }

    /**
     * Index 1 matches GameAudioSearchRoomFragment in getItem.
     */
    fun selectRoomTab() {
        binding.tabStrip.selectTab(1)
    }

    fun setSearchContent(content: String?) {
        searchContent = content
        // Only fragments already in childFragmentManager get the new keyword here. Pages not yet
        // created get it in getItem.
        childFragmentManager.fragments.forEach {
            (it as? GameAudioSearchBaseFragment<*>)?.updateKeyword(searchContent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewPager = binding.viewPager
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // pages stay started.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            val titles = arrayOf("全部", "房间", "用户")
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                // Any position above 1 gives the user page. getCount limits positions to 0 to 2.
                val fragment = when (position) {
                    0 -> GameAudioSearchAllFragment()
                    1 -> GameAudioSearchRoomFragment()
                    else -> GameAudioSearchLordanorFragment()
                }
                fragment.updateKeyword(searchContent)
                return fragment
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position.coerceAtMost(titles.size)]
            }
        }

        binding.tabStrip.setTabCreator(TabViewCreator())
        binding.tabStrip.setViewPager(viewPager)

        val indW = intToPx(14)
        val indH = intToPx(3)
        val indDrawer = IndicatorDrawer(-0xff9601, indW, indH)
        binding.tabStrip.setTabIndicatorDrawer(indDrawer)

        // Runs after the pager is set up, so pages that childFragmentManager has restored also
        // receive the text from the arguments.
        setSearchContent(arguments?.getString(KEY_SEARCH_CONTENT))
    }

    companion object {
        fun newInstance(content: String?): GameAudioSearchResultFragment {
            // The content is stored in arguments so onViewCreated can read it back, including
            // after re-creation.
            return GameAudioSearchResultFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_SEARCH_CONTENT, content)
                arguments = bundle
            }
        }

        private const val KEY_SEARCH_CONTENT = "key_search_content"
    }

    class TabViewCreator : TabViewProvider {
        override fun createTabView(context: Context, position: Int, title: CharSequence): View {
            // Inflated with no parent, so the layout's root layout params are not applied here.
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_search_result_slidestrip, null, false)
            // The !! throws if the layout has no tv_tab. bindTab below uses a lookup that
            // tolerates a missing view.
            val tabStrip: TextView = itemView.findViewById<TextView>(R.id.tv_tab)!!
            tabStrip.text = title
            return itemView
        }

        override fun bindTab(tab: View, position: Int, title: CharSequence) {
            val tabStrip: TextView? = tab.findViewById(R.id.tv_tab)
            tabStrip?.apply {
                text = title
            }
        }

        override fun updateTabStatus(tab: View, progress: Float, chooseStatus: CSlidingTabStatus) {
            // Progress above 0.5 counts as selected. For example, 0.6 during a swipe selects the
            // tab and 0.4 does not.
            tab.isSelected = progress > 0.5f
        }
    }
}
