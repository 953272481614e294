/*
 * Loads paged pay or recharge history for a PayListFragment and pushes each outcome back into it.
 * Every request goes through fetchPayHistory, which cancels the previous subscription, parses the
 * response into PayDetailInfo and passes usable pages to handlePayHistoryData.
 * handlePayHistoryData then picks the fragment's empty, replace or append path. The controller
 * keeps currentPage, requestPage and hasMore between calls: loadFirstPage restarts at page 1,
 * loadNextPage moves on only while hasMore is true, and reloadCurrentPage repeats the last
 * requested page. A matching date selection from the activity-scoped DateSelectionViewModel also
 * restarts at page 1.
 */
package com.netease.cc.pay.history.list

import androidx.lifecycle.ViewModelProvider
import com.netease.cc.common.log.Logger
import com.netease.cc.utils.JsonModel
import datefilter.DateSelection
import datefilter.DateSelectionViewModel
import io.reactivex.disposables.Disposable
import pay.history.PayHistoryRepository

/**
 * Drives paging and date filtering for one PayListFragment and pushes results back into it. Build
 * it only after the fragment's view exists, because the init block observes the view lifecycle.
 */
class PayDetailController(private val payListFragment: PayListFragment) {
    companion object {
        private const val PAGE_SIZE: Int = 20
        private const val FIRST_PAGE: Int = 1
    }

    /**
     * The page type is part of the tag, so log lines from a pay list and a recharge list in the
     * same activity can be told apart.
     */
    private val logTag = "PayDetailController[是否消费页面=${payListFragment.isPayPage()}]"
    private var initialFlag = false

    private var selectedDate: DateSelection? = null   //当前选中的时间！
    private var disposable: Disposable? = null

    /**
     * currentPage is the last page actually applied to the list, while requestPage is the last
     * page asked for, even if that request failed, so a retry repeats the failed page.
     */
    private var currentPage = FIRST_PAGE
    private var requestPage = FIRST_PAGE
    private var hasMore = false

    private val payHistoryRepo by lazy {
        PayHistoryRepository()
    }

    init {
        // The ViewModel is scoped to the activity, so every list in it sees the same date
        // selection; with no activity attached, no date observation is set up at all.
        payListFragment.getActivity()?.let { activity ->
            val dateSelectionViewModel = ViewModelProvider(activity).get(DateSelectionViewModel::class.java)
            val dateLiveData = dateSelectionViewModel.dateLiveData
            // The date observer is tied to each new view lifecycle, so it stops when the view is
            // destroyed; a null owner means there is no view and is skipped.
            payListFragment.viewLifecycleOwnerLiveData.observe(payListFragment) { owner ->
            dateLiveData.observe(owner ?: return@observe) { dateSelection ->
                Logger.debug(logTag, "date change ${dateSelection}")
                // Only the page whose type matches the selection reacts to the date change
                if (payListFragment.isResumed && dateSelection.isRecharge == !payListFragment.isPayPage()) {
                    selectedDate = dateSelection
                    payListFragment.onDateRefresh()
                    loadFirstPage()
                }
            }
            }
        }
    }

    private fun fetchPayHistory(page: Int, pageSize: Int) {
        requestPage = page
        val beginTime = selectedDate?.startDate
        val endTime = selectedDate?.endDate
        val isRechargeType = !payListFragment.isPayPage()
        // Cancelling the earlier request first keeps a slow, stale response, for example from
        // before a date change, from overwriting newer results.
        disposable?.dispose()
        // If queryPayHistory returns null, the whole chain yields null and no request runs.
        disposable = payHistoryRepo
            .queryPayHistory(isRechargeType, beginTime, endTime, page, pageSize)
            ?.doOnComplete { Logger.debug(logTag, "fetchPayHistory[isRechargeType=$isRechargeType] doOnComplete: ") }
            ?.map { rspJson ->
                Logger.info(logTag, "rspJson=${rspJson}")
                JsonModel.parseType<PayDetailInfo>(rspJson.toString(), PayDetailInfo::class.java)
            }
            ?.doOnError {
                Logger.error(logTag, "fetchPayHistory[isRechargeType=$isRechargeType] error: doOnError-> see error below:", it)
                payListFragment.showLoadError()
            }
            ?.subscribe({
                Logger.debug(logTag, "fetchPayHistory[isRechargeType=$isRechargeType] payDetailInfo: $it")
                // A non-zero result counts as a failure even though the request itself completed.
                if (it.result != 0) {
                    Logger.error(logTag, "result!=0 , 接口返回码不正确！")
                    payListFragment.showLoadError()
                } else {
                    handlePayHistoryData(it)
                }
            }, {
                Logger.error(logTag, "fetchPayHistory[isRechargeType=$isRechargeType] error, see error below:", it)
            })
    }

    private fun handlePayHistoryData(payDetailInfo: PayDetailInfo) {
        val data = payDetailInfo.data?.history
        if (payDetailInfo.data == null) {
            Logger.warn(logTag, "handlePayHistoryData: 没有data字段，需要检查原因，正常不应该走的这！data=${payDetailInfo.data}")
            payListFragment.showLoadError()
            return
        }

        val historyList = payDetailInfo.data.history
        val currPage = payDetailInfo.data.page
        // With totalPage 3, page 1 gives hasMore true and page 3 gives false; a page of 0 never
        // allows more.
        val hasMore = (payDetailInfo.data.totalPage != currPage) && (currPage != 0)
        val isFirstPage = currPage == 1
        // An empty later page skips this branch and falls through to append nothing.
        if (historyList.isNullOrEmpty() && isFirstPage) {   //如果第一页就没有数据, 则显示无数据布局
            Logger.info(logTag, "第一页就没有数据了，show empty view.")
            payListFragment.showEmptyState()
            payListFragment.replaceData(data?.toMutableList() ?: emptyList())
            return
        }

        // currentPage moves only here, so loadNextPage continues from the last page that was
        // applied.
        currentPage = currPage!!
        this.hasMore = hasMore
        payListFragment.updateLoadMoreState(hasMore)
        if (isFirstPage) {
            payListFragment.replaceData(data?.toMutableList() ?: emptyList()) //刷新布局时，刷新adapter数据
        } else {
            payListFragment.appendData(data?.toMutableList() ?: emptyList())
        }
    }

    fun initData(isPayPage: Boolean) {
        Logger.debug(logTag, "initData")
        initialFlag = isPayPage
        loadFirstPage()
    }

    fun loadFirstPage() {
        Logger.info(logTag, "loadFirstPage")
        currentPage = FIRST_PAGE
        fetchPayHistory(FIRST_PAGE, PAGE_SIZE)
    }

    fun loadNextPage() {
        if (hasMore) {
            fetchPayHistory(currentPage + 1, PAGE_SIZE)
        }
    }

    fun cancelRequest() {
        disposable?.dispose()
    }

    fun reloadCurrentPage() {
        fetchPayHistory(requestPage, PAGE_SIZE)
    }

}
