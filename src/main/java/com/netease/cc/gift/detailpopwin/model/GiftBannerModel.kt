/*
 * Gson-mapped entry from the gift tip list, carrying link, images, texts and an optional time
 * window that isInvalid checks.
 */
package com.netease.cc.gift.detailpopwin.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class GiftBannerModel(
    @field:SerializedName("sale_id") val giftId: Int,
    @field:SerializedName("link") val linkUrl: String?,
    @field:SerializedName("act_logo") val iconUrl: String?,
    @field:SerializedName("bg_img") val bgUrl: String?,
    @field:SerializedName("act_text") val contentDesc: String?,
    @field:SerializedName("entry_text") val buttonText: String?,
    @field:SerializedName("time_type") val timeType: Int,
    @field:SerializedName("begin_time") val beginTime: Long,
    @field:SerializedName("end_time") val endTime: Long
) : JsonModel() {

    /**
     * Only timeType 2 is time-limited; it is invalid when the current epoch millis lies outside
     * beginTime..endTime inclusive, e.g. begin 1000, end 2000, now 2500 gives true. Every other
     * timeType is never invalid.
     */
    val isInvalid: Boolean
        get() {
            return when (timeType) {
                2 -> {
                    (System.currentTimeMillis().let { it in (beginTime..endTime) }).not()
                }
                else -> {
                    false
                }
            }
        }
}
