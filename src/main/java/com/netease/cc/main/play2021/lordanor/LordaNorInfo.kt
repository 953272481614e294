package com.netease.cc.main.play2021.lordanor

import com.netease.cc.utils.JsonModel

/**
 * Response model for one recommended lordanor; only official_certified_title is declared non-null.
 */
class LordaNorInfo(
    val purl: String?,
    val nick: String?,
    val gender: Int,
    val online: Int,
    val catalog: Int,
    val catalog_icon: String?,
    val catalog_name: String?,
    val recommend_reason_text: String?,
    val recommend_id: String?,
    val uid: Int,
    val cuteid: Int,
    val cid: Int,
    val rid: Int,
    val is_follow_room: Int,
    val official_certified_title: String) : JsonModel(){
}
