/*
 * Holds the settings NordeTroRequestService needs: a debug flag that picks the collector endpoint,
 * a test flag that picks the call adapter, the OkHttpClient used for requests, and a callback told
 * of every send's result. Each setter returns this for chaining.
 */
package com.netease.cc.nordetro

import androidx.annotation.VisibleForTesting
import nordetro.NordeTroCallback
import okhttp3.OkHttpClient

/**
 * NordeTroRequestService reads these values once in its constructor; changes made afterwards do not reach a
 * sender already built.
 */
class NordeTroConfig {

    var isDebug = false
        private set

    var globalSendCallback: NordeTroCallback? = null
        private set

    var isTest = false
        private set

    /**
     * Each config builds its own default OkHttpClient unless setOkHttpClient replaces it.
     */
    var okHttpClient = OkHttpClient()
        private set

    fun setDebug(debug: Boolean): NordeTroConfig {
        isDebug = debug
        return this
    }

    fun setGlobalSendCallback(globalSendCallback: NordeTroCallback?): NordeTroConfig {
        this.globalSendCallback = globalSendCallback
        return this
    }

    fun setOkHttpClient(okHttpClient: OkHttpClient): NordeTroConfig {
        this.okHttpClient = okHttpClient
        return this
    }

    @VisibleForTesting
    fun setTest(isTest: Boolean): NordeTroConfig {
        this.isTest = isTest
        return this
    }

}
