/*
 * Response wrapper for one SoundRecord; time defaults to 0 if omitted.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class SoundIdentifyResult(
    val msg: String?,
    val code: String?,
    val data: SoundRecord,
    val time: Long? = 0
) : Serializable
