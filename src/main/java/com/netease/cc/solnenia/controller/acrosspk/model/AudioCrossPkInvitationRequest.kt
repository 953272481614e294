package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

/**
 * 描述: 跨房pk邀请请求
 */
data class AudioCrossPkInvitationRequest(
    val operate: Int,
    val invite_cid: Int,
    val invite_id: String? = "", //邀请id
    val if_not_disturb: Int,

    ) : Serializable
