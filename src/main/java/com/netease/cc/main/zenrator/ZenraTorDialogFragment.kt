/*
 * Shows a bottom-anchored, full-screen dialog that lists playmates in pages of 12, with
 * pull-to-refresh and load-more. onViewCreated wires the adapter, the refresh listener and an
 * exposure observer, then starts an automatic refresh. Each refresh or load-more goes through
 * fetchPlaymates, which requests a start offset; showPlaymates then parses the response and either
 * replaces or appends the list. Event-bus handlers, registered in onViewCreated and unregistered
 * in onDestroyView, close the dialog on CcEvent type 72. They also react to SID11Event cid 25 or 3
 * by reporting a chat source or showing the server's failure reason.
 */
package com.netease.cc.main.zenrator

import adapter.FindPlaymateAdapter
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.arch.ViHostDialogFragment
import com.netease.cc.common.config.UserConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.SID11Event
import com.netease.cc.common.tcp.event.base.CcEvent
import app.util6.ResHelper
import app.config5.ApiUrls
import com.netease.cc.constants.ApiConstants
import com.netease.cc.main.R
import com.netease.cc.main.funtcion.exposure.game.observer.ZenraTorListExposureObserver
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.util.ToastUtil
import app.ui.common.DensityUtil
import com.netease.cc.utils.JsonModel
import app.ui.common.StringUtils
import databinding.FragmentZenraTorBinding
import app.net.request.GetRequestBuilder
import com.netease.cc.common.okhttp.HttpClient2
import dialog.BaseDialog
import os.ChatTcpSender
import ui.immersion.ImmersionHelper
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import com.netease.cc.rx2.transformer.RxTransformers
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import user.session.UserDataManager

class ZenraTorDialogFragment : ViHostDialogFragment<FragmentZenraTorBinding>() {

    companion object{

        private const val TAG = "ZenraTorDialogFragment"

        /**
         * 页面大小
         */
        private const val PAGE_SIZE = 12
    }


    /**
     * Start index of the most recently requested page; it is reset to 0 on refresh and moved up by
     * PAGE_SIZE before each load-more, giving 0, then 12, then 24.
     */
    private var pageOffset = 0

    private var exposureObserver: ZenraTorListExposureObserver? = null

    /**
     * Keeps the "new data" toast from showing on the first non-empty refresh; every later
     * non-empty refresh shows it.
     */
    private var isFirstLoad = true

    /**
     * Created once with an empty list; refresh replaces its contents and load-more appends to
     * them.
     */
    private val adapter = FindPlaymateAdapter(mutableListOf<LordanorItem.LordanorInfo>())

    override fun getLayoutId() = R.layout.fragment_find_lordanor

