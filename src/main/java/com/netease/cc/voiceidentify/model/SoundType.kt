/*
 * A nullable sound label and score. toUiData scales the score by 100.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class SoundType(val name: String?, val score: Float?) : Serializable
