/*
 * Represents one upload: an id naming the log target, plus a JSON payload in data. isBatch chooses
 * how NordeTroRequestService sends it. Setters fill data from a JsonObject, a string, a map or any
 * object. send and sendWithCallback hand the event to the shared request service that NordeTro
 * holds. id and data are lateinit, so both must be set before sending or calling toString.
 */
package com.netease.cc.nordetro

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonObject
import nordetro.NordeTro
import nordetro.NordeTroCallback

/**
 * A null id leaves id unset; create() depends on a later setId call.
 */
open class NordeTroEvent(id: String? = null) {

    lateinit var id: String
        private set

    /**
     * NordeTroRequestService uploads only id and data; this field is not sent.
     */
    var extra: String = ""

    /**
     * JSON数据
     */
    lateinit var data: String
        private set

    var isBatch = false
        private set

    init {
        if (id != null) {
            this.id = id
        }
    }

    /**
     * Looked up from NordeTro on every use instead of being stored.
     */
    private val sender: NordeTroRequestService
        get() {
            return NordeTro.requestService
        }

    /**
     * On failure, the error is only logged, and data keeps its previous value or stays unset.
     */
    fun setJsonObject(jsonObject: JsonObject): NordeTroEvent {
        try {
            this.data = jsonObject.toString()
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable.toString())
        }
        return this
    }

    fun setJsonString(jsonString: String): NordeTroEvent {
        this.data = jsonString
        return this
    }

    fun setMap(map: Map<String, *>): NordeTroEvent {
        try {
            // On a Gson failure, data keeps its previous value, or stays unset if it was never
            // set.
            val gson = Gson()
            this.data = gson.toJson(map)
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable.toString())
        }
        return this
    }

    fun setDataObject(dataObject: Any): NordeTroEvent {
        try {
            this.data = Gson().toJson(dataObject)
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable)
        }
        return this
    }

    fun setId(id: String): NordeTroEvent {
        this.id = id
        return this
    }

    /**
     * A batch event is uploaded under the json_list parameter instead of json.
     */
    fun enableBatch(): NordeTroEvent {
        this.isBatch = true
        return this
    }

    fun send(): NordeTroEvent {
        sender.send(this)
        return this
    }

    @VisibleForTesting
    fun sendWithCallback(sendCallback: NordeTroCallback) {
        sender.send(this, sendCallback)
    }

    override fun toString(): String {
        return "NordeTroEvent(id='$id', data='$data')"
    }

    companion object {
        private val TAG = NordeTroEvent::class.java.simpleName

        @JvmStatic
        fun create(): NordeTroEvent {
            return NordeTroEvent()
        }

        @JvmStatic
        fun createWithId(id: String): NordeTroEvent {
            return NordeTroEvent(id)
        }
    }

}
