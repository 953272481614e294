/*
 * Drives the accompany training screen's refreshable list from a view model obtained through
 * accompanyVModelProvider. onBindingCreated wires the RecyclerView and its refresh and load-more
 * listener. It also adds LiveData observers that push items into accompanyAdapter, end the refresh
 * spinner and show or hide the error text. User input comes back through the tab strip callbacks,
 * the filter dialog's map callback and StateHolder events on the event bus, and each is forwarded
 * to the view model or opens a dialog or page. A TabTapTapEvent for index 1 scrolls to the top and
 * refreshes again.
 */
package com.netease.cc.main.accompany.core

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.D2ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.accompany2.AccompanyFilterBarDelegate
import app.accompany2.MapListener
import app.accompany.AccompanyTabsDelegate
import accompany3.AccompanyPageAdapter
import app.binding.AccompanyTrainingActivityBinding
import app.common.PhoneBindChecker
import app.component.ServiceRegistry
import app.services.IxtaRiaService2
import app.state.StateHolder
import app.ui.common.AppContext2
import app.util6.CollectionUtils
import com.netease.cc.arch.LifeEventBus
import com.netease.cc.arch.ViController
import com.netease.cc.dagger.scope.ActivityScope
import com.netease.cc.even.TabTapTapEvent
import com.netease.cc.library.chat.FriendUtil
import com.netease.cc.live.fragment.game.AllSubGameListDialogFragment
import com.netease.cc.main.R
import com.netease.cc.main.accompany.AccompanyTrainingActivity
import com.netease.cc.main.accompany.filter.AccompanyFilterDialogFragment
import com.netease.cc.main.accompany.model.AccompanyPageItem
import com.netease.cc.main.accompany.model.AccompanyPlayerModel
import com.netease.cc.main.accompany.player.AccompanyPlayerVHAdapter
import com.netease.cc.main.funtcion.exposure.game.observer.AccompanyPlayerListExposureObserver
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView
import listener.TabSelectable
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import dialog.DialogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject
import login.tcp2.Router
import hallsbar.AccompanyHallsBarAdapter
import accompany.AccompanyEmptyDelegate
import java.util.HashMap

/**
 * One instance per activity scope. Bus subscriptions start only in onBindingCreated, so the event
 * handlers that touch binding run after the binding exists.
 */
