/*
 * Shows the room's audience in a pull-to-refresh list and acts as the AudienceView that
 * AudienceDataReqController reports into. onViewCreated binds the layout, attaches the adapter and
 * requests page 1. A pull-down resets to page 1, while a pull-up requests the page the controller
 * stored through setPage. Replies come back as replace, append, empty-state or count calls, and
 * onDestroy cancels any pending request. Tapping a row opens a user card, and tapping @ inserts
 * that user's nick into the current room's chat.
 */
package com.netease.cc.solnenia.plugin.audience

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audience.AudienceAdapter
import audience.AudienceView
import com.netease.cc.activity.channel.common.model.NickModel
import com.netease.cc.activity.channel.game.dialog.HoreStealthModeFrom
import com.netease.cc.solnenia.R
import com.netease.cc.common.log.Logger
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.services.global.GlobalService
import app.component.ServiceRegistry
import solnenia.databinding2.NobeLiveAudienceBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import channel.message.RoomListItem
import org.greenrobot.eventbus.EventBus
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.common.RoomManager

class LiveAudienceFragment : BaseRxFragment(R.layout.layout_nobe_live_audience), OnRefreshLoadMoreListener,
    AudienceView {

    companion object {

        private const val TAG = "LiveAudienceFragment"

        /**
         * First page; the controller treats a reply for this page as a full replacement of the
         * list.
         */
        const val INITIAL_PAGE = 1

        fun newInstance(): LiveAudienceFragment {
            val fragment = LiveAudienceFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onViewCreated; every view call uses safe calls, so calls made before that do nothing.
     */
    private var binding: NobeLiveAudienceBinding? = null

    /**
     * Created on first use; row taps go to openUserCard and @ taps go to insertNickIntoChat.
     */
    private val audienceAdapter: AudienceAdapter by lazy {
        AudienceAdapter().apply {
            setListener(object : AudienceAdapter.AudienceItemListener {
                override fun onItemClick(model: UserListItemModel) {
                    openUserCard(model)
                }

                override fun onAtItemClick(model: UserListItemModel) {
                    insertNickIntoChat(model)
                }
            })
        }
    }
    /**
     * Next page to request; reset to INITIAL_PAGE on refresh and advanced by setPage after each
     * reply.
     */
    private var page = INITIAL_PAGE
    /**
     * Created lazily with this fragment as its view, on the first request.
     */
    private val dataReqController by lazy { AudienceDataReqController(this) }

    override fun getAudienceList(): List<UserListItemModel>? {
        return audienceAdapter.getItems()
    }

    /**
     * Records the page to request next.
     */
    override fun setPage(page: Int) {
        this@LiveAudienceFragment.page = page
    }

    /**
     * Rows whose uid is already shown are dropped before adding.
     */
    override fun appendAudienceList(audienceList: List<UserListItemModel>) {
        Logger.debug(TAG, "addAudienceList: size=${audienceList.size}")
        audienceAdapter.addItems(filterNewAudience(audienceList))
    }

    override fun showNoMoreTip() {
        // The tip row passes through the same uid filter as real rows.
        appendAudienceList(listOf(UserListItemModel.createLastTipItem()))
    }

    /**
     * Uses the page stored by the last setPage, so it follows on from the previous reply.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Logger.debug(TAG, "onPullUpToRefresh")
        dataReqController.requestAudienceList(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        Logger.debug(TAG, "onPullDownToRefresh")
        // Resetting to page 1 makes the reply replace the list rather than append to it.
        page = INITIAL_PAGE
        dataReqController.requestAudienceList(page)
    }

    override fun replaceAudienceList(audienceList: List<UserListItemModel>) {
        Logger.debug(TAG, "updateAudienceList: size=${audienceList.size}")
        audienceAdapter.setItems(audienceList)
    }

    /**
     * Also undoes showEmptyState by hiding the empty view and showing the list again.
     */
    override fun finishLoading(enableLoadMore: Boolean) {
        binding?.audienceList?.resetNoMoreData()
        binding?.audienceList?.setEnableLoadMore(enableLoadMore)
        binding?.nobleListEmpty?.visibility = View.GONE
        binding?.audienceList?.visibility = View.VISIBLE
    }

    /**
     * Called on both completion and error, so the refresh and load-more indicators stop in either
     * case.
     */
    override fun hideLoading() {
        binding?.audienceList?.finishRefresh()
        binding?.audienceList?.finishLoadMore()
        binding?.audienceList?.resetNoMoreData()
    }

    /**
     * Published on the default EventBus as a RoomListItem built with createTypeEight.
     */
    override fun postAudienceCount(count: Int) {
        EventBus.getDefault().post(RoomListItem.createTypeEight(count))
    }

    override fun showEmptyState() {
        binding?.nobleListEmpty?.visibility = View.VISIBLE
        binding?.audienceList?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the request in flight so no reply reaches this fragment after it is destroyed.
        dataReqController.cancelRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = NobeLiveAudienceBinding.bind(view)
        initRecyclerView()
        requestFirstPage()
    }

    private fun initRecyclerView() {
        binding?.run {
            // Load-more starts off and cannot trigger automatically; finishLoading turns it on
            // once a page leaves more to fetch.
            audienceList.setEnableAutoLoadMore(false)
            audienceList.setEnableLoadMore(false)
            audienceList.setOnRefreshLoadMoreListener(this@LiveAudienceFragment)
        }

        binding?.audienceList?.let { refreshView ->
            (refreshView.getRefreshView() as RecyclerView?)?.let {
                it.layoutManager = LinearLayoutManager(activity)
                it.adapter = audienceAdapter
                it.setBackgroundResource(R.color.color_2d2d2d)
            }
        }
    }

    private fun requestFirstPage() {
        page = INITIAL_PAGE
        dataReqController.requestAudienceList(page)
    }

    private fun openUserCard(model: UserListItemModel) {
        Logger.info(TAG, "onClickItemView: model=$model")
        // Nothing happens if GlobalService is not registered.
        ServiceRegistry.getService(GlobalService::class.java)?.run {
            // Stealth users are passed to putExtra tagged NOBLE_LIST; others open through
            // openUrlInBrowser with their uid, but only while the fragment has an activity.
            if (model.isStealth()){
                putExtra(model.uid.toString(), HoreStealthModeFrom.NOBLE_LIST)
            } else{
                activity?.let { openUrlInBrowser(it, model.uid.toString()) }
            }
        }
    }

    private fun insertNickIntoChat(model: UserListItemModel) {
        Logger.info(TAG, "clickAtView: model=$model")
        // Acts only when a current room exists.
        RoomManager.getInstance().getCurrentRoom()?.run {
            val nickModel = NickModel().apply {
                nick = model.nickname
                uid = model.uid.toString()
                // A missing or non-numeric ccid becomes 0.
                ccid = model.ccid?.toIntOrNull() ?: 0
                source = 2
            }
            onNickSelected(nickModel)

            ServiceRegistry.getService(GlobalService::class.java)?.refreshPage()
        }
    }

    /**
     * Keeps only entries whose uid is not already shown (uid -1 never counts as shown).
     */
    private fun filterNewAudience(list: List<UserListItemModel>): List<UserListItemModel> {
        // Each incoming row is checked against every shown row, so the cost grows with both list
        // sizes.
        return audienceAdapter.getItems().run {
            list.filter { item ->
                this.none {
                        audience -> item.uid == audience.uid && item.uid != -1
                }
            }
        }
    }
}
