/*
 * Fetches one page of the current channel's audience over TCP and pushes the result into an
 * AudienceView. requestAudienceList cancels any earlier request and sends the channel id and page
 * number. The JSON reply is handled on the main thread: it is parsed, passed through
 * RoomUserFilterController and deduplicated by uid. handleResult then chooses between showing the
 * empty state, replacing the list or appending to it, and sets load-more. The only shared state is
 * one Disposable, so each new request cancels the one before it.
 */
package com.netease.cc.solnenia.plugin.audience

import io.reactivex.disposables.Disposable
import audience.AudienceView
import com.netease.cc.activity.channel.roomcontrollers.RoomUserFilterController
import com.netease.cc.common.log.Logger
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.roomdata.userlist.UserListItemModel
import com.netease.cc.rx2.TcpRxHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import app.util6.CollectionUtils

class AudienceDataReqController(private val audienceView: AudienceView) {

    companion object {

        private const val TAG = "LiveAudienceDataReqController"

        /**
         * A page that yields fewer users than this is treated as the last page.
         */
        private const val PAGE_SIZE = 100
    }

    /**
     * Subscription of the latest request, kept so that cancelRequest and the next request can
     * dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Disposes the request in flight so no later callback reaches the view; a null disposable
     * means no request was started.
     */
    fun cancelRequest() {
        disposable?.dispose()
    }

    fun requestAudienceList(page: Int) {
        val cid = ChannelDataController.getInstance().channelId
        val param = HashMap<Any, Any>()
        param["cid"] = cid
        param["page"] = page

        // Drops the previous request first, so a slow reply for an older page cannot overwrite a
        // newer one.
        disposable?.dispose()
        Logger.info(TAG, "reqRoomAudienceList: page=$page , cid=$cid")
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view may be touched.
        disposable = TcpRxHelper.requestWithFlag(
            516,
            18,
            false,
            param
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // hideLoading runs on both the complete and the error path, so the indicators stop
                // either way; the error handler in subscribe only logs.
                hideLoadingOnComplete()
            }
            .doOnError {
                hideLoadingOnError(it)
            }
            .subscribe(
                {
                    onRoomViewerListResponse(it)
                },
                {
                    logRequestError(it)
                }
            )
    }

    private fun hideLoadingOnComplete() {
        audienceView.hideLoading()
    }

    private fun hideLoadingOnError(throwable: Throwable?) {
        audienceView.hideLoading()
    }

    private fun onRoomViewerListResponse(response: JSONObject) {
        Logger.info(TAG, "reqRoomViewerList success, response data=$response")
        // A non-zero result or a missing data object leaves the list untouched; only hideLoading
        // is applied.
        if (response.optInt("result") == 0) {
            response.optJSONObject("data")?.let {
                val page = it.optInt("page")
                val totalCount = it.optInt("usercount")
                val dataList = parseUserList(it.optJSONArray("users"))
                val result = RoomUserFilterController.filterUsers(dataList)
                val isFirstPage = page == 1
                // Measured after filtering but before the uid dedup below: 100 users returned and
                // 3 filtered out gives 97 < 100, so this page counts as the last.
                val isEnd = result.size < PAGE_SIZE
                // The next load asks for the page after the one the server reported: a reply for
                // page 2 makes the next request ask for page 3.
                audienceView.setPage(page + 1)
                val set = HashSet<Int>()
                val filterResult = ArrayList<UserListItemModel>()
                for (item in result) {
                    // set.add returns false for a uid already seen, so only the first entry for
                    // each uid is kept, in order.
                    if (set.add(item.uid)) {
                        filterResult.add(item)
                    }
                }
                handleResult(isFirstPage, isEnd, filterResult, totalCount)
            }
        }
    }

    private fun handleResult(isFirstPage: Boolean, isEnd: Boolean, list: List<UserListItemModel>, totalCount: Int) {
        // The empty state shows only when the first page is also the last and holds nobody; an
        // empty later page still goes through append and finish.
        if (list.isEmpty() && isFirstPage && isEnd) {
            audienceView.showEmptyState()
            return
        }

        if (isFirstPage) {
            audienceView.replaceAudienceList(list)
        } else {
            audienceView.appendAudienceList(list)
        }

        // Counted over the whole shown list after the update, not just this page: usercount 250
        // with 2 flagged uids shown posts 248.
        val specialUserCount = countSpecialUsers(audienceView.getAudienceList())
        audienceView.postAudienceCount(totalCount - specialUserCount)

        // Load-more stays enabled only while more pages may remain; at the end a tip row is
        // appended.
        if (isEnd) {
            audienceView.finishLoading(false)
            audienceView.showNoMoreTip()
        } else {
            audienceView.finishLoading(true)
        }
    }

    /**
     * Returns how many entries RoomUserFilterController.isSpyUid flags; null or empty input gives
     * 0.
     */
    private fun countSpecialUsers(list: List<UserListItemModel>?): Int {
        var specialUserCount = 0
        if (CollectionUtils.isNotEmpty(list)) {
            list?.filter {
                RoomUserFilterController.isSpyUid(it.uid)
            }?.run {
                if (CollectionUtils.isNotEmpty(this)) {
                    specialUserCount = size
                }
            }
        }
        return specialUserCount
    }

    /**
     * Skips null parses and entries already in the list by equals; a null array yields an empty
     * list.
     */
    private fun parseUserList(userArray: JSONArray?): List<UserListItemModel> {
        userArray?.let {
            val list = mutableListOf<UserListItemModel>()
            for (i in 0 until it.length()) {
                val itemUser = UserListItemModel.parserFromJson(it.optJSONObject(i))
                if (itemUser != null && !list.contains(itemUser)) {
                    list.add(itemUser)
                }
            }

            return list
        } ?: return emptyList()
    }

    private fun logRequestError(throwable: Throwable) {
        Logger.error(TAG, "reqRoomViewerList error, see error below:", throwable)
    }
}
