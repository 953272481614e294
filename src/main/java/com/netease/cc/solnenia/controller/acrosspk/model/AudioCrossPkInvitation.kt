package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

/**
 * 描述: 跨房pk邀请
 */
data class AudioCrossPkInvitation(
    val name: String? = "",  //名称
    val cover: String? = "", //头像
    val cid: Int, //邀请cid
    val roomid: Int, //房间号
    val invite_id: String? = "", //邀请id
    val expire: Int, //过期时间
    val not_disturb_time: Int, //免打扰时间

    ) : Serializable
