/*
 * Shows a refreshable list that mixes recommended friends, players' demand cards and
 * system-recommended demands. Cards and system demands come from TCP requests (sid 60, cids 702
 * and 611), and friends come from an Rx recommend call. A refresh clears the list, then requests
 * friends and the first card page. Load-more fetches further card pages while loadedCount is below
 * totalCount, and after that it fetches demand pages. A floating card button shrinks while the
 * list is dragged and grows back at the top, and tapping it opens a tag dialog. EventBus events
 * remove rows, trigger refreshes and handle seek-friend replies.
 */
package com.netease.cc.main.zenrator

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.binding.ZenraTorActivityBinding
import app.zenrator.adapter.FindPlayerAdapter
import app.pair.IntPair
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import ui.intToPx
import app.util6.CollectionUtils
import app.util6.ResHelper
import com.netease.cc.arch.ViHostActivity
import com.netease.cc.common.tcp.event.SID11Event
import com.netease.cc.common.tcp.event.SID60Event
import com.netease.cc.main.R
import com.netease.cc.main.zenrator.model.DemandInfo
import com.netease.cc.main.follow.FollowRecommend
import com.netease.cc.main.funtcion.exposure.game.GameExposureManager
import com.netease.cc.main.funtcion.exposure.game.observer.ZenraTorListExposureObserver
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import lorleno.follow.LorleNoFollowManager
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import dialog.DialogHelper
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import os.ChatTcpSender
import transition.listeners.NoOpTransitionListener

private const val PAGE_SIZE = 20
private const val TAG = "ZenraTorDialogFragment"

class ZenraTorActivity : ViHostActivity<ZenraTorActivityBinding>() {
    /**
     * Last demand page requested (cid 611). It is pre-incremented, so the first request after a
     * refresh asks for page 1.
     */
    private var page = 0
    /**
     * Sum of card-response model counts, title row included. For example, a reload with 20 cards
     * adds 21.
     */
    private var loadedCount = 0
    /**
     * Taken from the "total" field of each card response. If the field is missing, optInt makes it
     * 0.
     */
    private var totalCount = 0
    /**
     * Card page number (cid 702). It is 1 on reload and goes up by one on each load-more.
     */
    private var currentPage = 1
    /**
     * Starts true, so the first collapse runs its animation and the first expand is a no-op.
     */
    private var cardExpanded = true

    /**
     * The one adapter shared by every loader and the scroll and event handlers. Rows are appended,
     * inserted at index 0 or removed by position.
     */
    private var adapter = FindPlayerAdapter(arrayListOf())
    private var exposureObserver: ZenraTorListExposureObserver? = null

    override fun getLayoutId() = R.layout.activity_find_lordanor

