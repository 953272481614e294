/*
 * Holds page_url, a reassignable nullable tags list, and page_style, which defaults to 2.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class TagInfo(
        val page_url: String?,
        var tags: ArrayList<String>?,
        val page_style: Int = 2,
) : JsonModel()
