/*
 * Draws the stealth icon over the "[stealth] " keyword for messages marked isStealth.
 * isBlockingSend reports the flag that handleEvent copies from the message.
 */
package app.chat.decorator;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

public class StealthInterpreter extends BaseMessageInterpreter {

    /**
     * False until handleEvent runs; create does not set it.
     */
    private boolean stealthed = false;

    /**
     * Unlike the sibling interpreters, the constructor is public, so it can be built without going
     * through create's isStealth check.
     */
    public StealthInterpreter() {

    }

    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (message.isStealth) {
            return new StealthInterpreter();
        }

        return null;
    }

    @Override
    public String getKeyword() {
        return "[stealth] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // The null checks run before unboxing, so a range with null parts is skipped instead of
        // throwing.
        if (range.first != null && range.second != null && range.first >= 0) {
            text = ChannelMessageUtils.applyChatDrawableSpan(text, range.first, range.second - 1, ResHelper.getDrawable4(R.drawable.icon_stealth_small), highlight);
        }

        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return stealthed;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        stealthed = context.isStealth;
    }
}
