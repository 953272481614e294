package com.netease.cc.main.play2021.search.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

/**
 *
 * 用户搜索结果
 *
 */
data class SearchUserResult(
        @SerializedName("total") val total : Int = 0,
        @SerializedName("result") val result : List<SearchUserResultItem> = emptyList()
) : JsonModel()
