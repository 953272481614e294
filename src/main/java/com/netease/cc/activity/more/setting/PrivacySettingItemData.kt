/*
 * Holds one privacy setting item parsed from a sid 42711 reply. Only value 1 counts as open; any
 * other value counts as closed.
 */
package com.netease.cc.activity.more.setting

import java.io.Serializable

data class PrivacySettingItemData(
    var title: String?,
    var name: String?,
    var value: Int,
    val desc: String?,
    var group: String?
) : Serializable {

    fun isOpen(): Boolean {
        return value == 1
    }

    override fun toString(): String {
        return "PrivacySettingItemData(title=$title, name=$name, value=$value, desc=$desc, group=$group)"
    }


}
