/*
 * Replaces the live-game keyword in a chat message with an icon image for the sender's tier. The
 * tier sets the drawable once, either in the constructor or in setIconType, and applySpans then
 * draws that drawable over the keyword. HIDE, or the no-argument constructor, leaves the message
 * unchanged. isBlockingSend checks the same condition that applySpans uses to decide whether to
 * draw.
 */
package com.netease.cc.activity.channel.common.chat.interpreter;

import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import app.util6.ResHelper;

import chat.message.interpreter.BaseMessageInterpreter;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

public class ChatLiveGameIconInterpreter extends BaseMessageInterpreter {

    public enum LiveGameIconType {
        NORMAL, VIP, HIDE
    }

    private LiveGameIconType iconType;
    private Drawable iconDrawable;

    public ChatLiveGameIconInterpreter() {
    }

    public ChatLiveGameIconInterpreter(LiveGameIconType iconType) {
        this.iconType = iconType;
        if (iconType == LiveGameIconType.VIP) {
            iconDrawable = ResHelper.getDrawable4(R.drawable.icon_live_game_chat_vip);
        } else if (iconType == LiveGameIconType.NORMAL) {
            iconDrawable = ResHelper.getDrawable4(R.drawable.icon_live_game_chat);
        }
    }

    @Override
    public String getKeyword() {
        return "[livegame] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable message) {
        final Pair<Integer, Integer> keywordRange = findKeywordRange(message);
        // Nothing is drawn if the tier is HIDE, if no drawable was loaded, or if the keyword is
        // absent, which shows as a negative start.
        if (iconType != LiveGameIconType.HIDE && iconDrawable != null && keywordRange.first >= 0) {
            return ChannelMessageUtils.setDrawableSpan(message, keywordRange.first, keywordRange.second - 1, iconDrawable);
        }
        return message;
    }

    @Override
    public boolean isBlockingSend() {
        return iconType != LiveGameIconType.HIDE && iconDrawable != null;
    }

    public ChatLiveGameIconInterpreter setIconType(LiveGameIconType iconType) {
        this.iconType = iconType;
        // Switching to HIDE keeps the previous drawable. The HIDE checks in applySpans and
        // isBlockingSend are what suppress it.
        if (iconType == LiveGameIconType.VIP) {
            iconDrawable = ResHelper.getDrawable4(R.drawable.icon_live_game_chat_vip);
        } else if (iconType == LiveGameIconType.NORMAL) {
            iconDrawable = ResHelper.getDrawable4(R.drawable.icon_live_game_chat);
        }
        return this;
    }
}
