/*
 * Shows the member list tab: a pull-to-refresh list backed by AudioHallMicStateEvent, plus a
 * bottom panel with the user's own member card or a login/join button. Data comes from an
 * AudioHallDateLinkEventHandler ViewModel scoped to the room interaction fragment, so it outlives
 * this view. Pull-down loads with false and pull-up with true. memberListLiveData delivers a
 * Triple that drives the adapter, the empty state and the allowed pull directions. ValueEvent
 * re-applies manager mode. EventBus registration spans onViewCreated to onDestroyView.
 */
package com.netease.cc.solnenia.controller.member

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.solnenia.R
import com.netease.cc.solnenia.manager.SolneNiaDataManager
import com.netease.cc.base.BaseBindingFragment
import com.netease.cc.common.config.UserConfig
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase
import app.component.ServiceRegistry
import solnenia.databinding2.FragmentHallMemberListBinding
import event.ValueEvent
import interaction.RoomInteractionHolder
import memberlist.AudioHallDateLinkEventHandler
import memberlist.AudioHallMicStateEvent
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util6.ResHelper
import room.controller.RoomPanelController
import app.services.AccountManager
import app.ui.common.StringUtils
import tcp.MemberIconResolver

class SolneNiaMemberFragment : BaseBindingFragment<FragmentHallMemberListBinding>(R.layout.fragment_hall_member_list) {

    /**
     * Stays null when no interaction fragment exists, in which case pulls and live data do
     * nothing.
     */
    private var viewModel: AudioHallDateLinkEventHandler? = null
    private var adapter: AudioHallMicStateEvent? = null
    /**
     * Skips forcing a refresh on the first memberLiveData emission; every later emission puts the
     * list back into refreshing.
     */
    private var firstLoad = true

    companion object {
        private const val LOGIN_REQUEST_CODE = 18220
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValueEvent) {
        // Manager or master both count as manager mode, matching the value the adapter was built
        // with.
        adapter?.setManagerMode(SolneNiaDataManager.INSTANCE.isManager || SolneNiaDataManager.INSTANCE.isMaster)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isManager = SolneNiaDataManager.INSTANCE.isManager || SolneNiaDataManager.INSTANCE.isMaster

        val recyclerView = binding.listMember.refreshableView
        adapter = AudioHallMicStateEvent(isManager, recyclerView)
        binding.layoutBottom.loginButton.setOnClickListener {
            // Logged out opens the login fragment; logged in calls updateCount(0, 18220, 1).
            if (!UserConfig.isTcpLogin()) {
                ServiceRegistry.getService(AccountManager::class.java)?.showRoomLoginFragment(activity, "")
            } else {
                ServiceRegistry.getService(RoomPanelController::class.java)?.updateCount(
                    0,
                    LOGIN_REQUEST_CODE,
                    1
                )
            }
        }

        binding.listMember.run {
            // Starts allowing only pull-down; updateMemberList widens this once data arrives.
            mode = PullToRefreshBase.Mode.PULL_FROM_START
            setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
                override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                    viewModel?.loadMembers(false)
                }

                override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                    viewModel?.loadMembers(true)
                }
            })
            refreshableView.run {
                layoutManager = LinearLayoutManager(activity)
                // The label is needed: inside refreshableView.run a bare adapter would refer to
                // the RecyclerView's own property.
                adapter = this@SolneNiaMemberFragment.adapter
            }
        }

        RoomInteractionHolder.getInstance().interaction?.fragment?.let { fragment ->
            viewModel = ViewModelProviders.of(fragment).get(AudioHallDateLinkEventHandler::class.java)
            viewModel?.memberLiveData?.observe(
                viewLifecycleOwner,
                Observer {
                    if (!firstLoad) {
                        binding.listMember.run {
                            mode = PullToRefreshBase.Mode.PULL_FROM_START
                            setRefreshing()
                        }
                    }
                    firstLoad = false
                }
            )
            viewModel?.selfInfoLiveData?.observe(
                viewLifecycleOwner,
                Observer {
                    bindSelfInfo(it)
                }
            )
            viewModel?.memberListLiveData?.observe(
                viewLifecycleOwner,
                Observer { vipList ->
                    updateMemberList(vipList)
                }
            )
        }

        // Puts the list into its refreshing state at start; onRefreshComplete in updateMemberList
        // ends it.
        binding.listMember.setRefreshing()
        // Registered last so ValueEvent always finds the adapter already built.
        EventBusRegisterUtil.register(this)
    }

    /**
     * Triple is (list, show-empty flag, flag passed to the adapter). (empty, true, any) shows the
     * no-data text; otherwise the list shows, with pull-down only when third is true and both
     * directions when false.
     */
    private fun updateMemberList(it: Triple<List<SolneNiaMemberListModel>, Boolean, Boolean>) {
        binding.listMember.onRefreshComplete()
        adapter?.submitList(it.first, it.third)
        if (it.first.isEmpty() && it.second) {
            binding.tvNoData.visibility = View.VISIBLE
            binding.listMember.visibility = View.GONE
        } else {
            binding.tvNoData.visibility = View.GONE
            binding.listMember.visibility = View.VISIBLE
            if (it.third) {
                binding.listMember.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_START)
            } else {
                binding.listMember.setModeOnPost(PullToRefreshBase.Mode.BOTH)
            }
        }
    }

    private fun bindSelfInfo(selfMemberInfo: SolneNiaMemberListModel?) {
        // The card shows only for a logged-in user whose level is at least 200; a null model or a
        // non-member shows the empty view.
        selfMemberInfo?.takeIf { it.isMember && UserConfig.isTcpLogin() }?.let {
            binding.layoutBottom.emptyView.visibility = View.GONE
            binding.layoutBottom.selfInfoView.visibility = View.VISIBLE
            binding.layoutBottom.seqText.text = it.seq.toString()
            ImgLoadUtils.displayWithSizeAndCallback(
                selfMemberInfo.url,
                binding.layoutBottom.avatarView,
                R.drawable.default_icon,
                R.drawable.default_icon,
                null
            )
            // Nickname cut by StringUtils.truncate with a limit of 8.
            binding.layoutBottom.nicknameText.text = StringUtils.truncate(selfMemberInfo.nickname, 8)
            binding.layoutBottom.levelIcon.setImageResource(
                MemberIconResolver.getMemberIconRes(
                    selfMemberInfo.level,
                    selfMemberInfo.rank
                )
            )
            binding.layoutBottom.checkInText.text = ResHelper.getFormattedString(
                R.string.text_audio_hall_member_list_check_in,
                if (selfMemberInfo.checkInNum > 99) "99+"
                else selfMemberInfo.checkInNum
            )
            binding.layoutBottom.expText.text = selfMemberInfo.exp.toString()
        } ?: run {
            binding.layoutBottom.emptyView.visibility = View.VISIBLE
            binding.layoutBottom.selfInfoView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegisterUtil.unregister(this)
    }
}