    /**
     * Balances the EventBus registration made in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * Animates lordanorFrame between two widths with ChangeBounds and does nothing if the card is
     * already in the requested state. Expanding anchors the frame to the parent start and swaps
     * the background at once. Collapsing clears that anchor and swaps the background only when the
     * transition ends or is cancelled. That listener then removes itself, so it fires once per
     * collapse.
     */
    private fun setButtonExpanded(expand: Boolean) {
        if (expand) {
            if (!cardExpanded) {
                TransitionManager.beginDelayedTransition(
                    binding.lordanorFrame, ChangeBounds()
                )
                binding.lordanorFrame.layoutParams = (binding.lordanorFrame.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ResHelper.getDimensionPixelSize2(R.dimen.find_teammate_button_expand_width)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }
                binding.lordanorFrame.setBackgroundResource(R.drawable.img_public_teammate_card)
            }
        } else {
            if (cardExpanded) {
                val bounds = ChangeBounds()
                val transition = object : NoOpTransitionListener() {
                    override fun onTransitionEnd(transition: Transition) {
                        binding.lordanorFrame.setBackgroundResource(R.drawable.btn_public_teammate_card)
                        bounds.removeListener(this)
                    }

                    override fun onTransitionCancel(transition: Transition) {
                        binding.lordanorFrame.setBackgroundResource(R.drawable.btn_public_teammate_card)
                        bounds.removeListener(this)
                    }
                }
                bounds.addListener(transition)
                TransitionManager.beginDelayedTransition(
                    binding.lordanorFrame, bounds
                )
                binding.lordanorFrame.layoutParams = (binding.lordanorFrame.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ResHelper.getDimensionPixelSize2(R.dimen.find_teammate_button_not_expand_width)
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }
        // The state is recorded even when no animation ran, which keeps later calls idempotent.
        cardExpanded = expand
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        EventBusRegisterUtil.register(this)

        // Tapping the image finishes the activity.
        binding.lordanorImage.setOnClickListener { onBackClicked(this, it) }

        binding.lordanorRefreshLayout.getRefreshView()?.apply {
            setHasFixedSize(true)
            adapter = this@ZenraTorActivity.adapter
            layoutManager = LinearLayoutManager(this@ZenraTorActivity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(ItemSpacingDecoration())

            // While dragging with any vertical movement the card collapses. When scrolling stops,
            // it expands only if the list is at the top. Both checks are skipped for an empty list
            // or while a refresh is running.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Remembers the latest scroll state so onScrolled can tell a user drag from a
                // fling or a programmatic scroll.
                private var scrollState = RecyclerView.SCROLL_STATE_IDLE
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrollState = newState
                    if (!CollectionUtils.isNullOrEmpty(this@ZenraTorActivity.adapter.items)) {
                        if (!binding.lordanorRefreshLayout.isRefreshing) {
                            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                // canScrollVertically(-1) is true when content lies above, that is
                                // when the list is not at its top.
                                if (recyclerView.canScrollVertically(-1)) {
                                    setButtonExpanded(false)
                                } else {
                                    setButtonExpanded(true)
                                }
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!CollectionUtils.isNullOrEmpty(this@ZenraTorActivity.adapter.items)) {
                        if (!binding.lordanorRefreshLayout.isRefreshing) {
                            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && dy != 0) {
                                setButtonExpanded(false)
                            }
                        }
                    }
                }
            })

        }
        // Load-more and auto load-more start enabled. A short demand page can later turn auto
        // load-more off.
        binding.lordanorRefreshLayout.setEnableLoadMore(true)
        binding.lordanorRefreshLayout.setEnableAutoLoadMore(true)
        binding.lordanorRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Demand pages are requested once loadedCount >= totalCount; otherwise the next
                // card page is requested.
                if (loadedCount >= totalCount) {
                    loadDemandPage()
                } else {
                    loadLordanorCards(false)
                }
            }

