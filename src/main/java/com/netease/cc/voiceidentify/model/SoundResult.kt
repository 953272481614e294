/*
 * Holds an optional main, match and two sub sound types, and flattens them into the display model
 * SoundResultUIData.
 */
package com.netease.cc.voiceidentify.model

import java.io.Serializable

data class SoundResult(val main_type: SoundType?, val match_type: SoundType?,
                       val sub_type1: SoundType?,
                       val sub_type2: SoundType?) : Serializable {

    fun toUiData(): SoundResultUIData {

        // Scores become whole percents cut toward zero (0.876 gives 87). A missing type or score
        // gives 0, and a missing name gives an empty string.
        return SoundResultUIData(main_type?.name.orEmpty(), "", "", ((sub_type1?.score
            ?: 0F) * 100).toInt(),
                sub_type1?.name.orEmpty(),
                ((sub_type2?.score
                    ?: 0F) * 100).toInt(),
                sub_type2?.name.orEmpty(), main_type?.name.orEmpty(),
                match_type?.name.orEmpty(), ((match_type?.score ?: 0F) * 100).toInt())
    }
}
