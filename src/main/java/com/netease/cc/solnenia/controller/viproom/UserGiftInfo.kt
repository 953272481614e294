/*
 * Holds a gift count plus a web_url string and optional icon list.
 */
package com.netease.cc.solnenia.controller.viproom

import java.io.Serializable

data class UserGiftInfo(
        val count: Int,
        val web_url: String? = "",
        val icons: List<String>?
) : Serializable
