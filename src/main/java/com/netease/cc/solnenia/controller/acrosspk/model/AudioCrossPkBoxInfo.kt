/*
 * Copies an AudioCrossPkInfo snapshot into the inherited chest fields capacity, currentVote and
 * pkStatus.
 */
package com.netease.cc.solnenia.controller.acrosspk.model

import com.netease.cc.activity.pk.BaseVideoLinkChestInfo
import com.netease.cc.activity.pk.PK_CHEST_STATUS

class AudioCrossPkBoxInfo: BaseVideoLinkChestInfo() {
    fun fromAudioCrossPkInfo(audioCrossPkInfo: AudioCrossPkInfo) {
        capacity = audioCrossPkInfo.box_need_score
        currentVote = audioCrossPkInfo.box_cur_score
        val open = audioCrossPkInfo.isBoxOpen()
        val status = audioCrossPkInfo.stage
        // Only an open box gets a non-closed status: stage 3 yields CAN_TAKE, stage 2 OPENED,
        // anything else CLOSE.
        pkStatus = if (status == 3 && open) {
            PK_CHEST_STATUS.CAN_TAKE
        } else if (status == 2 && open)
            PK_CHEST_STATUS.OPENED
        else PK_CHEST_STATUS.CLOSE
    }
}
