/*
 * A word group with name, description and id. toString prints every field, including the nested
 * words list.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class WordConfig(val name: String? = "", val desc: String? = "",
                      val id: String?="", val words: List<WordsData>?) : Serializable {
    override fun toString(): String {
        return "WordConfig(name=$name,desc=$desc, id=$id, words=$words)"
    }
}
