/*
 * Shows a bottom dialog with a tab strip and a pager listing a room's viewers, plus a mic-queue
 * page in mode 4. The companion openers pack a tab index and an optional viewer count into the
 * arguments. onViewCreated reads them, builds tabTitles, and hands that same list to
 * TabPagerAdapter, which picks each page's fragment by position and tab count. While the view
 * exists, the dialog listens on EventBus for RoomListItem events; in team mode it recounts type-1
 * users from the GlobalService session and rewrites the last tab title. Page fragments live in
 * childFragmentManager, so this dialog is their parentFragment and the scope for the view models
 * they share.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.ui.DialogHelper
import dialog.DialogHelper as DialogFragmentHelper
import com.netease.cc.cui.slidingbar.CTitleTab
import com.netease.cc.cui.slidingbar.DefaultTabCreator
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import app.ui.common.DensityUtil
import app.ui.common.StringUtils
import app.component.ServiceRegistry
import sytavex.databinding.SytaVexViewerPanelBinding
import channel.message.RoomListItem
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util6.ResHelper
import interaction.RoomInteractionHolder

class SytaVexViewerControlPanelDialogFragment : BaseDialogFragment() {

    /**
     * The page to select at start, read from TAB_KEY and applied only after the pager and strip
     * are wired.
     */
    private var tabIndex: Int = 0
    /**
     * The count shown in the viewer tab title. It is 0 when the opener passes no count, because
     * Bundle.getInt falls back to 0, and each team-mode recount replaces it.
     */
    private var viewerNum: Int = 0
    private lateinit var binding: SytaVexViewerPanelBinding
    /**
     * Page titles in pager order. The adapter reads this same list, and refreshViewerCount
     * rewrites the last index (the viewer tab) in place, so buildTabTitles must fill it before
     * the adapter is set.
     */
    private val tabTitles: ArrayList<String> = ArrayList()

    companion object {
        const val VIEWER_NUM_KEY: String = "viewer_num"
        const val TAB_KEY: String = "tab"

        // Opens the panel on the given tab without a count. Nothing is shown when
        // RoomInteractionHolder has no interaction or fragment, since the safe calls end the
        // chain.
        fun openPanel(tab: Int) {
            val bundle = Bundle().also { it.putInt(TAB_KEY, tab) }
            val fragment = SytaVexViewerControlPanelDialogFragment().also { it.arguments = bundle }
            RoomInteractionHolder.getInstance().interaction?.fragment?.also {
                DialogFragmentHelper.showFragment(it.activity, it.childFragmentManager, fragment)
            }
        }

        // Same as openPanel, but also stores the starting viewer count so the single-tab title
        // shows it before any RoomListItem event arrives.
        fun openPanelWithCount(tab: Int, count: Int) {
            val bundle = Bundle().also {
                it.putInt(TAB_KEY, tab)
                it.putInt(VIEWER_NUM_KEY, count)
            }
            val fragment = SytaVexViewerControlPanelDialogFragment().also { it.arguments = bundle }
            RoomInteractionHolder.getInstance().interaction?.fragment?.also {
                DialogFragmentHelper.showFragment(it.activity, it.childFragmentManager, fragment)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds a custom dialog with the bottom style and a fixed height of 360 dp converted to
        // pixels.
        return DialogHelper.Builder()
            .setActivity(activity)
            .setCustomDialog()
            .setStyle(R.style.SytaVexRoomBottomDialog)
            .setHeight(DensityUtil.dpIntToPx(360))
            .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here pairs with unregistration in onDestroyView, so events reach this
        // fragment only while it has an inflated binding.
        EventBusRegisterUtil.register(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_layout_team_audio_viwer_panel, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(item: RoomListItem) {
        // Only kind-1 events trigger a recount, and only in team mode; all other events leave the
        // title unchanged.
        if (item.kind == 1 && SytaVexDataManager.INSTANCE.isTeamMode()) {
            // Counts only entries of type 1. For example, a session of five users with three of
            // type 1 sets viewerNum to 3, and the last tab is retitled with 3.
            val callback = { list: List<UserListItemModel> ->
                val tmp = list.filter { it.type == 1 }
                viewerNum = tmp.size
                refreshViewerCount()
            }

            // If the service is missing or its session is not a List, the callback never runs and
            // the count keeps its old value.
            ServiceRegistry.getService(GlobalService::class.java)?.let {
                (it.session as? List<UserListItemModel>)?.let(callback)
            }
        }
    }

    private fun refreshViewerCount() {
        if (!SytaVexDataManager.INSTANCE.isTeamMode()) {
            return
        }

        // Overwrites the entry in the shared list that the adapter reads, then asks the strip to
        // rebuild its tabs. In mode 4 the last entry is the second (viewer) tab; otherwise it is
        // the only tab.
        tabTitles[tabTitles.lastIndex] = ResHelper.getFormattedString(R.string.team_audio_viewer_tab_user_num, viewerNum)
        binding.slidingTabStrip.updateTabsLayout()
    }

    private fun onCloseClicked(view: View) {
        dismissIfAttached()
    }

    private fun dismissIfAttached() {
        // Dismisses only when DialogFragmentHelper reports this fragment active.
        // dismissAllowingStateLoss skips the saved-state check that a plain dismiss would throw
        // on.
        if (DialogFragmentHelper.isFragmentActive(this)) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: readArguments sets viewerNum before buildTabTitles formats it, and the
        // titles must exist before the adapter reads getCount.
        readArguments()
        buildTabTitles()

        val viewPager = binding.viewPager
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so a page's
        // onResume runs when that page becomes current.
        viewPager.adapter = TabPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabTitles)

        binding.closeIv.setOnClickListener(::onCloseClicked)
        binding.slidingTabStrip.setTabCreator(TabCreator())
        binding.slidingTabStrip.setViewPager(binding.viewPager)
        // Starts on the tab from the arguments. Outside mode 4 the pager has a single page, at
        // index 0.
        binding.viewPager.currentItem = tabIndex
    }

    /**
     * tabTitles' size becomes the page count: two titles in mode 4, where the viewer title carries
     * no number until a recount, and one title with viewerNum formatted in for any other mode.
     */
    private fun buildTabTitles() {
        // Mode 4 shows separate tabs for the mic queue and the viewers
        if (SytaVexDataManager.INSTANCE.getMode() == 4) {
            tabTitles.add(ResHelper.getFormattedString(R.string.team_audio_viewer_tab_wait_mic))
            tabTitles.add(ResHelper.getFormattedString(R.string.team_audio_viewer_tab_user))
        } else {
            tabTitles.add(ResHelper.getFormattedString(R.string.team_audio_viewer_tab_user_num, viewerNum))
        }
    }

    private fun readArguments() {
        arguments?.also {
            // Missing keys read as 0, so panels opened through openPanel start with viewerNum 0.
            viewerNum = it.getInt(VIEWER_NUM_KEY)
            tabIndex = it.getInt(TAB_KEY)
        }
    }

    class TabCreator : DefaultTabCreator() {
        /**
         * Unselected tabs use small grey text; the selected tab switches to larger, bold, darker
         * text.
         */
        override fun createTab(context: Context, position: Int, title: CharSequence): View {
            return CTitleTab(context).also {
                it.setText(title)
                it.setTextNormalColor(StringUtils.parseColor("#999999"))
                it.setTextNormalSizeInSP(12)
                it.setTextChooseColor(StringUtils.parseColor("#222222"))
                it.setTextChooseSizeInSP(16)
                it.setTextChooseBold(true)
            }
        }
    }

    class TabPagerAdapter(fragmentManager: FragmentManager, behavior: Int, private val tabs: ArrayList<String>) : FragmentPagerAdapter(fragmentManager, behavior) {
        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position]
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            // count is the tab count from getCount. With one tab, page 0 is the viewer list; with
            // two, page 0 is the mic-wait list and page 1 is the viewer list.
            return when (position) {
                0 -> {
                    if (count == 1) {
                        SytaVexViewerFragment()
                    } else {
                        SytaVexMicWaitFragment()
                    }
                }
                1 -> {
                    SytaVexViewerFragment()
                }
                else -> Fragment()
            }
        }
    }
}
