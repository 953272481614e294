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
import ja0.f_2
import ma0.h
import payhistory.PayHistoryAdapter
import viewutil.ViewVisibilityUtils

/**
 * One history list: pay records when payPage is true, recharge records when it is false.
 */
class PayListFragment : BaseRxFragment() ,h {

    companion object {
        val TAG = PayListFragment::class.java.simpleName
        const val ARG_IS_PAY_PAGE = "isPayPage"

        /**
         * The flag goes into arguments so it is restored when the system recreates the fragment;
         * onCreate reads it back.
         */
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
     * First touched in onViewCreated, so the controller is built after the view exists, as its
     * constructor needs.
     */
    private val payDetailController by lazy {
        PayDetailController(this)
    }
    private lateinit var binding: FragmentListDetailPayBinding


    private val payDetailAdapter by lazy {
        PayHistoryAdapter()
    }

    private fun initViews() {
        binding.rvRefresh.a(false)
        binding.rvRefresh.O(false)
        binding.rvRefresh.s(this)

        binding.rvRefresh.getRefreshView()?.let {
            it.layoutManager = LinearLayoutManager(this.activity)
            it.adapter = payDetailAdapter
        }

        // Retries the last requested page rather than the last loaded one, and shows the list
        // again before the response arrives.
        binding.llLoadFail.setOnClickListener {
            getPayDetailController().reloadCurrentPage()
            showListView()
        }

        binding.emptyText.text = if (payPage)
            ResHelper.getFormattedString(R.string.no_pay_history)
        else
            ResHelper.getFormattedString(R.string.no_recharge_history)

    }

    private fun getPayDetailController(): PayDetailController {
        return payDetailController
    }

    private fun getPayDetailAdapter(): PayHistoryAdapter {
        return payDetailAdapter
    }

    private fun initPageData() {
        val payDetailController = getPayDetailController()
        payDetailController.initData(payPage)
    }

    fun isPayPage(): Boolean {
        return payPage
    }

    fun setPayPage(payPage: Boolean) {
        this.payPage = payPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the page falls back to recharge history.
        payPage = arguments?.getBoolean(ARG_IS_PAY_PAGE) ?: false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_detail_pay, container, false)
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes any pending request so no response reaches a fragment that is being destroyed.
        getPayDetailController().cancelRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Must run after initViews, since the controller's callbacks write to binding and the
        // adapter.
        initPageData()

    }

    override fun d0(refreshLayout: f_2) {
        Logger.debug(TAG, "onPullUpToRefresh")
        getPayDetailController().loadNextPage()
    }


    override fun n1(refreshLayout: f_2) {
        Logger.debug(TAG, "onPullDownToRefresh")
        getPayDetailController().loadFirstPage()
    }

    private fun finishRefreshing() {
        binding.rvRefresh.I0()
    }

    /**
     * Called for every handled non-empty page, and for an empty page after the first, so it also
     * clears the empty or failure view.
     */
    fun updateLoadMoreState(hasMore: Boolean) {
        finishRefreshing()
        showListView()
        if (hasMore) {
            binding.rvRefresh.O(true)
            binding.rvRefresh.j0(true)
        } else {
            binding.rvRefresh.O(false)
            binding.rvRefresh.j0(true)
        }
    }


    /**
     * Called before the new first page is requested, so a previous empty or failure view is hidden
     * while the new range loads.
     */
    fun onDateRefresh() {
        showListView()
        binding.rvRefresh.j0(true)
        binding.rvRefresh.i0()
    }

    fun showEmptyState() {
        finishRefreshing()
        showEmptyView()   //显示无数据布局
        binding.rvRefresh.O(false)
        binding.rvRefresh.j0(false)
    }


    fun showLoadError() {
        finishRefreshing()
        showLoadFailView()
    }

    /**
     * Used for the first page, including an empty one, so earlier rows are discarded.
     */
    fun replaceData(historyList: List<PayDetailInfo.PageData.History>) {
        getPayDetailAdapter().setData(historyList)
    }

    fun appendData(historyList: List<PayDetailInfo.PageData.History>) {
        getPayDetailAdapter().addData(historyList)
    }

    private fun showListView() {
        ViewVisibilityUtils.setVisible(binding.rvRefresh, true)
        ViewVisibilityUtils.setVisible(binding.llEmptyView, false)
        ViewVisibilityUtils.setVisible(binding.llLoadFail, false)
    }

    private fun showEmptyView() {
        ViewVisibilityUtils.setVisible(binding.llEmptyView, true)
        ViewVisibilityUtils.setVisible(binding.llLoadFail, false)
        ViewVisibilityUtils.setVisible(binding.rvRefresh, false)
    }

    private fun showLoadFailView() {
        ViewVisibilityUtils.setVisible(binding.llLoadFail, true)
        ViewVisibilityUtils.setVisible(binding.llEmptyView, false)
        ViewVisibilityUtils.setVisible(binding.rvRefresh, false)
    }

}
