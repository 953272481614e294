/*
 * Handles "[imgSmall]url[/imgSmall]" markup in chat text. Static helpers wrap a URL in the tags,
 * pull it out again, strip it, or paint a loaded bitmap over it. applySpans, on a pooled instance,
 * covers each tag with a placeholder drawable and records the link in the message's MessageFormat.
 * For the tag parsed last, it adds a ChatSpan and starts a preload whose completion makes the link
 * clickable. The instance returns to its pool at the end of applySpans.
 */
package app.chat.decorator;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import app.chat.LinkInfo;
import app.chat.MessageFormat;
import app.chat.message2.ChatSpan;
import app.imageload.EmptyImageListener;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import span2.OffsetImageSpan;
import span2.TextDrawableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * 小的img拦截处理
 */
public class SmallImageInterpreter extends BaseMessageInterpreter {

    private static final String TAG = "ChatSmallImageInterpret";
    private static final int POOL_SIZE = 15;

    /**
     * The open tag is 10 characters and the close tag 11; parseSmallImages slices URLs by these
     * lengths.
     */
    private static final String OPEN_TAG = "[imgSmall]";
    private static final String CLOSE_TAG = "[/imgSmall]";
    private final static String SMALL_IMG_REGEX = "\\[imgSmall]([\\s\\S]*?)\\[/imgSmall]";

    private final static ObjectPool<SmallImageInterpreter> POOL = new ObjectPool<>(SmallImageInterpreter.class.getSimpleName(), POOL_SIZE);

    /**
     * Case-insensitive, so "[IMGSMALL]" also matches; the length-based slicing works for any
     * letter case.
     */
    private static final Pattern SMALL_IMG_PATTERN = Pattern.compile(SMALL_IMG_REGEX, Pattern.CASE_INSENSITIVE);
    private final ImageUrlBuilder formatter = new ImageUrlBuilder().setQuality(80);

    private SmallImageInterpreter() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    /**
     * An empty URL leaves the message as is. appendSmallImage("hi", "u") gives
     * "hi[imgSmall]u[/imgSmall]".
     */
    public static String appendSmallImage(String msg, String url) {
        if (StringUtils.isNotEmpty(url)) {
            return StringUtils.format("%s%s%s%s", msg, OPEN_TAG, url, CLOSE_TAG);
        }
        return msg;
    }

    /**
     * Mirror of appendSmallImage: prependSmallImage("hi", "u") gives "[imgSmall]u[/imgSmall]hi".
     */
    public static String prependSmallImage(String msg, String url) {
        if (StringUtils.isNotEmpty(url)) {
            return StringUtils.format("%s%s%s%s", OPEN_TAG, url, CLOSE_TAG, msg);
        }
        return msg;
    }

    public static SmallImageInterpreter getInstance() {
        return obtain();
    }

