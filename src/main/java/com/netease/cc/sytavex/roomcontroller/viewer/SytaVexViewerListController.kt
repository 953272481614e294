/*
 * Drives the audience strip shown in team mode. It builds avatar URLs and a viewer count from the
 * session list of GlobalService, and refreshes them from room events received over EventBus. The
 * displayed count comes from two sources: the local list when it holds at most 50 viewers, and the
 * count carried by kind-2 events when that exceeds 50. The controller registers with EventBus in
 * onRegister and unregisters in onDestroy, so events arrive only between those calls. Tapping the
 * strip or an avatar opens the control panel with the current viewerCount.
 */
package com.netease.cc.sytavex.roomcontroller.viewer

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.UiTools
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.services.global.GlobalService
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.BaseSytaVexRoomSeatListController
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.viewer.dialog.SytaVexViewerControlPanelDialogFragment
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import app.component.ServiceRegistry
import app.roomcontroller.ControllerRegistry
import sytavex.databinding.ViewerListBinding
import javax.inject.Inject
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util6.ResHelper
import channel.message.RoomListItem
import app.sytavex.viewer.ViewerListAdapter
import app.ui.common.DebouncedOnClickListener

@FragmentScope
class SytaVexViewerListController @Inject constructor(container: ControllerRegistry) :
    BaseSytaVexRoomSeatListController(container) {

    /**
     * viewerCount is read at click time, so the panel receives whatever count was last displayed.
     */
    private val openPanelListener: DebouncedOnClickListener = object : DebouncedOnClickListener() {
        override fun onViewClick(v: View?) {
            SytaVexViewerControlPanelDialogFragment.openPanelWithCount(0, viewerCount)
        }
    }

    private var listLayout: View? = null
    private var adapter: ViewerListAdapter? = null
    private var binding: ViewerListBinding? = null

    /**
     * Set either by loadViewerAvatars, when 50 or fewer viewers are listed, or by kind-2 events
     * above 50.
     */
    var viewerCount: Int = 0

    override  fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    override fun onRegister() {
        super.onRegister()
        EventBusRegisterUtil.register(this)
    }

    override fun onFinish() {
        super.onFinish()
        setAudienceEnabled()
    }

    override fun onViewsChanged(root: View?, fragmentRoots: MutableList<View>?) {
        super.onViewsChanged(root, fragmentRoots)
        if (SytaVexDataManager.INSTANCE.isTeamMode() && root != null) {
            listLayout = root.findViewById(R.id.team_audio_viewer_list_layout)
            listLayout?.let {
                binding = DataBindingUtil.bind(it)
                setupRecycler()
                binding?.root?.setOnClickListener(openPanelListener)
                UiTools.setViewVisibility(it, View.VISIBLE)
            }
            loadViewerAvatars()
        }
    }

    private fun setupRecycler() {
        binding?.let {
            val lm = CatchLayoutCrashLLLayoutManager(it.viewerRecycler.context, RecyclerView.HORIZONTAL, false)
            it.viewerRecycler.layoutManager = lm
            adapter = ViewerListAdapter(openPanelListener)
            it.viewerRecycler.adapter = adapter
            it.viewerRecycler.itemAnimator = null
        }
    }

    /**
     * Only in team mode, and only when GlobalService is registered, this method passes false to
     * setVisibleState when the controller finishes.
     */
    private fun setAudienceEnabled() {
        if (!SytaVexDataManager.INSTANCE.isTeamMode()) {
            return
        }
        val service = ServiceRegistry.getService(GlobalService::class.java)
        service?.setVisibleState(false)
    }

    private fun loadViewerAvatars() {
        val globalService = ServiceRegistry.getService(GlobalService::class.java)
        if (globalService != null) {
            // A session that is not a List of UserListItemModel is treated as empty, which leaves
            // the count and avatars unchanged only if the count check below fails. For an empty
            // list, the count becomes 0.
            val viewerList = globalService.getSession() as? List<UserListItemModel> ?: emptyList()
            Logger.info("SytaVexViewerListController", "viewerList size = " + viewerList.size)
            // 数据源
            val dataList: MutableList<String> = ArrayList()
            // 过滤后的数据源
            val list: MutableList<UserListItemModel> = ArrayList()
            // Only entries with type 1 are counted or shown as viewers.
            for (model in viewerList) {
                if (model.type == 1) {
                    list.add(model)
                }
            }

            // 取出需要显示的URL
            val urlList: MutableList<UserListItemModel> = ArrayList()
            for (model in list) {
                // avatorUrl is preferred and purl is used when it is null or empty.
                if (model.avatorUrl.isNullOrEmpty()) {
                    dataList.add(model.purl)
                } else {
                    dataList.add(model.avatorUrl)
                }
                // Checked after the add, so at most nine URLs are submitted: with 12 viewers, the
                // first 9 are shown.
                if (dataList.size >= 9) {
                    break
                }
                urlList.add(model)
            }
            val viewers: MutableList<UserListItemModel> = ArrayList()
            for (model in viewerList) {
                if (model.type == 1) {
                    viewers.add(model)
                }
            }
            // viewers holds the same type-1 entries as list, so count equals list.size.
            val count = viewers.size
            // Counts above 50 are not written here; that range is left to kind-2 events. For
            // example, 30 local viewers show 30, while 80 local viewers keep the previous number.
            if (count <= 50) {
                viewerCount = count
                updateViewerCount()
            }
            adapter?.submitUrls(dataList)
        }
    }

    private fun updateViewerCount() {
        binding?.viewerNumText?.text =
            ResHelper.getFormattedString(R.string.team_audio_viewer_num, viewerCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomListItem) {
        var count = 0
        when (event.kind) {
            1 -> {
                if (!SytaVexDataManager.INSTANCE.isTeamMode()) {
                    return
                }
                // For kind 1, paramA is either -1, meaning a full reload, or a position from which
                // items are redrawn.
                count = event.paramA
                if (count == -1) {
                    Logger.info("SytaVexViewerListController", "initData EVENT_ID_DATA_REFRESH")
                    loadViewerAvatars()
                } else if (count < 4) {
                    adapter?.let {
                        it.notifyItemRangeChanged(count, it.itemCount - count)
                    }
                }
            }
            2 -> {
                Logger.info("SytaVexViewerListController", "EVENT_ID_AUDIENCE_NUM_CHANGE " + event.value)
                // Unlike kind 1, this branch does not check team mode.
                count = event.value.toInt()
                // 仅在人数大于50时用此人数更新
                if (count > 50) {
                    viewerCount = count
                    updateViewerCount()
                }
            }
        }
    }
}
