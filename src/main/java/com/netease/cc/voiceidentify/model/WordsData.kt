/*
 * Serializable word entry with an id and a reference, each nullable and defaulting to empty
 * strings.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class WordsData(
    val word: String? = "",
    val id: String? = "",
    val reference: String? = ""
) : Serializable
