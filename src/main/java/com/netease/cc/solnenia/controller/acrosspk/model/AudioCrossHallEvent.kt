/*
 * Immutable serializable pairing of a show flag with an animation URL.
 */
package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

data class AudioCrossHallEvent(val isShow: Boolean, val animUrl: String) : Serializable
