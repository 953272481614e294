/*
 * Holds min_second and max_second, which default to 5 and 30, plus an optional list of WordConfig
 * groups.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class WordList(val min_second: Int = 5, val max_second: Int = 30,
                    val word_config: List<WordConfig>?) : Serializable{
    override fun toString(): String {
        return "WordList(min_second=$min_second, max_second=$max_second, word_config=$word_config)"
    }
}
