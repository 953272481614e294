/*
 * Draws a VIP badge over the keyword range of a chat message, using the drawable FeatureSwitch
 * returns for the stored VIP level. create builds a new, unpooled instance only for a non-zero vip
 * value. handleEvent or setVipLevel must store the level before applySpans runs.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import feature.FeatureSwitch;

import java.util.Locale;

/**
 * 用户贵族水印装饰器的实现。
 */
public class NobilityDecorator extends BaseMessageInterpreter {
    public static NobilityDecorator create(ChannelMessageModel message) {
        if (message.vip != 0) {
            return new NobilityDecorator();
        }
        return null;
    }

    private int vipLevel;

    private NobilityDecorator() {
    }

    private Drawable getNobilityIcon(int vip) {
        return FeatureSwitch.getVipDrawable(vip);
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        final Pair<Integer, Integer> range = findKeywordRange(spannable);
        if (range.first >= 0) {
            // The message carries the tag and VIP level, and it goes to setDrawableSpanOrLog
            // together with the drawable; the span ends at range.second - 1.
            final String errMsg = String.format(Locale.getDefault(), getTag() + "--- find nobility(vip: %d) drawable is null!", vipLevel);
            Drawable drawable = getNobilityIcon(vipLevel);

            spannable = ChannelMessageUtils.setDrawableSpanOrLog(spannable, range.first, range.second - 1, drawable, errMsg, highlight);
        }
        return spannable;
    }

    @Override
    public String getKeyword() {
        return "[vip] ";
    }

    @Override
    public boolean isBlockingSend() {
        // Any non-zero level reports true, negative values included.
        return vipLevel != 0;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        vipLevel = event.vip;
    }

    public NobilityDecorator setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
