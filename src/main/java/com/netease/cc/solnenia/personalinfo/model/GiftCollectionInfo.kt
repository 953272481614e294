/*
 * Holds gift count, web URL, icon list and page style; page_style defaults to 2.
 */
package com.netease.cc.solnenia.personalinfo.model

import com.netease.cc.utils.JsonModel

data class GiftCollectionInfo(
        val count: Int = 0,
        val web_url: String?,
        val icons: ArrayList<String>?,
        val page_style: Int = 2,
) : JsonModel()