    /**
     * Returns the URL of the first tag only. Null means no tag was found or matching threw, which
     * is logged.
     */
    @Nullable
    public static String extractImageUrl(SpannableString spannableString) {
        try {
            Matcher matcher = SMALL_IMG_PATTERN.matcher(spannableString);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return null;
    }

    /**
     * Puts the same bitmap, sized to ChatSpan.SMALL_IMAGE_SIZE, over every tag, with a new
     * BitmapDrawable for each match. Failures are logged, and spans already set stay in place.
     */
    public static void applyBitmapSpans(SpannableString spannableString, Bitmap bitmap) {
        try {
            Matcher matcher = SMALL_IMG_PATTERN.matcher(spannableString);
            while (matcher.find()) {
                String text = matcher.group();
                if (spannableString == null || text == null) {
                    return;
                }

                Drawable bitmapDrawable = new BitmapDrawable(ResHelper.getResources2(), bitmap);
                bitmapDrawable.setBounds(0, 0, ChatSpan.SMALL_IMAGE_SIZE, ChatSpan.SMALL_IMAGE_SIZE);
                OffsetImageSpan imgSpan = new OffsetImageSpan(bitmapDrawable);
                int spanStart = matcher.start();
                int spanEnd = (spanStart + text.length());
                // When the whole text is just the tag, the span's offset is set to 0.
                if (text.equals(spannableString.toString())) {
                    imgSpan.setOffset(0);
                }
                spannableString.setSpan(imgSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (NumberFormatException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", TAG + " imgLink NumberFormatException", e);
        } catch (IllegalArgumentException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", TAG + " imgLink IllegalArgumentException", e);
        } catch (Exception e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", TAG + " imgLink error", e);
        }
    }

    /**
     * Returns true when at least one tag matched, even if no placeholder could be drawn for it.
     */
    public static boolean parseSmallImages(SpannableString spannableString, MessageFormat format) {
        boolean hasImage = false;
        try {
            Matcher matcher = SMALL_IMG_PATTERN.matcher(spannableString);
            while (matcher.find()) {
                // Set before the drawable check, so a missing drawable still counts as an image
                // found.
                hasImage = true;
                String matchText = matcher.group();
                Drawable visitedBD = ResHelper.getDrawable4(R.drawable.selector_btn_chat_link);
                if (visitedBD == null) {
                    continue;
                }
                visitedBD.setBounds(0, 0, ChatSpan.SMALL_IMAGE_SIZE, ChatSpan.SMALL_IMAGE_SIZE);
                TextDrawableSpan visitedSpan = new TextDrawableSpan(visitedBD);

                int spanStart = matcher.start();
                int spanEnd = (spanStart + matchText.length());
                spannableString.setSpan(visitedSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start = 0;
                int end = matchText.length() - CLOSE_TAG.length();
                // The URL lies between the fixed-length tags. For "[imgSmall]u.png[/imgSmall]" (26
                // characters), end is 26 - 11 = 15 and the URL is substring(10, 15) = "u.png".
                String url = matchText.substring(start + OPEN_TAG.length(), end);
                // Each match overwrites the format, so after the loop it holds the last tag's URL
                // and bounds. Each link starts out non-clickable.
                if (format != null) {
                    format.link.url = url;
                    format.link.position = spanStart;
                    format.link.clickable = false;
                    format.spanStart = spanStart;
                    format.spanEnd = spanEnd;
                }
            }
        } catch (NumberFormatException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", TAG + " imgLink NumberFormatException", e);
        } catch (IllegalArgumentException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", TAG + " imgLink IllegalArgumentException", e);
        } catch (Exception e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", TAG + " imgLink error", e);
        }

        return hasImage;
    }

    /**
     * Same pooling as the other image interpreter: a free pooled instance has clearHolder run on
     * it, otherwise a new one is built.
     */
    public static SmallImageInterpreter obtain() {
        SmallImageInterpreter interpreter = POOL.acquire();
        if (interpreter == null) {
            interpreter = new SmallImageInterpreter();
        } else {
            interpreter.clearHolder();
        }
        return interpreter;
    }

    /**
     * Finds the first tag, then removes every exact copy of that tag text.
     * "a[imgSmall]u[/imgSmall]b" becomes "ab". A different tag later in the text stays. On any
     * exception, such as a null message, the input is returned.
     */
    public static String removeSmallImage(String msg) {
        try {
            Matcher matcher = SMALL_IMG_PATTERN.matcher(msg);
            if (matcher.find()) {
                String matchText = matcher.group();
                msg = msg.replace(matchText, "");
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        return msg;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        MessageFormat format = getContextData();
        boolean ret = parseSmallImages(spannable, format);
        // Runs only when a tag was found and its URL reached the format. A null context or an
        // empty URL leaves only the placeholder spans.
        if (ret && format != null && format.link != null && StringUtils.isNotEmpty(format.link.url)) {
            String formatUrl = formatter.setFitSize(ChatSpan.SMALL_IMAGE_SIZE, ChatSpan.SMALL_IMAGE_SIZE).setQuality(60).resolveUrl(format.link.url);
            // Uses the bounds of the last tag parsed, with style 14, and requests the image at the
            // placeholder size with quality 60.
            ChatSpan chatSpan = new ChatSpan(format.spanStart, format.spanEnd, formatUrl, 14);
            spannable.addImageSpan(chatSpan);
            // The link turns clickable once its picture has loaded.
            final LinkInfo link = format.link;
            ImgLoadUtils.preloadWithCallback(formatUrl, new EmptyImageListener() {
                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
                    link.clickable = true;
                }
            });
        }

        // Always released, whether or not an image was found, so the caller must not use this
        // instance again.
        POOL.release(this);
        return spannable;
    }
}
