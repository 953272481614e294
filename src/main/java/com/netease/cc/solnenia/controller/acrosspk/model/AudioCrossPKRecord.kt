/*
 * Serializable timestamp-and-flag pair; both defaults permit a no-argument constructor.
 */
package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

data class AudioCrossPKRecord(val nowTime: Long = 0, val pkFlag: String? = ""): Serializable
