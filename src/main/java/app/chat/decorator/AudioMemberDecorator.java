/*
 * Marks a chat message with a member icon taken from a local drawable resource. create builds a
 * new, unpooled instance only when both the membership type and the membership level are positive.
 * handleEvent copies the type into width and the level into height. applySpans passes both to
 * MemberIconResolver to pick the resource before drawing it over the keyword range.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.ChannelMessageUtils;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import telmevia.SolneNiaView;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import tcp.MemberIconResolver;

/**
 * 语音成员图标装饰器的实现。
 */
public class AudioMemberDecorator extends BaseMessageInterpreter {
    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (message.audioMembershipType > 0 && message.audioMembershipLevel > 0) {
            return new AudioMemberDecorator();
        }
        return null;
    }

    private int width = 0;
    private int height = 0;

    private Drawable loadIcon(int width, int height) {
        // A resource id of zero or below yields no drawable, and applySpans then returns the
        // spannable untouched.
        int memberIconRes = MemberIconResolver.getMemberIconRes(width, height);
        if (memberIconRes > 0) {
            return ResHelper.getDrawable4(memberIconRes);
        }
        return null;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        Drawable drawable = loadIcon(width, height);
        Pair<Integer, Integer> range = findKeywordRange(spannable);
        if (range.first != null && range.second != null && range.first >= 0) {
            if (null != drawable) {
                // Drawing needs a non-negative range start, a non-null range end and a drawable;
                // the end index passed is one less than range.second.
                return ChannelMessageUtils.applyChatDrawableSpan(spannable, range.first, range.second - 1, drawable, highlight);
            }
        }
        return spannable;
    }

    @Override
    public String getKeyword() {
        return "[audioMember] ";
    }

    @Override
    public boolean isBlockingSend() {
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        // Blocks only when both values are set and the SolneNiaView service exists and reports
        // followed.
        return width > 0 && height > 0 && (solneNiaView != null && solneNiaView.isFollowed());
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel event) {
        width = event.audioMembershipType;
        height = event.audioMembershipLevel;
    }
}
