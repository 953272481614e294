/*
 * Chest tooltip for voice PK: the parent popup's tips text is set from the chest's pkStatus.
 * OPENED and CAN_TAKE show fixed strings, and CLOSE formats the chest capacity into its message.
 */
package com.netease.cc.solnenia.controller.audiohallpk.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.pk.BaseVideoLinkChestInfo;
import com.netease.cc.solnenia.R;
import com.netease.cc.widget.NormalChestInfoPopWin;

import app.util6.ResHelper;

public class VoicePKChestInfoPopWin extends NormalChestInfoPopWin {


    public VoicePKChestInfoPopWin(BaseVideoLinkChestInfo chestInfo, @NonNull View parent, boolean anchor) {
        super(chestInfo, parent, anchor);
    }

    @Override
    public void bindInfo(BaseVideoLinkChestInfo chestInfo) {
        switch (chestInfo.pkStatus) {
            case OPENED:
                tipsText.setText(R.string.tip_voice_link_box_opened);
                break;
            case CAN_TAKE:
                tipsText.setText(R.string.tip_star_video_link_box_can_take);
                break;
            case CLOSE:
                // The capacity is the format argument of the not-opened message.
                tipsText.setText(ResHelper.getString4(R.string.tip_voice_link_box_no_open, chestInfo.capacity));
                break;
            // Other statuses leave the tips text as it was.
            default:
                break;
        }
    }
}
