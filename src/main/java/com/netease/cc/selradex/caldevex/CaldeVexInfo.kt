/*
 * The travel info parsed from the server: map details and the page URL.
 */
package com.netease.cc.selradex.caldevex

import com.netease.cc.utils.JsonModel

data class CaldeVexInfo(val map: CaldeVexMapInfo, val page_url: String) : JsonModel()
