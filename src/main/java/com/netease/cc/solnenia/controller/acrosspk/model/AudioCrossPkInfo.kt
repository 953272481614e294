/*
 * Holds one cross-room PK snapshot and, when built, derives a countdown clamped at zero and a
 * box-info object filled from this instance; both stay fixed until the update methods run again.
 */
package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

/**
 * 描述: 跨房pk信息
 */
data class AudioCrossPkInfo(
    val stage: Int,
    val cid: Int,
    val join_room: Int,
    val left_info: AudioCrossPkHallInfo?,
    val right_info: AudioCrossPkHallInfo?,
    val start_ts: Long = 0,
    val end_ts: Long = 0,
    val now_ts: Long = 0,
    val box_open: Int,
    val box_cur_score: Int,
    val box_need_score: Int,
    val flag: String? = "",
    val win_cid: Int,
    val pk_start_url: String? = "",
    val pk_win_url: String? = "",
    val pk_lose_url: String? = ""
) : Serializable {

    var audioCrossPkBoxInfo: AudioCrossPkBoxInfo? = null

    // 当前状态倒计时
    var stateTimeLeft: Int = 0 // 状态倒计时

    /**
     * Runs after the field initializers above it, so the values computed here are not reset to
     * their defaults.
     */
    init {
        updatePkTimeLeft()
        updateCrossPkChestInfo()
    }

    fun getPkDuration(): Int {
        // For example, start 100 and end 400 give 300, while a reversed range gives 0.
        val dur = (end_ts - start_ts).toInt()
        return if (dur < 0) {
            0
        } else {
            dur
        }
    }

    fun isBoxOpen(): Boolean {
        return box_open == 1
    }

    fun isCanOpenBox(): Boolean {
        return stage == 3 && box_open == 1
    }

    fun isJoinRoom(): Boolean {
        return join_room == 1
    }

    fun updateCrossPkChestInfo() {
        // Keeps the existing object so that repeated calls refresh one instance.
        if (audioCrossPkBoxInfo == null) {
            audioCrossPkBoxInfo = AudioCrossPkBoxInfo()
        }
        audioCrossPkBoxInfo?.fromAudioCrossPkInfo(this)
    }

    fun updatePkTimeLeft() {
        // For example, end 500 and now 520 give -20, which is clamped to 0.
        stateTimeLeft = (end_ts - now_ts).toInt()
        if (stateTimeLeft < 0) {
            stateTimeLeft = 0
        }
    }
}
