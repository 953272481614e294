/*
 * Response wrapper with message, code and a non-null SoundResult.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class SoundIdentifyData(
    val msg: String?,
    val code: String?,
    val result: SoundResult,
) : Serializable
