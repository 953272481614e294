/*
 * Serializable code-and-message pair; msg is nullable but defaults to non-null.
 */
package com.netease.cc.solnenia.controller.acrosspk.model

import java.io.Serializable

data class AudioCrossPkBoxReward(val code: Int, val msg: String? = ""):Serializable
