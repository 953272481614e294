package com.netease.cc.pay.history.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One page of recharge or pay history as the server sends it (TCP 43088/2 and 43446/1).
 */
data class PayDetailInfo(
    val result: Int = -1,
    val data: PageData? = null
) : Serializable {

    data class PageData(
        val page: Int? = null,
        @SerializedName(value = "total_page", alternate = ["totalPage"])
        val totalPage: Int? = null,
        val history: List<History>? = null
    ) : Serializable {

        data class History(
            val day: String? = null,
            val reason: String? = null,
            val status: String? = null,
            val balance: Long? = null
        ) : Serializable
    }
}
