/*
 * Holds one gift message parsed from JSON and turns it into the GiftInfo that both VelneRo
 * controllers queue and play.
 */
package com.netease.cc.effects.velnero;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class VelneRoModel extends JsonModel {
    public int recv_uid;
    public int from_uid;
    public int play_type;
    public float play_time;
    public String play_url;
    public String audio_url;
    public String audio_scr;
    public int gift_id;

    public GiftInfo giftInfo;

    /**
     * Builds the GiftInfo once and caches it, so later calls return the same object along with any
     * paths set on it since.
     */
    public GiftInfo convertToGiftInfo() {
        if (giftInfo == null) {
            giftInfo = new GiftInfo(play_url, 0);
            giftInfo.setSoundUrl(audio_url);
            giftInfo.fromId = from_uid;
            // play_type 0 selects the image effect; every other value selects MP4.
            giftInfo.type = play_type == 0 ? GameSvgaPlayQueue.Signal.Type.AUDIO_EFFECT_IMAGE : GameSvgaPlayQueue.Signal.Type.AUDIO_EFFECT_MP4;
            giftInfo.saleId = gift_id;
            // Truncated to int, so 3.7 becomes 3; AudioImageGiftEffectMgr uses this as its end
            // delay in milliseconds.
            giftInfo.duration = (int) play_time;
            // audio_scr goes through StringUtils.truncate with a limit of 20 before becoming the
            // gift text.
            giftInfo.setText(StringUtils.truncate(audio_scr, 20));
        }
        return giftInfo;
    }
}
