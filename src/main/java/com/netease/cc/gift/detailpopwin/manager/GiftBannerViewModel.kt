/*
 * Fetches the live-room gift tip list over HTTP and exposes the parsed banners as LiveData.
 * Because the backing MutableLiveData is created lazily, the first read of bannerList triggers
 * refresh(). refresh() cancels any call still in flight, builds a GET carrying the room type and
 * client version, and keeps the call so it can be cancelled later. A response whose code is "OK"
 * has the tips_list array under data parsed and posted, while errors are only logged. onCleared
 * cancels whatever request is still pending.
 */
package com.netease.cc.gift.detailpopwin.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.common.AppContext
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.gift.detailpopwin.model.GiftBannerModel
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.utils.JsonModel
import app.config5.ApiUrls
import org.json.JSONObject

class GiftBannerViewModel : ViewModel() {

    companion object {
        private const val TIPS_LIST_PATH = "/v1/gifttips/liveroom_tips_list"
    }

    // The banner list is requested the first time the LiveData is accessed
    private val giftBannerList: MutableLiveData<List<GiftBannerModel>> by lazy {
        MutableLiveData<List<GiftBannerModel>>().also { refresh() }
    }

    /**
     * Holds at most one in-flight call, replaced on each refresh and cleared by cancelRequest.
     */
    private var request: RequestCall? = null

    private fun cancelRequest() {
        request?.run { HttpClient2.cancel(this) }
        request = null
    }

    private fun refresh() {
        cancelRequest()

        val call = HttpClient2.getInstance().get(ApiUrls.apiUrl(TIPS_LIST_PATH))
            .addParams("roomtype", ChannelDataController.getInstance().roomMode)
            .addHeader("version", DeviceInfo.getVersionName(AppContext.getApplication()))
            .addHeader("client_type", "android")
            .build()

        call.enqueue(object : JsonResponseCallback() {
            override fun onError(ex: Exception?, id: Int) {
                ex?.let { Logger.error(it.message) }
            }

            override fun onResponse(json: JSONObject?, id: Int) {
                if ("OK" == json!!.optString("code")) {
                    json.optJSONObject("data")?.run {
                        // postValue may be called from any thread, so the value can be set
                        // straight from the HTTP callback.
                        giftBannerList.postValue(
                            JsonModel.parseArray(optJSONArray("tips_list"), GiftBannerModel::class.java)
                        )
                    }
                }
            }
        })

        // Stored only after enqueue, so a later refresh or onCleared can cancel this exact call.
        request = call
    }

    val bannerList: LiveData<List<GiftBannerModel>> get() = giftBannerList

    override fun onCleared() {
        super.onCleared()

        cancelRequest()
    }
}
