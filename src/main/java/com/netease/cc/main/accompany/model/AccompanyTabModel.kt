/*
 * Tab entry for the sliding tab bar, filled by Gson. Equality and hashing both use text,
 * relatedGameType, gameType and tagId, which the page's tab-row diff relies on when comparing
 * tabList.
 */
package com.netease.cc.main.accompany.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.cui.slidingbar.CTabItem
import java.util.Objects

class AccompanyTabModel(
    var text: String = "",
    @SerializedName("related_gametype")
    var relatedGameType: Int = 0,
    @SerializedName("gametype")
    var gameType: Int = 0,
    @SerializedName("tag_id")
    var tagId: Int = 0
) : CTabItem() {

    private var storedTitle: String? = ""

    /**
     * Always returns text; a value passed to the setter is stored in storedTitle, which the getter
     * never reads.
     */
    override var title: String?
        get() = text
        set(value) {
            storedTitle = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals an AccompanyTabModel.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AccompanyTabModel
        return text == that.text && relatedGameType == that.relatedGameType && gameType == that.gameType && tagId == that.tagId
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, so equal tabs always share a hash.
        return Objects.hash(text, relatedGameType, gameType, tagId)
    }
}
