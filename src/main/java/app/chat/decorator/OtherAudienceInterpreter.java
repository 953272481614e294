/*
 * Draws the "other audience" badge over its keyword for messages whose isLianMaiGongPingLinkage
 * flag is set. isBlockingSend reports a flag that handleEvent copies from the same field or that
 * setEnabled sets directly.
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

/**
 * 对方观众
 */
public class OtherAudienceInterpreter extends BaseMessageInterpreter {

    /**
     * False until handleEvent or setEnabled runs.
     */
    private boolean enabled;

    private OtherAudienceInterpreter() {

    }

    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (message.isLianMaiGongPingLinkage) {
            return new OtherAudienceInterpreter();
        }

        return null;
    }

    @Override
    public String getKeyword() {
        return "对方观众 ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first >= 0) {
            // Unlike the official badge, the drawable goes to setDrawableSpan without a null check
            // and without the highlight value.
            text = ChannelMessageUtils.setDrawableSpan(text, range.first, range.second - 1, ResHelper.getDrawable4(R.drawable.icon_the_other_audience));
        }

        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return enabled;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel context) {
        enabled = context.isLianMaiGongPingLinkage;
    }

    public OtherAudienceInterpreter setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