            // Clears the counters and rows before the two requests. Friend rows are inserted at
            // index 0, so they end up above the cards whichever response arrives first.
            // currentPage is reset by loadLordanorCards(true).
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 0
                loadedCount = 0
                adapter.setDataList(arrayListOf(), true)
                loadFriendRecommend()
                loadLordanorCards(true)
                // Turns load-more back on, because the previous session may have disabled auto
                // load-more.
                binding.lordanorRefreshLayout.setEnableLoadMore(true)
                binding.lordanorRefreshLayout.setEnableAutoLoadMore(true)
            }
        })
        // Fires onRefresh, which performs the first load.
        binding.lordanorRefreshLayout.autoRefresh()

        // The observer follows the activity lifecycle. It is kept in a field so refreshExposure
        // can reach its handler after cards reload.
        val observer = ZenraTorListExposureObserver(binding.lordanorRefreshLayout.getRefreshView())
        lifecycle.addObserver(observer)
        exposureObserver = observer

        binding.lordanorFrame.setOnClickListener(onCardClickListener)
    }

    /**
     * The first value is a row index to remove; -1 or less is ignored. When the second value is 3
     * (VIEW_TYPE_FRIEND) and no friend rows remain, index 0 is also removed, which is where
     * loadFriendRecommend inserts the friend title. For example, removing the last friend leaves
     * that title alone at index 0, and it is then dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntPair) {
        if (event.getFirst() > -1) {
            adapter.removeAt(event.getFirst())
            if (event.getSecond() == 3) {
                var found = false
                adapter.items.forEach {
                    if (it.viewType == 3) {
                        found = true
                    }
                }

                if (!found) {
                    adapter.removeAt(0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID60Event) {
        // A successful cid 701 reply repeats the autoRefresh() call made at startup.
        if (event.cid == 701) {
            if (event.isSuccessful) {
                binding.lordanorRefreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Replies with cid 25 or 3 are handled; all other cids are ignored. A non-zero "result" shows
     * the "reason" text as a toast when it is non-empty. The return inside the inline apply exits
     * onEvent, so no success handling runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID11Event) {
        when (event.cid) {
            25, 3 -> {
                event.mData.mJsonData?.apply {
                    if (optInt("result") != 0) {
                        val reason = optString("reason").takeIf { StringUtils.isNotEmpty(it) }
                        reason?.apply {
                            ToastUtil.showToast(this@ZenraTorActivity, reason, 0)
                        }
                        return
                    }

                    handleSeekFriendResult(event)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only a successful cid 25 reply forwards its success data to ChatTcpSender, tagged
     * "seek_friend". A successful cid 3 reply does nothing more.
     */
    private fun handleSeekFriendResult(event: SID11Event) {
        if (event.cid == 25) {
            val data = event.optSuccData()
            ChatTcpSender.sendChatSource(data, "seek_friend")
        }
    }

    /**
     * Builds a title row followed by one friend row per recommendation and inserts them at index
     * 0, above any cards already shown. An empty list inserts nothing, not even the title. The
     * refresh spinner is finished either way.
     */
    private fun loadFriendRecommend() {
        LorleNoFollowManager.fetchRecommendList().compose(
            RxTransformers.getIoMainTransformer()
        ).compose(bindToEnd2()).subscribe(object : NoErrorConsumer<java.util.ArrayList<FollowRecommend>>() {
            override fun onNext(recommendList: java.util.ArrayList<FollowRecommend>) {
                val friends = arrayListOf<FindPlayerModel>()
                if (recommendList.isNotEmpty()) {
                    friends.add(FindPlayerModel(FindPlayerModel.VIEW_TYPE_TITLE).apply { title = "好友推荐" })
                }
                for (item in recommendList) {
                    friends.add(FindPlayerModel(FindPlayerModel.VIEW_TYPE_FRIEND).apply {
                        friendItem = item
                    })
                }
                adapter.insertDataList(friends, 0, true)
                updateEmptyState()
                binding.lordanorRefreshLayout.finishRefresh()
            }
        })
    }

    /**
     * Requests the next system-recommendation page and appends the rows. It finishes both the
     * refresh and the load-more indicators, since either one may have started the request.
     */
    private fun loadDemandPage() {
        val params = HashMap<Any, Any>()
        params["page"] = ++page
        params["size"] = PAGE_SIZE
        TcpRxHelper.requestWithFlag(
            60, 611, true, params
        ).map {
            parseSystemRecommendations(it)
        }.compose(
            RxTransformers.getIoMainTransformer()
        ).compose(bindToEnd2()).subscribe(object : NoErrorConsumer<ArrayList<FindPlayerModel>>() {
            override fun onNext(models: ArrayList<FindPlayerModel>) {
                adapter.addDataList(models, true)
                updateEmptyState()
                binding.lordanorRefreshLayout.finishRefresh()
                binding.lordanorRefreshLayout.finishLoadMore()
                // A page shorter than PAGE_SIZE calls setEnableAutoLoadMore(false), reversing the true set on
                // refresh.
                if (models.size < PAGE_SIZE) binding.lordanorRefreshLayout.setEnableAutoLoadMore(false)
            }
        })
    }

    /**
     * Requests a card page. On reload the rows are appended after a refresh has already cleared
     * the list, and exposure tracking is reloaded 200 ms later. On load-more the indicator is
     * finished before the rows are appended.
     */
    private fun loadLordanorCards(reload: Boolean) {
        currentPage = if (reload) 1 else ++currentPage
        val params = HashMap<Any, Any>()
        params["page"] = currentPage
        params["size"] = PAGE_SIZE
        TcpRxHelper.requestWithFlag(
            60, 702, true, params
        ).map {
            parseCards(this, reload, it)
        }.compose(RxTransformers.getIoMainTransformer()).compose(bindToEnd2()).subscribe(object : NoErrorConsumer<ArrayList<FindPlayerModel>>() {
            override fun onNext(models: ArrayList<FindPlayerModel>) {
                // The count includes the title row added on reload, and it is compared with
                // totalCount in onLoadMore.
                loadedCount += models.size
                if (reload) {
                    adapter.addDataList(models, true)
                    RxUtils.runDelayedOnMainBound(this@ZenraTorActivity, java.lang.Runnable { refreshExposure(this@ZenraTorActivity) }, 200)
                } else {
                    binding.lordanorRefreshLayout.finishLoadMore()
                    adapter.addDataList(models, true)
                }
                updateEmptyState()
                binding.lordanorRefreshLayout.finishRefresh()
            }

            // Does nothing unless the observer exists and its handler is a GameExposureManager.
            private fun refreshExposure(ac: ZenraTorActivity) {
                (ac.exposureObserver?.handler as? GameExposureManager)?.reloadAdapter()
            }
        })
    }

    /**
     * lordanorList is shown only when the adapter has no rows. Otherwise the refresh layout
     * holding the list is shown.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount > 0) {
            binding.lordanorList.visibility = View.GONE
            binding.lordanorRefreshLayout.visibility = View.VISIBLE
        } else {
            binding.lordanorList.visibility = View.VISIBLE
            binding.lordanorRefreshLayout.visibility = View.GONE
        }
    }

    private val onCardClickListener = View.OnClickListener { showTagDialog(it) }

    /**
     * Static helpers that parse responses into rows and handle clicks. They reach activity state
     * only through the ac parameter.
     */
    companion object {
        @JvmStatic
        private fun parseSystemRecommendations(json: JSONObject): ArrayList<FindPlayerModel> {
            val arrayList = arrayListOf<FindPlayerModel>()
            val jsonData = json.optJSONObject("data")
            jsonData?.let {
                val jsonArray = it.optJSONArray("friends")
                jsonArray?.let { data ->
                    JsonModel.parseArray(data, DemandInfo::class.java)?.apply {
                        forEach {
                            it.isSystemRec = true
                        }
                        forEach {
                            arrayList.add(FindPlayerModel(FindPlayerModel.VIEW_TYPE_DEMAND).apply {
                                demandInfo = it
                            })
                        }
                    }
                }
            }

            return arrayList
        }

        /**
         * Stores data.total in ac.totalCount, then wraps each parsed card in a demand row. On
         * reload a title row goes first, but only when the cards array parses. A missing data
         * object leaves totalCount unchanged and returns no rows.
         */
        private fun parseCards(ac: ZenraTorActivity, reload: Boolean, json: JSONObject): ArrayList<FindPlayerModel> {
            val arrayList = arrayListOf<FindPlayerModel>()
            val jsonData = json.optJSONObject("data")
            jsonData?.let {
                ac.totalCount = it.optInt("total")
                val cards = it.optJSONArray("cards")
                cards?.let { data ->
                    JsonModel.parseArray(data, DemandInfo::class.java)?.apply {
                        if (reload) {
                            arrayList.add(FindPlayerModel(FindPlayerModel.VIEW_TYPE_TITLE).apply {
                                title = "他们正在找玩伴"
                            })
                        }
                        forEach {
                            arrayList.add(FindPlayerModel(FindPlayerModel.VIEW_TYPE_DEMAND).apply {
                                demandInfo = it
                            })
                        }
                    }
                }
            }

            if (ac.totalCount >= ac.loadedCount) {
                ac.loadDemandPage()
            }

            return arrayList
        }

        /**
         * The dialog is shown on whatever activity is on top, not on the clicked view's context.
         * Nothing happens unless that activity is a FragmentActivity.
         */
        private fun showTagDialog(view: View) {
            if (AppContext2.getTopActivity() is FragmentActivity) {
                val at = AppContext2.getTopActivity() as FragmentActivity
                DialogHelper.showDialog(at, FindTeammateTagDialogFragment())
            }
        }

        @JvmStatic
        private fun onBackClicked(ac: ZenraTorActivity, view: View) {
            ac.finish()
        }
    }

    /**
     * Spacing per row type: title rows get 5.intToPx() above them, demand rows get 11.intToPx() on
     * each side and 10.intToPx() above and below, and all other rows get none.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            // A view with no adapter position (-1) is skipped, so its outRect is left as passed
            // in.
            if (position > -1) {
                val viewType = parent.adapter?.getItemViewType(position)
                when (viewType) {
                    FindPlayerModel.VIEW_TYPE_TITLE -> {
                        outRect.set(0, 5.intToPx(), 0, 0)
                    }
                    FindPlayerModel.VIEW_TYPE_DEMAND -> {
                        outRect.set(11.intToPx(), 10.intToPx(), 11.intToPx(), 10.intToPx())
                    }
                    else -> {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        }
    }
}
