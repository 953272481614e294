/*
 * Gson-mapped room search response: a reported total and the room items, defaulting to zero and an
 * empty list.
 */
package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

data class SearchRoomResult(
        @SerializedName("total") val total: Int = 0,
        @SerializedName("result") val result: List<SearchRoomResultItem> = emptyList()
) : JsonModel()
