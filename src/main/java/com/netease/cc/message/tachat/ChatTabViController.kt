/*
 * Builds the avatar tab strip of the bottom chat panel from the MessageListViewModel scoped to
 * host. attach observes the ViewModel and installs pendingCallback. When that callback runs,
 * refreshTabs merges msgCenterList and strangerList into tabs without duplicate groups and
 * refreshes the red dots. Only when a group is new does it sort the tabs, publish them to
 * msgCenterListData and fetch user states. The published list reaches onTabsChanged and the
 * fetched states reach onUserStatesChanged, and both render through a TabCreator that also refills
 * redDotViews.
 */
package com.netease.cc.message.tachat

import android.content.Context
import android.graphics.Color
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import app.message.binding.FragmentSytaVexBottomChatBinding
import app.message.binding.SytaVexBottomChatBinding
import app.ui.common.StringUtils
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.cui.slidingbar.CSlidingTabStatus
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.message.R
import com.netease.cc.message.enter.controller.MessageListViewModel
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.widget.CCRedDotView
import com.netease.cc.widget.CircleImageView
import im.message.MsgCenterListBean
import tabs2.TabViewProvider

/**
 * Tab栏控制器，负责连接MessageListViewModel.messages和ViewPager
 */
class ChatTabViController(var host: SytaVexBottomChatFragment, var binding: FragmentSytaVexBottomChatBinding) :
    LifecycleObserver {

    /**
     * This stays null until attach runs.
     */
    var viewModel: MessageListViewModel? = null
    var tabs: ArrayList<MsgCenterListBean> = arrayListOf()
    /**
     * The shown code only adds to this list, so a group ID that was seen once never triggers
     * another publish or re-sort.
     */
    var tabKeys: ArrayList<String> = arrayListOf()
    /**
     * The list is cleared on each render and refilled as TabCreator binds tabs.
     */
    var redDotViews: ArrayList<CCRedDotView> = ArrayList()

    /**
     * 判断是否可以添加到Tab列表
     */
    private fun shouldAddTab(msgCenterListBean: MsgCenterListBean?, msgCenters: ArrayList<MsgCenterListBean>): Boolean {
        // A bean is accepted only if it is non-null, its groupID is not already collected and its
        // viewType is 6, 15 or 23. With two beans of groupID "42", only the first is kept.
        if (null == msgCenterListBean) {
            return false
        }
        if (msgCenters.isNotEmpty()) {
            msgCenters.forEach {
                if (StringUtils.isEqual(it.groupID, msgCenterListBean.groupID)) {
                    return false
                }
            }
        }
        when (msgCenterListBean.viewType) {
            6, 15, 23 -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * The whole list is replaced and rendered again, even when it is unchanged.
     */
    private fun onTabsChanged(list: ArrayList<MsgCenterListBean>?) {
        if (null != list) {
            tabs = list
            renderTabs(list)
        }
    }

    /**
     * groupID is parsed to an int for the lookup. A tab with no entry in the map gets a null
     * userState, which removes its gender border and badges on the next render.
     */
    private fun onUserStatesChanged(map: ArrayMap<Int, UserState>) {
        tabs.forEach {
            it.userState = map[StringUtils.toInt(it.groupID)]
        }
        renderTabs(tabs)
    }

    class TabComparator : Comparator<MsgCenterListBean> {
        override fun compare(o1: MsgCenterListBean, o2: MsgCenterListBean): Int {
            // The arguments are swapped, so the order is newest first: contentTime 200 goes before
            // 100.
            return compareValues(o2.contentTime, o1.contentTime)
        }
    }

    private fun onRefreshRequested() {
        refreshTabs()
    }

    private fun updateRedDots(tabs: ArrayList<MsgCenterListBean>) {
        // The dot at the current tab position is hidden. Any other dot is shown when a tab with
        // the same groupID as the dot's tag has count > 0. This method never hides those other
        // dots.
        redDotViews.forEachIndexed { i, v ->
            when {
                binding.tabStrip.getCurrentPosition() == i -> {
                    v.visibility = View.GONE
                }

                else -> {
                    tabs.forEach {
                        kotlin.run {
                            if (it.groupID == v.tag && it.count > 0) {
                                v.visibility = View.VISIBLE
                                // This only leaves the lambda for the current element, so the loop
                                // still checks the remaining tabs.
                                return@run
                            }
                        }
                    }
                }
            }
        }
    }

    private fun renderTabs(list: ArrayList<MsgCenterListBean>) {
        // An empty list shows the empty view and leaves the old tab strip and red dots as they
        // were.
        if (list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            return
        } else {
            binding.emptyView.visibility = View.GONE
        }
        // The dots are cleared before the new creator is installed so that bindTab can collect the
        // dots of the new tabs.
        this.redDotViews.clear()
        binding.tabStrip.setTabCreator(TabCreator(list, this))
        //不需要渐变色
        binding.tabStrip.setGradientWidth(0)

    }

    /**
     * 更新标签
     */
    private fun refreshTabs() {
        viewModel?.apply {
            // Any exception during the merge is logged, and nothing is published.
            try {
                val tmp = arrayListOf<MsgCenterListBean>()
                // msgCenterList is scanned before strangerList, so when groupIDs clash the
                // message-center entry wins.
                msgCenterList.forEach {
                    if (shouldAddTab(it, tmp)) {
                        tmp.add(it)
                    }
                }
                strangerList.forEach {
                    if (shouldAddTab(it, tmp)) {
                        tmp.add(it)
                    }
                }

                val tmpUids = arrayListOf<Int>()
                var needUpdate = false
                tmp.forEach {
                    // A groupID not yet in tabKeys is recorded, and it marks the list for
                    // publishing.
                    if (!this@ChatTabViController.tabKeys.contains(it.groupID)) {
                        tabKeys.add(it.groupID)
                        needUpdate = true
                    }
                }

                // Red dots are updated even when nothing new is published.
                updateRedDots(tmp)

                if (needUpdate) {
                    if (tmp.size > 1) {
                        tmp.sortWith(TabComparator())
                    }

                    tmp.forEach {
                        // Only positive numeric IDs are sent for the state lookup.
                        if (!StringUtils.isEmpty(it.groupID) && StringUtils.toInt(it.groupID) > 0) {
                            tmpUids.add(StringUtils.toInt(it.groupID))
                        }
                    }
                    // This publishes through the LiveData that onTabsChanged and
                    // ChatPageViController both observe.
                    msgCenterListData.value = tmp
                    viewModel?.fetchUserStates(host, tmpUids)

                }

            } catch (e: Exception) {
                Logger.warn(e.message)
            }
        }
    }

    fun attach() {
        host.lifecycle.addObserver(this)

        viewModel = ViewModelProviders.of(host).get(MessageListViewModel::class.java)

        // Data is reloaded only with an active TCP login. Otherwise the tabs wait for a later
        // update.
        if (UserConfig.isTcpLogin()) {
            viewModel?.reload()
        }

        viewModel?.msgCenterListData?.observe(host) { onTabsChanged(it) }
        viewModel?.userStateMapData?.observe(host) { onUserStatesChanged(it) }
        // When the ViewModel runs this callback, the tabs are rebuilt through refreshTabs.
        viewModel?.pendingCallback = object : Runnable {
            override fun run() {
                onRefreshRequested()
            }
        }
        // The empty view stays visible until a non-empty list renders.
        binding.emptyView.visibility = View.VISIBLE

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        host.lifecycle.removeObserver(this)
    }

    /**
     * 用于创建Tab的视图
     */
    class TabCreator(var list: ArrayList<MsgCenterListBean>, var controller: ChatTabViController) : TabViewProvider {
        override fun createTabView(context: Context, pos: Int, title: CharSequence): View? {
            // The view is inflated with the host's context, not the one passed in, and is not
            // attached to a parent.
            val v = DataBindingUtil.inflate<SytaVexBottomChatBinding>(LayoutInflater.from(controller.host.context), R.layout.tab_team_audio_bottom_chat, null, false)
            return v.root
        }

        override fun bindTab(tab: View, i: Int, title: CharSequence) {
            val pUrl = list[i].pUrl
            ImgLoadUtils.displayWithSizeAndCallback(
                pUrl,
                tab.findViewById<ImageView>(R.id.iv_avatar), R.drawable.default_icon, R.drawable.default_icon, null
            )
            val redDotView = tab.findViewById<CCRedDotView>(R.id.red_dot)
            // The tag is the groupID that updateRedDots matches against. The contains check
            // prevents adding the same view twice when it is bound again.
            if (redDotView != null) {
                redDotView.tag = list[i].groupID
                redDotView.setBadgeView(6)
                redDotView.visibility = if (list[i].count > 0) View.VISIBLE else View.GONE
                if (!controller.redDotViews.contains(redDotView)) {
                    controller.redDotViews.add(redDotView)
                }
            }
            val userState = list[i].userState
            if (null != userState) {
                // These lookups throw if the tab layout lacks these views.
                val civAvatar: CircleImageView = tab.findViewById<CircleImageView>(R.id.iv_avatar)!!
                val leftView = tab.findViewById<ImageView>(R.id.civ_online_tag)!!
                val rightView = tab.findViewById<ImageView>(R.id.civ_online_tag_right)!!

                leftView.visibility = View.GONE
                rightView.visibility = View.GONE

                // Gender 0 gets a pink border and gender 1 a blue one. Online and certified puts
                // the online icon on the left and the medal on the right. Online but not certified
                // puts the online icon on the right. Offline shows no badge.
                if (userState.gender == 0) {
                    civAvatar.borderColor = Color.parseColor("#EF718F")
                    if (userState.isOnline) {
                        if (userState.isOfficialCertified()) {
                            leftView.setImageResource(R.drawable.icon_team_audio_female_online)
                            leftView.visibility = View.VISIBLE
                            rightView.setImageResource(R.drawable.icon_verify_medal)
                            rightView.visibility = View.VISIBLE
                        } else {
                            rightView.setImageResource(R.drawable.icon_team_audio_female_online)
                            rightView.visibility = View.VISIBLE

                        }
                    }
                } else if (userState.gender == 1) {
                    civAvatar.borderColor = Color.parseColor("#1C7CFF")
                    if (userState.isOnline) {
                        if (userState.isOfficialCertified()) {
                            leftView.setImageResource(R.drawable.icon_team_audio_male_online)
                            leftView.visibility = View.VISIBLE
                            rightView.setImageResource(R.drawable.icon_verify_medal)
                            rightView.visibility = View.VISIBLE
                        } else {
                            rightView.setImageResource(R.drawable.icon_team_audio_male_online)
                            rightView.visibility = View.VISIBLE

                        }
                    }
                } else {
                    // For any other gender the border is white, and the medal shows when the user
                    // is certified, whether or not they are online.
                    civAvatar.borderColor = Color.parseColor("#ffffff")
                    if (userState.isOfficialCertified()) {
                        rightView.setImageResource(R.drawable.icon_verify_medal)
                        rightView.visibility = View.VISIBLE
                    }
                }
            }
        }

        override fun updateTabStatus(tab: View, percent: Float, status: CSlidingTabStatus) {
            // A tab counts as selected from 0.5 up, so a half-way swipe already swaps in the
            // selected background and hides its red dot. Below 0.5 the background image is
            // cleared.
            if (percent >= 0.5) {
                (tab.findViewById<ImageView>(R.id.iv_selected_bg)!!).setImageResource(R.drawable.bg_team_audio_bottom_chat_select)
                val redDot = tab.findViewById<CCRedDotView>(R.id.red_dot)
                if (redDot != null) {
                    redDot.visibility = View.GONE
                }
            } else {
                val ivSelectedBg = tab.findViewById<ImageView>(R.id.iv_selected_bg)!!
                ivSelectedBg.setImageBitmap(null)
            }
        }
    }
}
