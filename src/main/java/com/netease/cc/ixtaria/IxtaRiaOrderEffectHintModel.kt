/*
 * Builds a hint string from the area list by joining the min values and the names of the items
 * from take(iLimit) with " / ", then passing both joined strings into the format template.
 */
package com.netease.cc.ixtaria

import app.ui.common.StringUtils
import app.ui.take
import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel
import kotlin.jvm.JvmOverloads

data class IxtaRiaOrderEffectHintModel(

    @SerializedName("area")
    val area: List<IxtaRiaOrderEffectItem> = emptyList()

): JsonModel() {

    /**
     * @param iLimit 最多显示的区间数量
     * @param template 模板字符串
     */
    @JvmOverloads
    fun generateEffectHint(template: String, iLimit: Int = 3): String {
        if (area.isEmpty()) {
            return ""
        }
        var strMillis = ""
        var strNames = ""
        // A separator is added only once a string is non-empty, so items with min "10" and "30"
        // give "10 / 30"; each min must parse as an integer.
        area.take(iLimit).forEach {
            if (strMillis.isNotEmpty()) strMillis += " / "
            strMillis += it.min?.toInt()
            if (strNames.isNotEmpty()) strNames += " / "
            strNames += it.name
        }
        val result = StringUtils.format(template, strMillis, strNames)
        return result
    }

}
