/*
 * Holds medal count, a nullable string list, page_url and page_style, which defaults to 2.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class MedalInfo(
        val count: Int = 0,
        val list: ArrayList<String>?,
        val page_url: String?,
        val page_style: Int = 2
) : JsonModel()
