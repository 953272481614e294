/*
 * One submitted voice record with its state and result; every field is nullable.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class SoundRecord(
    val uid: Long?,
    val voice_url: String?,
    val state: Int?,
    val result: SoundResult?,
    val _id: String?,
    val word_id: String?
) : Serializable
