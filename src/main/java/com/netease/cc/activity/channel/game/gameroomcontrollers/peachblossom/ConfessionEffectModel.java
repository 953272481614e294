/*
 * Package-private JsonModel holding a sender and receiver pair, an effect URL and text. It can
 * check that the data is complete and convert it into a GiftInfo for playback as a peach-blossom
 * SVGA signal.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers.peachblossom;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

class ConfessionEffectModel extends JsonModel {
    public String from_nick;
    public String to_nick;
    public String from_purl;
    public String to_purl;
    public String url;
    public String text;

    /**
     * Returns true when any of the six fields is empty by StringUtils.isEmpty, so the model counts
     * as valid only when every field is filled.
     */
    public boolean isInvalid() {
        return StringUtils.isEmpty(url) || StringUtils.isEmpty(from_purl) || StringUtils.isEmpty(to_purl)
                || StringUtils.isEmpty(from_nick) || StringUtils.isEmpty(to_nick) || StringUtils.isEmpty(text);
    }

    /**
     * Maps the sender to the left avatar and the receiver to the right, with the text as
     * effectName and the type fixed to AUDIO_PEACH_BLOSSOM_EFFECT.
     */
    @NonNull
    public GiftInfo toGiftInfo() {
        GiftInfo giftInfo = new GiftInfo(url, 0);
        giftInfo.type = GameSvgaPlayQueue.Signal.Type.AUDIO_PEACH_BLOSSOM_EFFECT;
        giftInfo.lAvatar = from_purl;
        giftInfo.rAvatar = to_purl;
        giftInfo.fromNick = from_nick;
        giftInfo.toAnchorNick = to_nick;
        giftInfo.effectName = text;
        return giftInfo;
    }

    @Override
    public String toString() {
        return String.format(
                "ConfessionEffectModel{url='%s', from_purl='%s', to_purl='%s', from_nick='%s', to_nick='%s', text='%s'}",
                url, from_purl, to_purl, from_nick, to_nick, text);
    }
}
