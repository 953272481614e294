/*
 * Collects analytics properties in a map and turns them into a NordeTroEvent. A single event comes
 * straight from the map. A batch is built by merging other NordeTroData or appending existing
 * events, each stored as one JSON string in dataList. buildEvent then emits a batch event whose
 * data is that list. Which form buildEvent produces depends only on whether anything was merged or
 * appended.
 */
package com.netease.cc.nordetro

import android.util.Log
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject

open class NordeTroData {

    /**
     * 数据MAP
     */
    private val properties: MutableMap<String, Any> = ArrayMap()
    /**
     * 数据列表
     */
    private val dataList: MutableList<String> = ArrayList()

    /**
     * 事件ID
     */
    var eventId: String = ""
        private set

    private fun appendRawData(data: String): NordeTroData {
        dataList.add(data)
        return this
    }

    private fun appendMap(properties: Map<String, Any>): NordeTroData {
        try {
            // Only the first merged map that carries event_id sets eventId. A non-String event_id
            // throws inside the try, so that map is neither recorded nor added to dataList.
            if (eventId.isEmpty() && properties.containsKey("event_id")) {
                this.eventId = properties["event_id"] as String
            }
            val data: String = Gson().toJson(properties)
            dataList.add(data)
        } catch (throwable: Throwable) {
            Log.w("NordeTroData", throwable.toString())
        }
        return this
    }

    fun merge(data: NordeTroData?): NordeTroData {
        if (data != null) {
            appendMap(data.properties)
        }
        return this
    }

    fun appendEvent(nordeTroEvent: NordeTroEvent?): NordeTroData {
        if (nordeTroEvent != null) {
            // The event's data must already be set; reading an unset lateinit data throws here.
            appendRawData(nordeTroEvent.data)
        }
        return this
    }

    fun buildEvent(id: String): NordeTroEvent {
        // Properties put on this object appear only in the single-event branch. Once dataList has
        // entries, they are left out of the batch.
        return if (dataList.size == 0) {
            val nordeTroEvent: NordeTroEvent = NordeTroEvent.createWithId(id)
            if (properties.containsKey("event_id")) {
                nordeTroEvent.extra = properties["event_id"] as String
            }
            nordeTroEvent.setMap(properties)
        } else {
            val nordeTroEvent: NordeTroEvent = NordeTroEvent.createWithId(id)
                .enableBatch()
            nordeTroEvent.extra = this.eventId  // 设置DmLogEvent的extra字段为 event_id
            // toString joins the stored JSON strings as "[a, b]". For example, {"x":1} and {"y":2}
            // give [{"x":1}, {"y":2}], a JSON array because each element is itself JSON text.
            nordeTroEvent.setJsonString(dataList.toString())
        }
    }

    /**
     * 解析 Object 中所有属性 直接存入
     */
    fun putObject(bucket: Any): NordeTroData {
        // Gson output goes through JSONObject; nested values are taken from Gson's own tree.
        // Keys put before a failure are kept.
        try {
            val gson = GsonBuilder().create()
            val json = gson.toJson(bucket)
            val jsonObject = JSONObject(json)
            val tree = gson.toJsonTree(bucket).asJsonObject
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = jsonObject.get(key)
                // Nested objects and arrays are stored as Gson JsonElements taken from the tree.
                // Primitive values stay as the values org.json parsed.
                put(key, if (value is JSONObject || value is JSONArray) tree.get(key) else value)
            }
        } catch (throwable: Throwable) {
            Log.w("NORDETRO", throwable)
        }
        return this
    }

    fun putAll(map: Map<String, *>): NordeTroData {
        for (keyOfProperties in map.entries) {
            val value = keyOfProperties.value
            if (value != null) {
                put(keyOfProperties.key, value)
            }
        }
        return this
    }

    fun put(key: String, value: Any?): NordeTroData {
        // A repeated key replaces the earlier value. Null values are skipped, as in putAll: Java
        // callers hand in device values that may be missing.
        if (value != null) {
            properties[key] = value
        }
        return this
    }

    companion object {
        @JvmStatic
        fun create(): NordeTroData {
            return NordeTroData()
        }
    }

}
