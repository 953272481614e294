/*
 * Wraps an optional SoundResult with code, msg, why and a time that defaults to 0.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class SoundUpdateBean(val code: String?, val data: SoundResult?,
                           val msg: String?, val time: Long = 0L, val why: String?) : Serializable
