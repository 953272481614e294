/*
 * Turns the first [img]…[/img] markup in a chat message into an image placeholder. parseImgPattern
 * finds the tag and copies its URL and span bounds into the message's MessageFormat. It reads an
 * optional [img size=w,h] header, covers the markup text with a drawable span, and registers a
 * ChatSpan with a resized image URL on the UrlImageSpannable. Instances come from a shared
 * ObjectPool through obtain or getInstance. applySpans returns the instance to the pool as its
 * last step, so each obtained instance serves one applySpans call and must not be used after it.
 */
package app.chat.decorator;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import app.chat.MessageFormat;
import app.chat.message2.ChatSpan;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import span2.TextDrawableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatImageInterpreter extends BaseMessageInterpreter {

    /**
     * Capacity handed to the shared ObjectPool below, not a limit on how many instances obtain may
     * construct.
     */
    private static final int POOL_SIZE = 15;
    /**
     * Both groups are lazy and use [\s\S], so they cross line breaks. Group 1 is whatever sits
     * between "[img" and the first "]" (for example " size=40,30"). Group 2 runs up to the nearest
     * "[/img]".
     */
    private final static String IMG_LINK_REGEX = "\\[img([\\s\\S]*?)\\]([\\s\\S]*?)\\[/img]";
    /**
     * Each number may be empty, so "[img size=,]" still matches and leaves the parsing to the
     * fallback values in parseImgPattern.
     */
    private final static String IMG_SIZE_REGEX = "\\[img size=([0-9]*),([0-9]*)\\]";

    private final static ObjectPool<ChatImageInterpreter> POOL = new ObjectPool<>(ChatImageInterpreter.class.getSimpleName(), POOL_SIZE);

    private static final Pattern IMG_LINK_PATTERN = Pattern.compile(IMG_LINK_REGEX, Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SIZE_PATTERN = Pattern.compile(IMG_SIZE_REGEX, Pattern.CASE_INSENSITIVE);
    /**
     * Per-instance builder that parseImgPattern reconfigures on every call, so settings from an
     * earlier message never carry over into the resolved URL.
     */
    private final ImageUrlBuilder formatter = new ImageUrlBuilder().setQuality(80);

    /**
     * Only obtain constructs instances, and every new instance registers the shared pool with
     * ChatPoolManager.
     */
    private ChatImageInterpreter() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    /**
     * Not a singleton: each call goes through obtain and may return a different pooled or new
     * instance.
     */
    public static ChatImageInterpreter getInstance() {
        return obtain();
    }

    private static void parseImgLink(SpannableString spannableString, MessageFormat format) {
        try {
            Matcher matcher = IMG_LINK_PATTERN.matcher(spannableString);
            while (matcher.find()) {
                String matchText = matcher.group();
                Drawable visitedBD = ResHelper.getDrawable4(R.drawable.selector_btn_chat_link);
                if (visitedBD == null) {
                    continue;
                }
                visitedBD.setBounds(0, 0, ChatSpan.IMAGE_SIZE, ChatSpan.IMAGE_SIZE);
                TextDrawableSpan visitedSpan = new TextDrawableSpan(visitedBD);

                int spanStart = matcher.start();
                int spanEnd = (spanStart + matchText.length());
                spannableString.setSpan(visitedSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start = matchText.indexOf("[img]");
                int end = matchText.lastIndexOf("[/img]");
                String url = matchText.substring(start + 5, end);

                if (format != null) {
                    format.link.url = url;
                    format.link.position = spanStart;
                    format.spanStart = spanStart;
                    format.spanEnd = spanEnd;
                }
            }
        } catch (NumberFormatException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "ChatImageInterpreter imgLink NumberFormatException", e);
        } catch (IllegalArgumentException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "ChatImageInterpreter imgLink IllegalArgumentException", e);
        } catch (Exception e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "ChatImageInterpreter imgLink error", e);
        }
    }

    /**
     * Reuses a pooled instance when one is free, running clearHolder on it first, and otherwise
     * builds a new one.
     */
    public static ChatImageInterpreter obtain() {
        ChatImageInterpreter interpreter = POOL.acquire();
        if (interpreter == null) {
            interpreter = new ChatImageInterpreter();
        } else {
            interpreter.clearHolder();
        }
        return interpreter;
    }

    /**
     * Uses if rather than while, so only the first image tag in the message gets a span and a
     * ChatSpan; later tags stay as plain text.
     */
    private void parseImgPattern(MessageFormat format, UrlImageSpannable spannable) {
        Matcher matcher = IMG_LINK_PATTERN.matcher(spannable);
        if (matcher.find()) {
            String matchText = matcher.group();
            int spanStart = matcher.start();
            int spanEnd = (matchText.length() + spanStart);
            int width = ChatSpan.IMAGE_SIZE;
            int height = ChatSpan.IMAGE_SIZE;
            // Style 4 is for an unsized image. A size header switches it to 17 further down.
            int style = 4;

            // Slices the URL between the first "]" and the six-character closing tag. For
            // "[img]a.png[/img]", start is 4, end is 16 - 6 = 10, and the URL is "a.png". With a
            // header, as in "[img size=40,30]a.png[/img]", the first "]" ends the header instead.
            int start = matchText.indexOf("]");
            // Every match ends with the closing tag, whatever the letter case of its letters.
            int end = matchText.length() - "[/img]".length();
            String url = matchText.substring(start + 1, end);

            // The link data is written before the drawable lookup, so it stays in the format even
            // if the method returns early at the null-drawable check.
            if (format != null) {
                format.link.url = url;
                format.link.position = spanStart;
                format.spanStart = spanStart;
                format.spanEnd = spanEnd;
            }

            // Searches only inside the matched tag, so a size header elsewhere in the message has
            // no effect.
            Matcher sizeMatcher = IMG_SIZE_PATTERN.matcher(matchText);
            if (sizeMatcher.find()) {
                String sizeMatch = sizeMatcher.group();
                int imgWidth = 80;
                int imgHeight = 80;
                // "[img size=" is ten characters long, so the width digits start at index 10. For
                // "[img size=40,30]", the last comma is at 12, the width text is substring(10, 12)
                // = "40", and the height text is substring(13, 15) = "30".
                int sizeStart = 10;
                int sizeEnd = sizeMatch.lastIndexOf(",");
                String tmp = sizeMatch.substring(sizeStart, sizeEnd);

                // 80 dp is the fallback passed to parseIntOrDefault when a number is empty or
                // cannot be parsed.
                int parsedWidth = StringUtils.parseIntOrDefault(tmp, imgWidth);
                width = DensityUtil.dpIntToPx(parsedWidth); // 图片实际宽度

                tmp = sizeMatch.substring(sizeEnd + 1, sizeMatch.length() - 1);
                int parsedHeight = StringUtils.parseIntOrDefault(tmp, imgHeight);
                height = DensityUtil.dpIntToPx(parsedHeight); // 图片实际高度

                // 指定尺寸的图片不可点击
                style = 17;
                if (format != null) {
                    format.link.clickable = false;
                }
            }

            Drawable visitedBD = ResHelper.getDrawable4(R.drawable.selector_btn_chat_link);
            if (visitedBD == null) {
                return;
            }
            // Width and height are in pixels here: either ChatSpan.IMAGE_SIZE or the converted dp
            // values from the size header.
            visitedBD.setBounds(0, 0, width, height);
            TextDrawableSpan visitedSpan = new TextDrawableSpan(visitedBD);
            spannable.setSpan(visitedSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Quality 60 overrides the 80 set when the field was created. The fit size equals the
            // placeholder bounds, so the fetched image matches the reserved space.
            String formatUrl = formatter.setFitSize(width, height).setQuality(60).resolveUrl(url);
            ChatSpan chatSpan = new ChatSpan(spanStart, spanEnd, formatUrl, style);

            // The same pixel size is also stored on the ChatSpan, so the span carries the size the
            // placeholder was laid out with.
            chatSpan.width = width;
            chatSpan.height = height;
            spannable.addImageSpan(chatSpan);

            Logger.debug("BaseMessageInterpreter", "parseImgPattern link " + url + " w " + width + " h " + height);
        }
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        // The context data may be null; parseImgPattern then still places the spans and only skips
        // filling the format.
        MessageFormat format = getContextData();
        parseImgPattern(format, spannable);
        // Hands this instance back to the pool right after use, so the caller must not keep or
        // reuse it.
        POOL.release(this);
        return spannable;
    }
}
