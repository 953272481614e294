/*
 * Sends the sound-identification requests: a uid lookup, a voice submission and word-list fetches.
 * The two JWT calls wrap their request in a GetRequest or PostRequest task and hand it to the
 * inherited start along with the callback. Each task's run then makes the HttpClient2 JWT call
 * with this object's tokenCallback and keeps the returned RequestCall on the task. The word-list
 * calls and the plain uid call skip the task. They build the request straight from HttpClient2 and
 * either enqueue it with a callback or expose it as an Observable.
 */
package com.netease.cc.voiceidentify.helper

import app.config5.ApiUrls
import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.jwt.NetBase
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.constants.ApiConstants
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.voiceidentify.model.WordList
import io.reactivex.Observable as h
import org.json.JSONObject
import soundapi.SoundApi
import task.RequestTask
import java.util.HashMap

object SoundApiHelper : NetBase(), SoundApi {


    /**
     * The uid goes in the params map with an empty header map, and the same callback is given to
     * both the task and start.
     */
    override fun jwtRequestByUid(uid: String, callBack: JwtJsonObjectCallBack) {
        val url = ApiUrls.apiUrl(ApiConstants.soundUidUrl)
        val headers = HashMap<String, String>();
        val params = HashMap<String, String>()
        params["uid"] = uid
        start(GetRequest(url, headers, params, callBack), callBack)

    }

    /**
     * The body is a JSON string with voice_url and word_id. The submit URL is not resolved here
     * but inside PostRequest.run.
     */
    override fun submitVoice(voice_url: String, word_id: String, callBack: JwtJsonObjectCallBack) {
        val headers = HashMap<String, String>();
        val p: JSONObject = JSONObject();
        p.put("voice_url", voice_url);
        p.put("word_id", word_id);
        val ps: String = p.toString();
        Logger.debug("dq-api", "params=" + ps);
        start(PostRequest(headers, ps, callBack), callBack)
    }

    override fun requestWordList(c: JsonResponseCallback?): RequestCall? {
        val url = ApiUrls.apiUrl(ApiConstants.wordListUrl)
        return createRequest(url, c);
    }

    /**
     * The call is enqueued before it is returned, so the caller receives a RequestCall that is
     * already queued. A null callback is passed through unchanged.
     */
    fun createRequest(url: String?, call_back: JsonResponseCallback?): RequestCall? {
        val builder: RequestCall = HttpClient2.getInstance().url(url).build();
        builder.enqueue(call_back);
        return builder

    }

    /**
     * execute() yields an Observable of JSON objects. Each object is logged, flattened through
     * codeResponseMapper, mapped to a WordList, and finally given the IO/main transformer.
     */
    override fun wordListObservable(): h<WordList>? {
        val url = ApiUrls.apiUrl(ApiConstants.wordListUrl)
        return HttpClient2.getInstance().url(url).build().execute()
            .doOnNext { json ->
                logJson(
                    json
                )
            }
            .flatMap(RxJsonUtils.codeResponseMapper())
            .map(RxJsonUtils.modelMapper(WordList::class.java))
            .compose(RxTransformers.getIoMainTransformer())
    }


    /**
     * Unlike jwtRequestByUid, the Int uid is added with addParam, and the call is enqueued
     * directly without a RequestTask.
     */
    override fun requestByUid(i: Int, c: JsonResponseCallback?) {
        val url = ApiUrls.apiUrl(ApiConstants.soundUidUrl)
        HttpClient2.getInstance().url(url)
            .addParam("uid", i.toString())
            .build().enqueue(c)
    }

    private fun logJson(json: JSONObject) {
        Logger.debugFormat("dq-sound-api", "json:%s", json)
    }

    // Nested so that the inherited token callback of NetBase stays reachable
    class GetRequest(
        private val url: String,
        private val headers: Map<String, String>,
        private val params: Map<String, String>,
        private val callBack: JwtJsonObjectCallBack
    ) :
        RequestTask() {


        /**
         * The call returned by getWithJwt is stored on the task through setRequestCall.
         */
        override fun run() {
            val call: RequestCall = HttpClient2.getWithJwt(
                url, headers, params, callBack, SoundApiHelper.tokenCallback
            )
            this.setRequestCall(call)
        }
    }

    class PostRequest(
        private val headers: Map<String, String>,
        private val json: String,
        callBack: JwtJsonObjectCallBack
    ) :
        RequestTask() {

        /**
         * Assigned in the init block from the constructor parameter, because that parameter is not
         * declared as a property.
         */
        private val callBack: JwtJsonObjectCallBack

        override fun run() {
            val url = ApiUrls.apiUrl(ApiConstants.soundSubmitUrl)
            val call: RequestCall = HttpClient2.postJsonWithJwt(
                url, headers, json, callBack, SoundApiHelper.tokenCallback
            )
            this.setRequestCall(call)
        }


        init {
            this.callBack = callBack
        }
    }
}
