/*
 * Uploads NordeTroEvents to the collector through a Retrofit API. At construction the config fixes
 * the base URL, the HTTP client, the call adapter and the global callback. send posts the event's
 * data under its id, then reports the result first to the per-call callback and then to the global
 * one.
 */
package com.netease.cc.nordetro

import android.annotation.SuppressLint
import androidx.collection.ArrayMap
import nordetro.NordeTroApi
import nordetro.NordeTroCallback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NordeTroRequestService(nordeTroConfig: NordeTroConfig) {

    @SuppressLint("CheckResult")
    fun send(nordeTroEvent: NordeTroEvent, callback: NordeTroCallback? = null) {
        val params: MutableMap<String, String> = ArrayMap()
        // Batch events put their data under json_list, all others under json.
        params[if (nordeTroEvent.isBatch) "json_list" else "json"] = nordeTroEvent.data
        // Any reply other than "ok", in any letter case, throws inside the success handler. RxJava
        // routes that throw to the error handler, so both callbacks receive onError instead.
        api.uploadLog(nordeTroEvent.id, params)
            .subscribe(
                { s ->
                    if ("ok" != s.lowercase()) throw IllegalArgumentException("error result $s")
                    callback?.onResult(nordeTroEvent)
                    globalCallback?.onResult(nordeTroEvent)
                },
                { throwable ->
                    callback?.onError(throwable)
                    globalCallback?.onError(throwable)
                })
    }

    /**
     * In test mode, create() runs the call synchronously on the subscribing thread. Otherwise,
     * createAsync runs it on OkHttp's own dispatcher.
     */
    private val api: NordeTroApi = Retrofit.Builder()
        .baseUrl(
            if (nordeTroConfig.isDebug) "http://debug-collector.example" else "https://collector.example"
        ).client(nordeTroConfig.okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(
            if (nordeTroConfig.isTest) RxJava2CallAdapterFactory.create() else RxJava2CallAdapterFactory.createAsync()
        ).build()
        .create(NordeTroApi::class.java)

    private val globalCallback: NordeTroCallback? = nordeTroConfig.globalSendCallback

}
