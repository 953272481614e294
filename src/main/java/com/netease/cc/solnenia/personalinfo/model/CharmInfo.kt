package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

/**
 * 魅力值信息
 */
data class CharmInfo(
    /**
     * 魅力值排名
     */
    val rank: Int = 0,
    /**
     * 魅力值二级页面url
     */
    val page_url: String?,
    /**
     * 魅力值展示样式
     */
    val page_style: Int = 2
) : JsonModel()
