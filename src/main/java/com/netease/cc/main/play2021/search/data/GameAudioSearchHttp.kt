/*
 * Sends GET requests for hot words, user search, combined room-and-user search, room search and
 * related content, and returns each RequestCall after starting it. Every reply first goes through
 * JsonCallback, which unwraps the "data" object or reports an error. Each method then parses that
 * object into its model. Search methods copy the keyword onto every result item before calling
 * onRetrieve. The search and related-content methods call the caller's onError when parsing gives
 * null, but the hot-word method calls nothing in that case.
 */
package com.netease.cc.main.play2021.search.data

import app.config5.ApiUrls
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.constants.ApiConstants
import com.netease.cc.main.play2021.search.model.GameAudioSearchHotWordModel
import com.netease.cc.main.play2021.search.model.GameAudioSearchRelatedModel
import com.netease.cc.main.play2021.search.model.GameAudioSearchResult
import com.netease.cc.main.play2021.search.model.SearchRoomResult
import com.netease.cc.main.play2021.search.model.SearchUserResult
import com.netease.cc.utils.JsonModel
import org.json.JSONObject

object GameAudioSearchHttp {

    private const val TAG = "GameAudioSearchHttp"

    /**
     * Reports onError when the body is null, the code is not 200 or "data" is missing.
     */
    abstract class JsonCallback: JsonResponseCallback() {
        abstract fun onData(data: JSONObject)
        /**
         * The checks run in order: null body, then a non-200 code, then a missing "data" object.
         * The exception passed is always null, so subclasses can tell failures apart only by code;
         * a 200 reply without "data" reaches onError with code 200.
         */
        override fun onResponse(obj: JSONObject?, code: Int) {
            if (null == obj) { onError(null, code); return }
            if (200 != code) { onError(null, code); return }
            // optJSONObject gives null both when "data" is absent and when it is not a JSON
            // object, so both cases end in onError.
            var dataObj = obj.optJSONObject("data")
            if (null == dataObj) { onError(null, code); return }
            Logger.debug(TAG, dataObj.toString())
            onData(dataObj)
        }

    }

    /**
     * Reads the "search_suggest" array from data. If parseArray returns null, neither onRetrieve
     * nor onError is called, so the caller gets no reply at all.
     */
    fun getSearchHotWords(onRetrieve: (list: List<GameAudioSearchHotWordModel>) -> Unit, onError: () -> Unit = {}): RequestCall {
        var url = ApiUrls.apiUrl(ApiConstants.lorlenoSearchSuggestPath)
        return HttpClient2.get().url(url).build().apply {
            execute(object : JsonCallback() {
                override fun onData(data: JSONObject) {
                    var searchSuggestion = data.optJSONArray("search_suggest")
                    var items: MutableList<GameAudioSearchHotWordModel>? = JsonModel.parseArray(searchSuggestion, GameAudioSearchHotWordModel::class.java)
                    if (null != items) {
                        // Lists of 0 or 1 items skip sorting. An empty list still reaches
                        // onRetrieve.
                        if (items.size > 1)
                            items.sortWith(HotWordComparator())
                        onRetrieve(items)
                    }
                }

                // The bare onError() call, with no arguments, goes to the caller's lambda, because
                // this member takes two parameters.
                override fun onError(e: Exception?, code: Int) {
                    onError()
                }
            })
        }
    }

    /**
     * 搜索
     */
    fun searchLordanor(keyword: String?, page: Int, onRetrieve: (result: SearchUserResult?) -> Unit, onError: () -> Unit = {}): RequestCall{
        var url = ApiUrls.apiUrl("/v1/maudiohomepage/lorleno_user_search")
        return HttpClient2.get().url(url)
                .addParam("keyword",keyword )
                .addIntParam("page",page)
                .build().apply {
                    execute(object : JsonCallback() {
                        override fun onData(data: JSONObject) {
                            var result = JsonModel.parseObject(data, SearchUserResult::class.java)
                            if (null != result){
                                // The keyword, which may be null, is written onto every returned
                                // item. The list is taken as non-null here, unlike the safe calls
                                // in searchAll.
                                result.result.forEach {
                                    it.keyWord = keyword
                                }
                                onRetrieve(result)
                            }
                            else {
                                // Any other error inside the request, such as a non-200 code, is
                                // reported by JsonCallback through onError.
                                onError()
                            }
                        }

                        override fun onError(e: Exception?, code: Int) {
                            onError()
                        }
                    })
                }
    }

