/*
 * Sends a report under the id mobile_conceal_report carrying the current uid, a formatted time,
 * the event type and a fixed app field.
 */
package com.netease.cc.clipboard

import app.ui.common.DateUtils2
import user.session.UserDataManager
import app.stats2.ClickEventJsonBuilder

object MobileConcealReporter {

    /**
     * 上报事件
     * @param eventType 事件类型
     * @param param 具体数据
     */
    fun reportEvent(eventType: String, param: Map<String?, Any?>?) {
        val builder: ClickEventJsonBuilder = ClickEventJsonBuilder.newBuilder()
            .put("uid", UserDataManager.getUidStr())
            .put("report_time", DateUtils2.formatDateTime(System.currentTimeMillis()))
            .put("type", eventType)
            .put("app", "ccyy")
        // A null map adds nothing; caller entries are put after the fixed fields.
        param?.entries?.forEach {
            builder.put(it.key, it.value)
        }
        builder.sendWithId("mobile_conceal_report")
    }
}
