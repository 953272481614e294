/*
 * Shows a gift image over the "[gift] " marker. create returns a pooled tag, from a pool built
 * with size 15, only when the message has a non-empty giftPic. The gift name comes from
 * setGiftName or handleEvent. applySpans places the default gift drawable, records a ChatSpan that
 * carries the name, and then returns the tag to the pool.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;
import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;

import app.chat.message2.ChatSpan;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import span2.TextDrawableSpan;

public class GiftTag extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 15;
    private static final ObjectPool<GiftTag> POOL = new ObjectPool<>(GiftTag.class.getSimpleName(), POOL_SIZE);

    private String giftName;

    /**
     * Public, unlike the sibling tags; each new instance registers the shared pool with
     * ChatPoolManager.
     */
    public GiftTag() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static GiftTag create(ChannelMessageModel message) {
        if (StringUtils.isNotEmpty(message.giftPic)) {
            return obtainFromPool();
        }
        return null;
    }

    public static GiftTag obtainFromPool() {
        GiftTag tag = POOL.acquire();
        if (tag == null) {
            tag = new GiftTag();
        } else {
            tag.clearHolder();
        }
        return tag;
    }

    private UrlImageSpannable applyGiftSpan(UrlImageSpannable text, int start, int end, String giftName) {
        if (text == null) {
            return null;
        }
        // The icon is 14 dp square when highlight is set and 21 dp otherwise, converted to pixels.
        int measure = DensityUtil.dpIntToPx(highlight ? 14 : 21);
        Drawable drawable = ResHelper.getDrawable4(R.drawable.img_gift_default);
        // If the default resource is missing, the text is returned with no spans added.
        if (drawable == null) return text;
        drawable.setBounds(0, 0, measure, measure);

        // The ChatSpan is recorded on the text for the same start and end, carrying giftName, next
        // to the placeholder drawable span set below.
        text.addImageSpan(new ChatSpan(start, end, giftName, 0));
        TextDrawableSpan span = new TextDrawableSpan(drawable);
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public String getKeyword() {
        return "[gift] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        // Both the marker and a non-empty name are required.
        if (range.first >= 0 && StringUtils.isNotEmpty(giftName)) {
            text = applyGiftSpan(text, range.first, range.second - 1, giftName);
        }
        // The tag is released on every call, including when no span was added.
        POOL.release(this);
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(giftName);
    }

    @Override
    public void clearHolder() {
        super.clearHolder();
        giftName = "";
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        // giftName is filled only when it is empty, so a name already set through setGiftName is
        // kept; clearHolder empties it when a tag is reused.
        if (StringUtils.isEmpty(giftName)) {
            giftName = message.giftPic;
        }
    }

    public GiftTag setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

}