    /**
     * 综合搜索（房间和陪玩）
     */
    fun searchAll(keyword: String?, onRetrieve: (result: GameAudioSearchResult?) -> Unit, onError: () -> Unit = {}): RequestCall {
        // Unlike searchLordanor, this sends no page and always sends support_party=true.
        var url = ApiUrls.apiUrl("/v1/maudiohomepage/lorleno_search")
        return HttpClient2.get().url(url)
            .addParam("keyword",keyword )
            .addParam("support_party", "true")
            .build().apply {
                execute(object : JsonCallback() {
                    override fun onData(data: JSONObject) {
                        var result = JsonModel.parseObject(data, GameAudioSearchResult::class.java)
                        if (null != result) {
                            // The room part and the user part may each be absent. A missing list
                            // is skipped, and onRetrieve still gets the result.
                            result?.roomResult?.result?.forEach {
                                it.keyWord = keyword
                            }

                            result?.userResult?.result?.forEach {
                                it.keyWord = keyword
                            }

                            onRetrieve(result)
                        }
                        else {
                            onError()
                        }
                    }

                    override fun onError(e: Exception?, code: Int) {
                        onError()
                    }
                })
            }
    }

    fun searchRoom(keyword: String?, page: Int, onRetrieve: (result: SearchRoomResult?) -> Unit, onError: () -> Unit = {}): RequestCall{
        var url = ApiUrls.apiUrl("/v1/maudiohomepage/lorleno_room_search")
        return HttpClient2.get().url(url)
            .addParam("keyword",keyword )
            .addIntParam("page",page)
            .addIntParam("size",20)
            .addParam("support_party","true")
            .build().apply {
                execute(object : JsonCallback() {
                    override fun onData(data: JSONObject) {
                        var result = JsonModel.parseObject(data, SearchRoomResult::class.java)
                        if (null != result) {
                            result.result.forEach {
                                it.keyWord = keyword
                            }
                            onRetrieve(result)
                        }
                        else {
                            onError()
                        }
                    }

                    override fun onError(e: Exception?, code: Int) {
                        onError()
                    }
                })
            }
    }

    /**
     * Sends only the keyword. A parsed model goes to onRetrieve as is, with no keyword copied onto
     * it.
     */
    fun getRelatedContent (keyword: String ?, onRetrieve: (model: GameAudioSearchRelatedModel) -> Unit
                            , onError: () -> Unit = {}): RequestCall{
        var url = ApiUrls.apiUrl(ApiConstants.lorlenoInteractiveSuggestPath)
        return HttpClient2.get().url(url)
                .addParam("keyword",keyword )
                .build().apply {
                    execute(object : JsonCallback() {
                        override fun onData(data: JSONObject) {
                            var model = JsonModel.parseObject(data, GameAudioSearchRelatedModel::class.java)
                            if (null != model)
                                onRetrieve(model)
                            else
                                onError()
                        }

                        override fun onError(e: Exception?, code: Int) {
                            onError()
                        }
                    })
                }
    }
}

/**
 * Orders hot words by priority, highest first.
 */
class HotWordComparator : Comparator<GameAudioSearchHotWordModel> {
    /**
     * Comparing o2 to o1 reverses the natural order, so priorities 1, 5, 3 sort to 5, 3, 1. Equal
     * priorities give 0, and sortWith is stable, so ties keep the server's order.
     */
    override fun compare(o1: GameAudioSearchHotWordModel, o2: GameAudioSearchHotWordModel): Int =
        o2.priority.compareTo(o1.priority)
}
