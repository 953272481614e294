/*
 * Shows one pay or recharge history list inside a refresh layout and switches between the list, an
 * empty view and a load-failure view. The page type comes from the ARG_IS_PAY_PAGE argument read
 * in onCreate. onViewCreated then wires up the views and starts the controller, which must be
 * built after the view exists. Pull-down, pull-up and taps on the failure view go to
 * PayDetailController, which calls back into updateLoadMoreState, showEmptyState, showLoadError,
 * replaceData and appendData. Each show helper makes one of the three views visible and hides the
 * other two.
 */
package com.netease.cc.pay.history.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.pay.databinding.FragmentListDetailPayBinding
import app.util6.ResHelper
import com.netease.cc.common.log.Logger
import com.netease.cc.pay.R
import com.netease.cc.rx.BaseRxFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import payhistory.PayHistoryAdapter
import viewutil.ViewVisibilityUtils

class PayListFragment : BaseRxFragment(), OnRefreshLoadMoreListener {

    companion object {
        val TAG = PayListFragment::class.java.simpleName
        const val ARG_IS_PAY_PAGE = "isPayPage"

        @JvmStatic
        fun newInstance(isPayPage: Boolean): PayListFragment {
            val fragment = PayListFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_PAY_PAGE, isPayPage)
            fragment.arguments = args
            return fragment
        }
    }

    private var payPage = false
    /**
     * The lazy controller is normally first touched in initPageData during onViewCreated, which
     * meets its need for an existing view.
     */
    private val detailController by lazy {
        PayDetailController(this)
    }
    private lateinit var binding: FragmentListDetailPayBinding


    private val detailAdapter by lazy {
        PayHistoryAdapter()
    }

    private fun initViews() {
        // Load-more stays off until a page reports more data through updateLoadMoreState.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)

        // If the layout gives no inner list view, no adapter is attached and results are never
        // displayed.
        binding.refreshLayout.getRefreshView()?.let {
            it.layoutManager = LinearLayoutManager(this.activity)
            it.adapter = detailAdapter
        }

        // This retries the last requested page and switches back to the list right away, so the
        // failure view is hidden while the reload runs.
        binding.loadFailView.setOnClickListener {
            getPayDetailController().reloadCurrentPage()
            showListView()
        }

        // The empty text is chosen once here, so payPage must already be set, which onCreate does.
        binding.emptyText.text = if (payPage)
            ResHelper.getFormattedString(R.string.no_pay_history)
        else
            ResHelper.getFormattedString(R.string.no_recharge_history)

    }

    private fun getPayDetailController(): PayDetailController {
        return detailController
    }

    private fun getPayDetailAdapter(): PayHistoryAdapter {
        return detailAdapter
    }

    private fun initPageData() {
        val payDetailController = getPayDetailController()
        payDetailController.initData(payPage)
    }

    fun isPayPage(): Boolean {
        return payPage
    }

    /**
     * Changing the type after onViewCreated leaves the empty text set for the old type.
     */
    fun setPayPage(payPage: Boolean) {
        this.payPage = payPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the page defaults to false, which makes it a recharge list.
        payPage = arguments?.getBoolean(ARG_IS_PAY_PAGE) ?: false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_detail_pay, container, false)
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending response from calling back into this fragment after it
        // is destroyed.
        getPayDetailController().cancelRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initPageData()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Logger.debug(TAG, "onPullUpToRefresh")
        getPayDetailController().loadNextPage()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        Logger.debug(TAG, "onPullDownToRefresh")
        getPayDetailController().loadFirstPage()
    }

    private fun finishRefreshing() {
        // Ends whichever pull-down or pull-up animation is running once a load finishes.
        binding.refreshLayout.closeHeaderOrFooter()
    }

    /**
     * Refresh always stays enabled after a successful page; only load-more follows hasMore.
     */
    fun updateLoadMoreState(hasMore: Boolean) {
        finishRefreshing()
        showListView()
        if (hasMore) {
            binding.refreshLayout.setEnableLoadMore(true)
            binding.refreshLayout.setEnableRefresh(true)
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
            binding.refreshLayout.setEnableRefresh(true)
        }
    }


    /**
     * Clearing the layout's no-more-data state lets a new date range page again from the start.
     */
    fun onDateRefresh() {
        showListView()
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.resetNoMoreData()
    }

    /**
     * Both gestures are disabled here, so only a new date selection, through onDateRefresh,
     * re-enables refresh and reloads.
     */
    fun showEmptyState() {
        finishRefreshing()
        showEmptyView()   //显示无数据布局
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(false)
    }


    fun showLoadError() {
        finishRefreshing()
        showLoadFailView()
    }

    /**
     * Used for page 1, which replaces whatever the adapter held.
     */
    fun replaceData(historyList: List<PayDetailInfo.PageData.History>) {
        getPayDetailAdapter().setData(historyList)
    }

    /**
     * Used for pages after the first, which extend the current list.
     */
    fun appendData(historyList: List<PayDetailInfo.PageData.History>) {
        getPayDetailAdapter().addData(historyList)
    }

    private fun showListView() {
        ViewVisibilityUtils.setVisible(binding.refreshLayout, true)
        ViewVisibilityUtils.setVisible(binding.emptyView, false)
        ViewVisibilityUtils.setVisible(binding.loadFailView, false)
    }

    private fun showEmptyView() {
        ViewVisibilityUtils.setVisible(binding.emptyView, true)
        ViewVisibilityUtils.setVisible(binding.loadFailView, false)
        ViewVisibilityUtils.setVisible(binding.refreshLayout, false)
    }

    private fun showLoadFailView() {
        ViewVisibilityUtils.setVisible(binding.loadFailView, true)
        ViewVisibilityUtils.setVisible(binding.emptyView, false)
        ViewVisibilityUtils.setVisible(binding.refreshLayout, false)
    }

}