@ActivityScope
class ListViController @Inject constructor(host: AccompanyTrainingActivity) :
    ViController<AccompanyTrainingActivityBinding, AccompanyTrainingActivity>(host),
    PlayPageSubTabStripView.SubTabChangeListener, MapListener {

    companion object {
        const val LADDER_PLAYER_DIALOG_TAG = "LadderPlayerDialogFragment"
    }


    /**
     * Every use calls get() on this provider instead of keeping the view model in a field.
     */
    @Inject
    lateinit var accompanyVModelProvider: D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>

    @Inject
    lateinit var accompanyAdapter: AccompanyPageAdapter

    @Inject
    lateinit var tabsVHAdapter: AccompanyTabsDelegate

    @Inject
    lateinit var accompanyHallsBarAdapter: AccompanyHallsBarAdapter

    @Inject
    lateinit var accompanyPageFilterBarAdapter: AccompanyFilterBarDelegate

    @Inject
    lateinit var accompanyPlayerVHAdapter: AccompanyPlayerVHAdapter

    @Inject
    lateinit var accompanyPlayerEmptyAdapter: AccompanyEmptyDelegate

    /**
     * Stays null until onBindingCreated creates it, so a tab selected before then skips the reset
     * in onTabSelected.
     */
    private var playerListExposureObserver: AccompanyPlayerListExposureObserver? = null

    /**
     * The model is converted before the phone check, but nothing is opened unless checkPhoneBound
     * returns true.
     */
    private fun openAnchorSkillInfo(item: AccompanyPlayerModel) {
        val ixtaRiaAnchorSkillInfo = item.parseToIxtaRiaAnchorSkillInfo()
        if (!PhoneBindChecker.checkPhoneBound()) {
            return
        }
        // Both lookups use the anchor uid as a string, and a non-null result counts as a match.
        val isMyFriend = FriendUtil.getFriendByUid(ixtaRiaAnchorSkillInfo.anchorInfo.uid.toString()) != null
        val isMyBlack = FriendUtil.getBlackByUid(ixtaRiaAnchorSkillInfo.anchorInfo.uid.toString()) != null
        // Anchors who are friends or on the black list go to the chat page with the skill info
        // attached. All other anchors get the skill info from IxtaRiaService2.
        if (isMyFriend || isMyBlack) {
            Router.createForClassName(host, "friendchat")
                .putSerializable("accompany_info", ixtaRiaAnchorSkillInfo)
                .putString("chat_from", "from_accompany_page")
                .putString("uid", ixtaRiaAnchorSkillInfo.anchorInfo.uid.toString())
                .start()
        } else {
            // If no IxtaRiaService2 is registered, the safe call does nothing and the click has
            // no effect.
            ServiceRegistry.getService(IxtaRiaService2::class.java)?.showSkillInfo(host, "from_accompany_page", ixtaRiaAnchorSkillInfo)
        }
    }

    /**
     * Registers this controller as the tab strip listener, so onTabSelected and onExpandClick
     * arrive here.
     */
    private fun initRefreshView() {
        //tabs
        tabsVHAdapter.tabStripListener = this
        //list view
        val list = binding.refreshList.getRefreshView()
        if (list != null) {
            // The layout manager takes the current top activity as its context, not the host.
            list.layoutManager = LinearLayoutManager(AppContext2.getTopActivity(), LinearLayoutManager.VERTICAL, false)
            list.adapter = accompanyAdapter
            // With no item animator, updates from submitList are applied without change
            // animations.
            list.itemAnimator = null
        }
        binding.refreshList.setEnableLoadMore(true)
        binding.refreshList.setEnableAutoLoadMore(true)
        binding.refreshList.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more asks only for more players, while pull-to-refresh starts over from the tab
            // request.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                accompanyVModelProvider.get().loadMorePlayers()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                accompanyVModelProvider.get().requestTabs()
                // Hides the error text that the errorLiveData observer shows on failure.
                binding.tvError.visibility = View.GONE
            }
        })
    }

    /**
     * Opens the all-tabs dialog only when a top activity exists and the tab list is non-empty. The
     * current tabIndex and the tapped index are passed in, and the chosen tab goes back through
     * tabSelectable.
     */
    override fun onExpandClick(tabSelectable: TabSelectable?, index: Int) {
        val bizVModel = accompanyVModelProvider.get()
        val activity = AppContext2.getTopActivity()
        if (activity != null && CollectionUtils.isNotEmpty(bizVModel.tabsLiveData.items)) {
            // The top activity is cast to FragmentActivity to reach its fragment manager.
            DialogHelper.showDialogFragment(
                activity, (activity as FragmentActivity).supportFragmentManager,
                AllSubGameListDialogFragment.newInstance(
                    AccompanyPageItem.toTabModels(bizVModel.tabsLiveData.items),
                    bizVModel.tabIndex, index, false
                ).also {
                    it.setCallback(tabSelectable)
                })
        }
    }

    override fun onTabSelected(index: Int) {
        accompanyVModelProvider.get().selectTab(index)
        // Both exposure handlers are reset so tracking starts over for the newly selected tab's
        // items.
        playerListExposureObserver?.handler?.reset()
        host.accompanyHallListExposureObserver?.handler?.reset()
    }

    /**
     * Receives the filter dialog's chosen options, because filterListener is set to this
     * controller when the dialog is built.
     */
    override fun onMapReceived(selectedOptions: HashMap<String, String>) {
        accompanyVModelProvider.get().updateOptions(selectedOptions)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(holder: StateHolder) {
        // Codes 1 to 3 are handled and any other code is ignored. Codes 2 and 3 expect data to be
        // an AccompanyPlayerModel.
        when (holder.code) {
            // filter button
            1 -> {
                // The dialog opens with the view model's current selections and filter info. Its
                // result returns through onMapReceived.
                AccompanyFilterDialogFragment.newInstance(
                    accompanyVModelProvider.get().getSelectedOptions(),
                    accompanyVModelProvider.get().currentFilterInfo
                ).apply {
                    filterListener = this@ListViController
                }.also {
                    DialogHelper.showDialogFragment(
                        host,
                        host.supportFragmentManager,
                        it
                    )
                }
            }

            // anchor skill info
            2 -> {
                openAnchorSkillInfo(holder.data as AccompanyPlayerModel)
            }

            // anchor play hall info page
            3 -> {
                // anchor_uid comes from the model's uid and skill_uid from its gameType.
                Router.createForClassName(host, "IxtaRiaInfoActivity")
                    .putInt("anchor_uid", (holder.data as AccompanyPlayerModel).uid)
                    .putInt("skill_uid", (holder.data as AccompanyPlayerModel).gameType)
                    .start()
            }
        }
    }

    override fun onBindingCreated(binding: AccompanyTrainingActivityBinding) {
        // super runs first so binding is set before anything below reads it.
        super.onBindingCreated(binding)
        LifeEventBus.bindToLifecycle(this)
        // 拉取数据
        initRefreshView()
        binding.refreshList.autoRefresh()
        accompanyVModelProvider.get().requestFilterConfig()

        // When new items arrive during a refresh, the spinner is stopped before the list is
        // submitted.
        accompanyVModelProvider.get().listItemsLiveData.observe(this){
            if (binding.refreshList.isRefreshing) {
                binding.refreshList.finishRefresh()
            }
            accompanyAdapter.submitList(it)
        }
        // Auto load-more gets the inverse of the empty flag; load-more stays enabled in both cases.
        accompanyVModelProvider.get().emptyLiveData.observe(this){
            if(it){
                binding.refreshList.setEnableAutoLoadMore(false)
            }else{
                binding.refreshList.setEnableAutoLoadMore(true)
            }
            binding.refreshList.setEnableLoadMore(true)
        }
        // When the view model reports the hall entry removed, the host drops its hall exposure
        // observer.
        accompanyVModelProvider.get().hallRemovedLiveData.observe(this){
            host.removeAccompanyHallExposureObserver()
        }
        // A failure also stops the refresh spinner so it does not keep spinning, then shows the
        // error text until the next pull-to-refresh hides it.
        accompanyVModelProvider.get().errorLiveData.observe(this){
            if (binding.refreshList.isRefreshing) {
                binding.refreshList.finishRefresh()
            }
            binding.tvError.visibility = View.VISIBLE
        }
        // The player and hall adapters get the view model and the host after the observers above
        // are registered.
        accompanyPlayerVHAdapter.observeViewModel(host)
        accompanyHallsBarAdapter.setViewModel(accompanyVModelProvider.get())
        accompanyHallsBarAdapter.setHost(host)
        accompanyPlayerVHAdapter.accompanyViewModel = accompanyVModelProvider.get()
        // The observer is added to the lifecycle and kept in playerListExposureObserver so
        // onTabSelected can reset it.
        AccompanyPlayerListExposureObserver(binding.refreshList.getRefreshView(), accompanyVModelProvider.get()).also {
            lifecycle.addObserver(it)
            playerListExposureObserver = it
        }
        binding.rootLayout.setBackgroundResource(R.drawable.bg_main_page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabTapTapEvent) {
        // Only taps for index 1 are handled.
        if (event.tabIndex != 1) {
            return
        }

        // When no refresh is running, the list scrolls to the top and repeats the same load-more and auto-refresh
        // calls used at setup.
        if (!binding.refreshList.isRefreshing) {
            // The refresh view is asserted non-null here, unlike the null check in
            // initRefreshView.
            binding.refreshList.getRefreshView()!!.scrollToPosition(0)
            // Load-more is set again because the emptyLiveData observer may have turned auto
            // load-more off.
            binding.refreshList.setEnableLoadMore(true)
            binding.refreshList.setEnableAutoLoadMore(true)
            binding.refreshList.autoRefresh()
        }
    }
}
