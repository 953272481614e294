/*
 * Draws a round text button over the " [EndRoundBtn]" marker at the end of a chat line, with an
 * optional click handler. Callers get a tag from a pool built with size 10 through obtain, fill it
 * with setLinkText, and may then call setColors and setVisible. applySpans builds the button
 * drawable from those settings.
 */
package app.chat.decorator;

import android.text.Spannable;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.core.util.Pair;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.game.message.view.TextBadgeDrawable;

import app.chat.message2.ChannelMessageUtils;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import chat.message.interpreter.BaseMessageInterpreter;

/**
 * 聊天室消息列表，圆形按钮
 */
public class EndRoundButtonTag extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 10;
    private static final ObjectPool<EndRoundButtonTag> POOL = new ObjectPool<>(EndRoundButtonTag.class.getSimpleName(), POOL_SIZE);


    /**
     * isBlockingSend returns this flag, which starts as true; setVisible is the only way to change
     * it.
     */
    private boolean visible = true;
    /**
     * Set only by setColors; when true it takes precedence over highlighted in applySpans.
     */
    private boolean customColors = false;
    private @ColorInt
    int textColor = 0;
    private @ColorInt
    int backgroundColor = 0;
    private int radius = 0;
    private String linkText;
    private boolean highlighted;
    private ClickableSpan span;

    private EndRoundButtonTag() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static EndRoundButtonTag obtain() {
        return obtainFromPool();
    }

    public static EndRoundButtonTag obtainFromPool() {
        EndRoundButtonTag tag = POOL.acquire();
        if (tag == null) {
            tag = new EndRoundButtonTag();
        } else {
            tag.clearHolder();
        }
        return tag;
    }

    @Override
    public String getKeyword() {
        return " [EndRoundBtn]";
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable text) {
        Pair<Integer, Integer> range = findKeywordRange(text);
        if (range.first == null || range.first < 0) {
            return text;
        }

        if (span != null) {
            // Both spans start at range.first + 1, which skips the marker's leading space, and end
            // at range.second. The click span is set first so that the same range the button
            // covers is clickable.
            text.setSpan(span, range.first + 1, range.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextBadgeDrawable drawable;
        // Colours are chosen in this order: values from setColors together with their radius, then
        // one fixed pair for highlighted, then a default pair. The last two paths keep the
        // builder's default corner radius.
        if (customColors) {
            drawable = new TextBadgeDrawable.Builder()
                    .setCornerRadius(radius)
                    .build(linkText, textColor, backgroundColor);
        } else if (highlighted) {
            drawable = new TextBadgeDrawable.Builder()
                    .build(linkText, 0xFFF8E0AB, 0xFF333333);
        } else {
            drawable = new TextBadgeDrawable.Builder()
                    .build(linkText, 0xFF999999, 0xFFFFFFFF);
        }
        if (drawable == null) {
            return text;
        }

        return ChannelMessageUtils.applyChatDrawableSpan(text, range.first + 1, range.second, drawable, highlight);
    }

    @Override
    public boolean isBlockingSend() {
        return visible;
    }

    @Override
    public void clearHolder() {
        // All fields go back to their defaults so a reused tag starts like a new one.
        super.clearHolder();
        // Every field returns to its declared default, so a reused tag behaves like a new one.
        visible = true;
        customColors = false;
        textColor = 0;
        backgroundColor = 0;
        radius = 0;
        highlighted = false;
        linkText = "";
        span = null;
    }

    /**
     * span may be null; in that case no click span is set.
     */
    public EndRoundButtonTag setLinkText(String linkText, boolean highlighted, ClickableSpan span) {
        this.linkText = linkText;
        this.span = span;
        this.highlighted = highlighted;
        return this;
    }

    /**
     * radius only takes effect here because only the customColors path passes it to the builder.
     */
    public EndRoundButtonTag setColors(@ColorInt int textColor, @ColorInt int backgroundColor, int radius) {
        customColors = true;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        return this;
    }

    public EndRoundButtonTag setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
