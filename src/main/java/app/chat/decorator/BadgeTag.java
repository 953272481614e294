/*
 * Renders a fan badge in a chat line over the "[badgeStuff] " marker. create returns a pooled tag
 * only when the message has a nonzero badge level and a non-empty badge name. handleEvent or
 * setBadge then copies the level, name and optional custom badge info into the tag, and applySpans
 * turns them into a drawable span. Tags come from a pool built with size 10, and applySpans
 * releases the tag back to that pool, so a tag must not be used after its spans are applied.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.fans.model.CustomBadgeInfoModel;
import com.netease.cc.fans.view.BadgeDrawableFactory;
import com.netease.cc.roomdata.ChannelDataController;

import app.nordara.FitDrawableSpan;
import app.drawable.DrawableWrapper2;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import span2.TextDrawableSpan;

public class BadgeTag extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 10;
    /**
     * The one pool for every BadgeTag; each new instance hands it to ChatPoolManager in the
     * constructor.
     */
    private static final ObjectPool<BadgeTag> POOL = new ObjectPool<>(BadgeTag.class.getSimpleName(), POOL_SIZE);

    private int badgeId;
    private String badgeText;

    /**
     * 可能为动图
     */
    private CustomBadgeInfoModel badgeInfo;

    private BadgeTag() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static BadgeTag create(ChannelMessageModel message) {
        // A nonzero level and a non-empty name are both required; otherwise null is returned and
        // nothing is taken from the pool.
        if (message.badgeLevel != 0) {
            if (StringUtils.isNotEmpty(message.badgeName)) {
                return obtainFromPool();
            }
        }
        return null;
    }

    public static BadgeTag obtainFromPool() {
        // A null from acquire means no pooled instance is free. A reused instance is reset by
        // clearHolder so that badge data from its previous message does not carry over.
        BadgeTag tag = POOL.acquire();
        if (tag == null) {
            tag = new BadgeTag();
        } else {
            tag.clearHolder();
        }
        return tag;
    }

    private static UrlImageSpannable applyBadgeSpan(int badgeLevel, UrlImageSpannable spannableString, int start, int end,
                                                    String badgeText, CustomBadgeInfoModel badgeInfo) {
        // Builds the badge drawable at size 10.0F in compact mode from the text, the level and the
        // custom info, which may be null.
        Drawable drawable = BadgeDrawableFactory.newBuilder(badgeText, badgeLevel, 10.0F, badgeInfo).setCompact(true).build();
        ImageSpan span;
        // Animated custom badges are wrapped with their intrinsic size as explicit bounds and
        // placed in a FitDrawableSpan with fitting turned off. Static badges use a bottom-aligned
        // TextDrawableSpan.
        if (badgeInfo != null && badgeInfo.isGif()) {
            DrawableWrapper2 wrapper = new DrawableWrapper2(drawable);
            wrapper.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            FitDrawableSpan drawableSpan = new FitDrawableSpan(wrapper);
            drawableSpan.setFitEnabled(false);
            span = drawableSpan;
        } else {
            TextDrawableSpan drawableSpan = new TextDrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            span = drawableSpan;
        }
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String getKeyword() {
        return "[badgeStuff] ";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range != null && range.first != null && range.first >= 0 && range.second != null) {
            // The field badgeId holds the badge level, as handleEvent shows. Ending at
            // range.second - 1 leaves the last character of the matched range outside the image
            // span.
            applyBadgeSpan(badgeId, text, range.first, range.second - 1, badgeText, badgeInfo);
        }

        // The tag is released whether or not a span was applied, so each tag serves one applySpans
        // call.
        POOL.release(this);
        return text;
    }

    @Override
    public boolean isBlockingSend() {
        // True only with a nonzero level and a non-empty name while the channel is not in special
        // mode.
        return badgeId != 0 && StringUtils.isNotEmpty(badgeText) && !ChannelDataController.getInstance().isSpecialMode();
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        badgeId = message.badgeLevel;
        badgeText = message.badgeName;
        badgeInfo = message.customBadgeInfoModel;
    }

    @Override
    public void clearHolder() {
        super.clearHolder();
        // After the reset, isBlockingSend on a reused tag returns false until new badge data is
        // set.
        badgeId = 0;
        badgeText = "";
        badgeInfo = null;
    }

    public BadgeTag setBadge(String badgeText, int badgeId, CustomBadgeInfoModel badgeInfo) {
        this.badgeId = badgeId;
        this.badgeText = badgeText;
        this.badgeInfo = badgeInfo;
        return this;
    }
}