    /**
     * The dialog closes on an outside touch, sits at the bottom at match-parent size and uses a
     * transparent status bar; activity!! throws if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseDialog(activity!!, R.style.ZenraTorDialogStyle).apply {
            setCanceledOnTouchOutside(true)
            window?.attributes?.apply {
                gravity = Gravity.BOTTOM
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            ImmersionHelper.setDialogStatusBarColor(this, ResHelper.getColor2(R.color.transparent), true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)
        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        (binding.listLordanor.getRefreshView() as RecyclerView?)?.let {
            it.setHasFixedSize(true)
            it.adapter = adapter
            it.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            it.addItemDecoration(ItemSpacingDecoration())
        }
        binding.listLordanor.setEnableRefresh(true)
        binding.listLordanor.setLoadMoreEnabled(true)
        binding.listLordanor.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                fetchPlaymates(false)
            }

            // Load-more is turned back on here because an empty load-more page turns it off in
            // showPlaymates.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                fetchPlaymates(true)
                binding.listLordanor.setEnableRefresh(true)
                binding.listLordanor.setLoadMoreEnabled(true)
            }
        })
        // Called after the listener is set, so the initial load takes the same refresh path as a
        // manual pull.
        binding.listLordanor.autoRefresh()

        // The observer is tied to the fragment lifecycle; showPlaymates reloads its exposure
        // manager after each refresh.
        exposureObserver = ZenraTorListExposureObserver(binding.listLordanor.getRefreshView() as RecyclerView)
        exposureObserver?.let { lifecycle.addObserver(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so no handler reaches the binding after
        // the view is gone.
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * Delivered on the main thread. dismissAllowingStateLoss does not throw if state was
     * already saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CcEvent) {
        // Only type 72 is handled; every other CcEvent type is ignored.
        when (event.type) {
            72 -> {
                dismissAllowingStateLoss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SID11Event) {
        // Both cid values are handled here: on success only cid 25 reports anything, and on
        // failure either one can show a toast; events with no JSON are ignored.
        if (event.cid == 25 || event.cid == 3) {
            val jsonData = event.mData.mJsonData
            if (jsonData != null) {
                if (jsonData.optInt("result") == 0) {
                    reportSeekFriend(event)
                } else {
                    // The reason is kept only if it is non-empty and the fragment still has an
                    // activity.
                    val reason: String? = jsonData.optString("reason")?.let {
                        if (StringUtils.isNotEmpty(it) && activity != null) it else null
                    }
                    reason?.let {
                        ToastUtil.showToast(activity, it, 0)
                    }
                }
            }
        }
    }

    private fun fetchPlaymates(isRefresh: Boolean) {
        // When there is no TCP login, nothing is requested and pageOffset stays unchanged.
        if (!UserConfig.isTcpLogin()) {
            return
        }
        // The offset is updated before the response arrives, so after a refresh and two load-mores
        // the starts sent are 0, 12 and 24.
        pageOffset = if (isRefresh) 0 else pageOffset + PAGE_SIZE
        val params = HashMap<String, String>()
        params["uid"] = UserDataManager.getUidStr()
        params["start"] = pageOffset.toString()
        params["size"] = PAGE_SIZE.toString()
        (HttpClient2.get().url(ApiUrls.apiUrl(ApiConstants.FIND_PLAYMATES)) as GetRequestBuilder)
            .params(params)
            .build()
            .toObservable()
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe(object : NoErrorConsumer<JSONObject>() {
                override fun onNext(o: JSONObject) {
                    Logger.i(
                        TAG,
                        "cgi_find_playmates onResponse: %s",
                        o
                    )
                    // A non-OK code only finishes the indicator that matches the request and
                    // leaves the list as it is.
                    if ("OK" == o.optString("code")) {
                        o.optJSONObject("data")
                            ?.let { showPlaymates(it.optJSONArray("playmates"), isRefresh) }
                    } else if (isRefresh) {
                        binding.listLordanor.finishRefresh()
                    } else {
                        binding.listLordanor.finishLoadMore()
                    }
                }

                // A failed refresh swaps the list for the empty layout, while a failed load-more
                // only stops its indicator and keeps the rows already shown.
                override fun onError(e: Throwable) {
                    if (isRefresh) {
                        if (binding.listLordanor.isLoading()) {
                            binding.listLordanor.finishRefresh()
                        }
                        binding.layoutEmpty.visibility = View.VISIBLE
                        binding.listLordanor.visibility = View.GONE
                    } else {
                        if (binding.listLordanor.isLoading()) {
                            binding.listLordanor.finishLoadMore()
                        }
                    }
                }
            })
    }

    private fun showPlaymates(array: JSONArray?, isRefresh: Boolean) {
        // If parsing returns null, the whole update is skipped.
        val lordanorList = JsonModel.parseArray(array, LordanorItem.LordanorInfo::class.java)
        if (lordanorList != null) {
            if (isRefresh) {
                binding.listLordanor.finishRefresh()
                if (lordanorList.isEmpty()) {
                    // An empty refresh shows the empty layout, and the adapter keeps its earlier
                    // rows hidden.
                    binding.layoutEmpty.visibility = View.VISIBLE
                    binding.listLordanor.visibility = View.GONE
                } else {
                    if (!isFirstLoad) {
                        ToastUtil.showToast(activity, R.string.text_get_new_lordanor_data, 0)
                    }
                    isFirstLoad = false
                    adapter.setData(lordanorList, true)
                }

                // After 200 ms, and only while this fragment is bound, the exposure manager is
                // reloaded so it tracks the refreshed rows; this runs for empty results too.
                RxUtils.runDelayedOnMainBound(this, Runnable {
                    exposureObserver?.exposureManager?.reloadAdapter()
                }, 200)
            } else {
                binding.listLordanor.finishLoadMore()
                if (lordanorList.isEmpty()) {
                    // An empty page turns load-more off until the next refresh turns it back on.
                    binding.listLordanor.setLoadMoreEnabled(false)
                } else {
                    adapter.addData(lordanorList, true)
                }
            }
        }
    }


    private fun reportSeekFriend(event: SID11Event) {
        // Only cid 25 is sent as the "seek_friend" chat source; a successful cid 3 does nothing
        // more.
        if (event.cid == 25) {
            ChatTcpSender.sendChatSource(event.optSuccData(), "seek_friend")
        }
    }

    class ItemSpacingDecoration internal constructor() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each item, including the first, gets a 5 dp top gap and no other offset.
            outRect.set(0, DensityUtil.dpIntToPx(5), 0, 0)
        }
    }
}
