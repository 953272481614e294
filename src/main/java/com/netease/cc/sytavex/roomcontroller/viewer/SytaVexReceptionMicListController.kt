/*
 * Drives the seat list strip shown in reception mode. onViewsChanged binds the strip, wires taps
 * to open the control panel, and observes the seat users held by the fragment's view model. Each
 * update shows the count of seats after the first, toggles the divider, and sends up to four
 * avatar URLs to the adapter. onFinish requests a fresh reception list, which in turn feeds that
 * observer.
 */
package com.netease.cc.sytavex.roomcontroller.viewer

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel
import com.netease.cc.sytavex.roomcontroller.util.SytaVexSeatListTcpHelper
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexViewerControlPanelDialogFragment
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import app.roomcontroller.ControllerRegistry
import sytavex.databinding.LayoutSytaVexReceptionWaitMicListBinding
import javax.inject.Inject
import app.util6.ResHelper
import app.sytavex.viewer.ViewerListAdapter
import app.ui.common.DebouncedOnClickListener

@FragmentScope
class SytaVexReceptionMicListController @Inject constructor(container: ControllerRegistry) :
    BaseSytaVexRoomSeatListController(container) {

    /**
     * A single listener instance serves both the strip's root view and the adapter items, so a tap
     * on either opens the panel.
     */
    private val openPanelListener = OpenPanelListener()

    private var listLayout: View? = null
    private var adapter: ViewerListAdapter? = null
    private var binding: LayoutSytaVexReceptionWaitMicListBinding? = null

    /**
     * Number of seat entries after the first, as set by the observer; 0 hides the list.
     */
    private var seatCount = 0
    /**
     * Kept so the previous observer can be removed before a new one is added when views change
     * again.
     */
    private var seatUsersObserver: Observer<List<SytaVexUserSeatModel>>? = null


    override fun onFinish() {
        super.onFinish()
        refreshSeatState()
    }

    private fun refreshSeatState() {
        // Requests a refresh only in reception mode; in any other mode onFinish does nothing
        // extra.
        if (SytaVexDataManager.INSTANCE.isReceptionMode()) {
            SytaVexSeatListTcpHelper.fetchSytaVexReceptionList(1)
        }
    }

    override fun onViewsChanged(root: View?, fragmentRoots: MutableList<View>?) {
        super.onViewsChanged(root, fragmentRoots)
        if (SytaVexDataManager.INSTANCE.isReceptionMode() && root != null) {
            listLayout = root.findViewById(R.id.team_audio_viewer_list_layout)

            val lineView = root.findViewById<View>(R.id.line_view)
            listLayout?.let {
                binding = DataBindingUtil.bind(it)
                setupRecycler()
                binding?.root?.setOnClickListener(openPanelListener)
            }
            // Observation needs both fragment3 and lifecycleOwner. Without either one, the strip
            // is bound but never updated.
            if (fragment3 != null && lifecycleOwner != null) {
                val seatUsers = ViewModelProviders.of(fragment3!!).get(SytaVexViewModel::class.java).seatUsers
                // Removing the old observer first keeps repeated onViewsChanged calls from
                // stacking observers on the same LiveData.
                seatUsersObserver?.let { seatUsers.removeObserver(it) }
                seatUsersObserver = Observer<List<SytaVexUserSeatModel>> {
                        // Updates that arrive after leaving reception mode are ignored.
                        if (!SytaVexDataManager.INSTANCE.isReceptionMode()) {
                            return@Observer
                        }
                        UiTools.setViewVisibility(lineView, if (it.size > 0) View.VISIBLE else View.GONE)
                        // The first entry is not counted: 5 entries give seatCount 4, and an empty
                        // list gives 0 rather than -1.
                        seatCount = if (it.size > 0) (it.size - 1) else 0
                        updateViewerCount()
                        updateAvatars(it)
                    }.also { seatUsers.observe(lifecycleOwner, it) }
            }
        }
    }

    private fun setupRecycler() {
        binding?.let {
            val recycler = it.micList
            val lm = CatchLayoutCrashLLLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
            recycler.layoutManager = lm
            adapter = ViewerListAdapter(openPanelListener)
            it.micList.adapter = adapter
            it.micList.itemAnimator = null
        }
    }

    private fun updateAvatars(list: List<SytaVexUserSeatModel>) {
        // With one entry or fewer there is nothing past the first entry, so no URLs are submitted
        // and the adapter keeps its previous content.
        if (list.size <= 1) {
            return;
        }
        // 数据源
        val finalList: MutableList<String> = ArrayList()
        // 过滤后的数据源
        val dataList: MutableList<SytaVexUserSeatModel> = ArrayList()

        // Copies every entry except the first, which matches how seatCount excludes it.
        var index = 0
        for (entry in list) {
            if (index > 0) {
                dataList.add(entry)
            }
            index++
        }

        // 取出需要显示的URL
        val urlList: MutableList<SytaVexUserSeatModel> = ArrayList()
        for (model in dataList) {
            finalList.add(model.purl)
            // The check runs after the add, so the list stops at four URLs: 7 entries become 6
            // after skipping the first, and the first 4 of those are used.
            if (finalList.size >= 4) {
                break
            }
            urlList.add(model)
        }
        adapter?.submitUrls(finalList)
    }

    private fun updateViewerCount() {
        binding?.titleText?.text = ResHelper.getFormattedString(R.string.team_audio_viewer_num, seatCount)

        // The title is set on every update, but the avatar list is hidden only when no seat beyond
        // the first is filled.
        if (seatCount == 0) {
            UiTools.setViewVisibility(binding?.micList, View.GONE)
        } else {
            UiTools.setViewVisibility(binding?.micList, View.VISIBLE)
        }
    }

    class OpenPanelListener : DebouncedOnClickListener() {
        override fun onViewClick(v: View?) {
            // Opens the control panel with 0 and does not pass a count, unlike the team-mode
            // viewer list.
            SytaVexViewerControlPanelDialogFragment.openPanel(0)
        }
    }
}
