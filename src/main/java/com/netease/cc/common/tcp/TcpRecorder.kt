/*
 * Counts TCP requests per major-minor pair on a background HandlerThread, keeping at most 200
 * entries sorted by count, highest first. An OnAppConfigUpdatedEvent runs onConfigChange on the
 * main thread, which starts the thread when tcp_count_top_n is positive and stops it otherwise.
 * While running, the top N entries are written to AppConfig every minute. report sends the stored
 * text and clears it once the submit callback fires.
 */
package com.netease.cc.common.tcp

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.MainThread
import app.ui.common.AppContext2
import com.netease.cc.common.config.AppConfig
import com.netease.cc.common.config.OnlineAppConfig
import com.netease.cc.common.log.Logger
import com.netease.cc.common.tcp.event.OnAppConfigUpdatedEvent
import com.netease.cc.common.utils.ReportUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable as h
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import java.util.LinkedList

object TcpRecorder {

    private const val RECORD_FREQUENCY = 1000L * 60 // 每分钟记录一次

    private const val TAG = "TCP请求统计"

    /**
     * Changed by internalRecord on the handler thread and kept sorted by count, highest first.
     */
    private val recordList = LinkedList<TcpRecordItem>()

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private const val recordKey = "tcp_count_record"

    private fun internalRecord(key: String) {
        val item = recordList.find { it.name == key }
        if (item != null) {
            item.count++
        } else {
            recordList.add(TcpRecordItem(key, 1))
        }
        // A new key is appended at the tail before this trim, so when the list already holds 200
        // entries the new key is dropped at once.
        while (recordList.size > 200) {
            recordList.removeLast()
        }
        if (recordList.size > 1) {
            recordList.sortByDescending { it.count }
        }
    }

    /**
     * Reschedules itself every minute through handler; once onConfigChange clears handler, no
     * further save is posted.
     */
    private fun internalSave() {
        save()
        handler?.postDelayed({
            internalSave()
        }, RECORD_FREQUENCY)
    }

    fun onConfigChange() {
        val count = OnlineAppConfig.getIntValue("tcp_count_top_n", 0)
        if (count > 0) {
            // Repeated positive configs keep the running thread and its schedule instead of
            // starting another.
            if (handlerThread == null) {
                // 开始记录
                val ht = HandlerThread("TcpCountRecorder")
                ht.start()
                Handler(ht.looper).also {
                    it.postDelayed({
                        internalSave()
                    }, RECORD_FREQUENCY)
                    handler = it
                }
                handlerThread = ht
                Logger.info(TAG, "start")
            }
        } else {
            // 结束记录
            handlerThread?.apply {
                // Clearing handler also makes later record calls post nothing.
                quitSafely()
                handlerThread = null
                handler = null
                Logger.info(TAG, "stop")
            }
        }
    }

    @MainThread
    fun record(major: Int, minor: Int) {
        handler?.post {
            internalRecord("$major-$minor")
        }
    }

    fun report() {
        AppConfig.getTcpCountRecord(null)?.apply {
            // An empty stored string counts as nothing to report.
            val content = if (this.isNotEmpty()) this else null
            content?.let {
                ReportUtil.submitReportWithCallback(
                    AppContext2.getContext(),
                    recordKey,
                    ReportUtil.toKeyValueList("desc", content),
                ) {
                    // The record is cleared only when submission calls back, so it is kept until
                    // then.
                    AppConfig.setTcpCountRecord("")
                }
            }
        }
    }

    @JvmOverloads
    fun save(count: Int = OnlineAppConfig.getIntValue("tcp_count_top_n", 0)) {
        if (count <= 0) {
            return
        }
        val builder = StringBuilder()
        builder.append("\n")
        // Example: count 3 with entries a:5 and b:2 stops after two items and stores "\na:5,b:2"
        // once the trailing comma is removed.
        TOP@for (i in 0 until count) {
            if (i >= recordList.size) {
                break@TOP
            }
            builder.append(recordList[i])
            builder.append(",")
        }
        // With an empty list this deletes the leading newline, so an empty string is stored.
        builder.deleteCharAt(builder.length - 1)
        val result = builder.toString()
        AppConfig.setTcpCountRecord(result)
        Logger.debug(TAG, "save: $count")
    }

    data class TcpRecordItem(val name: String, var count: Int) {
        override fun toString(): String {
            return "$name:$count"
        }
    }

    init {
        // Registration runs when the object is first accessed; events before that are not seen.
        EventBusRegisterUtil.register(object {

            @SuppressLint("CheckResult")
            @Subscribe
            fun onEvent(event: OnAppConfigUpdatedEvent) {
                // Moves the start and stop logic to the main thread whatever thread posts the
                // event.
                h.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    onConfigChange()
                }
            }
        })
    }

}
