/*
 * Serializable entry with score, room and MVP details; the string fields have defaults, but every
 * numeric field must be passed.
 */
package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

data class AudioCrossPkHallInfo(
        val cid: Int,
        val score: Int,
        val roomid: Int,
        val name: String? = "",
        val cover: String? = "",
        val mvp_uid: Int,
        val mvp_score: Int,
        val mvp_name: String? = "",
        val mvp_purl: String? = ""): Serializable
