/*
 * Shows the tips line of the audio cross-PK chest popup, choosing its text from the chest's PK
 * status after the parent has bound the rest of the info.
 */
package com.netease.cc.solnenia.controller.acrosspk.view

import android.view.View
import app.util6.ResHelper
import com.netease.cc.activity.pk.BaseVideoLinkChestInfo
import com.netease.cc.activity.pk.PK_CHEST_STATUS
import com.netease.cc.solnenia.R
import com.netease.cc.widget.NormalChestInfoPopWin

class AudioCrossPKBoxPopWin(
    info: BaseVideoLinkChestInfo?,
    anchorView: View,
    focusable: Boolean
) : NormalChestInfoPopWin(
    info, anchorView, focusable) {

    override fun bindInfo(info: BaseVideoLinkChestInfo) {
        // The parent looks up the views (tipsText among them) and fills the progress first.
        super.bindInfo(info)
        // A null status returns early, so the tips text keeps whatever the parent bound.
        when (info.pkStatus ?: return) {
            PK_CHEST_STATUS.CLOSE -> {
                // The not-open text has the chest's capacity formatted into it.
                tipsText.text = ResHelper.getString4(R.string.cc_audio_pk_box_not_open, info.capacity)
            }
            PK_CHEST_STATUS.OPENED -> {
                tipsText.setText(R.string.cc_audio_pk_box_opened)
            }
            else -> {
                tipsText.setText(R.string.cc_audio_pk_box_opened)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.cc_layout_audio_cross_pk_box_info
}
