/*
 * Holds one audio capture task: Gson fills the mutable body properties from the JSON keys named in
 * SerializedName, covering the sender, the anchor, the channel, the gift and the captured image,
 * while capturePhotoInfo is passed through the constructor for the local capture image.
 */
package com.netease.cc.solnenia.controller.capture.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo
import com.netease.cc.utils.JsonModel

/**
 * 声音抓拍任务信息。
 */
data class AudioCaptureTaskInfo(

    /** 本地抓拍图信息 */
    val capturePhotoInfo: AudioCapturePhotoInfo? = null,
) : JsonModel() {

    /**
     * Only capturePhotoInfo is in the primary constructor, so the generated equals, hashCode,
     * toString and copy ignore id and every other body property, and copy() leaves them at their
     * defaults.
     */
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("nick")
    var nick: String? = null

    @SerializedName("purl")
    var purl: String? = null

    @SerializedName("uid")
    var uid: Int = 0

    /** 主播昵称 */
    @SerializedName("anchor_nick")
    var anchorNick: String? = null

    /** 主播 uid */
    @SerializedName("anchor_uid")
    var anchorUid: Int = 0

    /** 频道id */
    @SerializedName("channel_id")
    var channelId: Int = 0

    /** 图片 url */
    @SerializedName("url")
    var url: String? = null

    /** 礼物名 */
    @SerializedName("giftname")
    var giftName: String? = null

    /** 礼物的saleid */
    @SerializedName("saleid")
    var saleid: Int = 0

    /** 礼物icon */
    @SerializedName("gift_icon")
    var giftIcon: String? = null

    /** 礼物价格 */
    @SerializedName("price")
    var price: Int = 0

    /** 礼物数量 */
    @SerializedName("gift_num")
    var giftNum: Int = 0

    /** 大厅名称 */
    @SerializedName("hall_name")
    var hallName: String? = null

    /** 头像框图标 */
    @SerializedName("photo_frame")
    var photoFrame: String? = null

    /** 边框类型 */
    @SerializedName("border_type")
    var borderType: Int = 0

    /** 时间戳 */
    @SerializedName("time_stamp")
    var timeStamp: Long = 0L

    var photoType: Int = 0
}
