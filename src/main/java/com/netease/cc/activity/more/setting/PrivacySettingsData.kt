/*
 * Wraps the nullable private item list that the activity scans for open_protect.
 */
package com.netease.cc.activity.more.setting

import java.io.Serializable

data class PrivacySettingsData(
    var `private`: List<PrivacySettingItemData>?
) : Serializable {
    override fun toString(): String {
        return "PrivacySettingsData(private=${`private`})"
    }


}
