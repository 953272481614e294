/*
 * Serializable value pairing a drawable resource id with its text.
 */
package com.netease.cc.sytavex.personinfo.model

import java.io.Serializable

data class SytaVexOperateUIModel(val drawableId: Int, val text: String) : Serializable
