/*
 * Turns chat message strings that embed bracket tags such as [img], [emts], [amr], [roomlink],
 * [userCard] and [grouplink] into typed segment lists, plain-text summaries and emoji-spanned
 * display text, using regex patterns compiled once as static fields. parseMessage wraps
 * splitMessage, which tests a message against several forms in a fixed order and returns at the
 * first that applies, falling back to splitting the text around image tags. The build methods
 * create a UrlImageSpannable and hand it to applyEmojiSpansSafely or add spans directly, resolving
 * emoticon codes and bracket tags through the FaceService obtained from ServiceRegistry.
 */
package com.netease.cc.library.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import app.chat.MessageContent;
import app.chat.MessageSegment;
import app.chat.message2.ChatSpan;
import app.component.ServiceRegistry;
import app.services.FaceService;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.common.log.Logger;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.util.CCRegex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatTextParser {

    private static final String emoticonRegex = "\\[emts]([\\s\\S]*?)\\[/emts]";

    private static final String imageRegex = "\\[img]([\\s\\S]*?)\\[/img]";

    /**
     * Group 1 takes the leading digits and group 2 everything after them up to the closing tag,
     * because the first lazy run matches nothing; for "[amr]12 abc[/amr]" group 1 is "12" and
     * group 2 is " abc".
     */
    private static final String audioRegex = "\\[amr]([0-9]+)[\\s\\S]*?([\\s\\S]*?)\\[/amr]";

    private static final String roomLinkRegex = "\\[roomlink]([\\s\\S]*?)\\[/roomlink]";

    /**
     * Matches any bracketed text or a '#' followed by exactly three digits, for example "[smile]"
     * or "#123"; each match is used as a lookup key for FaceService.getEmojiByTag.
     */
    private static final String bracketTagRegex = "\\[([\\s\\S]*?)]|#[0-9]{3}";

    private static final String showCallRegex = "cshow\\(.*?,.*?\\)";

    /**
     * Requires double outer brackets and a digits-only id, as in "[[grouplink]123[/grouplink]]".
     */
    private static final String groupLinkRegex = "\\[\\[grouplink]([0-9]+)\\[/grouplink]]";

    /**
     * Group 1 holds whatever follows "userCard" inside the opening tag and group 2 the visible
     * text that stripMediaTags keeps.
     */
    private static final String userCardRegex = "\\[userCard([\\s\\S]*?)]([\\s\\S]*?)\\[/userCard]";

    private static final String shareLinkRegex = "\\[shareLink]([\\s\\S]*?)\\[/shareLink]";

    /**
     * Only matches when a newline directly precedes the tag, as in "\n[img
     * size=100,200]url[/img]"; the size form never matches imagePattern, which needs a bare
     * "[img]".
     */
    private static final String sizedImageRegex = "\\n\\[img size=([0-9]*),([0-9]*)]([\\s\\S]*?)\\[/img]";

    private static final String shareRoomKey = "cshareroom";

    private static final String shareVideoKey = "csharevideo";

    private static final String shareReplayRoomKey = "csharereplayroom";

    private static final Pattern groupLinkPattern = Pattern.compile(groupLinkRegex);

    private static final Pattern sizedImagePattern = Pattern.compile(sizedImageRegex, Pattern.CASE_INSENSITIVE);

    /**
     * Groups 1 and 2 capture the two path segments between the host and "/?auto=true".
     */
    public static final Pattern liveUrlPattern = Pattern
            .compile("https://cc\\.163\\.com/([\\s\\S]*?)/([\\s\\S]*?)/\\?auto=true", Pattern.CASE_INSENSITIVE);

    /**
     * Matches the HTML-escaped "&amp;" literally, so the text must still contain the entity rather
     * than a plain ampersand.
     */
    public static final Pattern voiceUrlPattern = Pattern
            .compile("https://cc\\.163\\.com/([\\s\\S]*?)/([\\s\\S]*?)/\\?auto=true&amp;ccvoice",
                    Pattern.CASE_INSENSITIVE);

    private static final Pattern emoticonPattern = Pattern.compile(emoticonRegex, Pattern.CASE_INSENSITIVE);

    private static final Pattern imagePattern = Pattern.compile(imageRegex, Pattern.CASE_INSENSITIVE);

    private static final Pattern bracketTagPattern = Pattern.compile(bracketTagRegex, Pattern.CASE_INSENSITIVE);

    public static final Pattern roomLinkPattern = Pattern.compile(roomLinkRegex, Pattern.CASE_INSENSITIVE);

    private static final Pattern audioPattern = Pattern.compile(audioRegex, 2);

    private static final Pattern showCallPattern = Pattern.compile(showCallRegex, Pattern.CASE_INSENSITIVE);

    private static final Pattern userCardPattern = Pattern.compile(userCardRegex, Pattern.CASE_INSENSITIVE);

    public static final Pattern shareLinkPattern = Pattern.compile(shareLinkRegex);

    private static Matcher emoticonMatcher = Pattern.compile("\\[emts][\\s\\S]*?\\[/emts]").matcher("");

    /**
     * Keeps the raw text next to the segment list produced by splitMessage.
     */
    public static MessageContent parseMessage(String message, int type) {

        MessageContent messageContent = new MessageContent();
        messageContent.text = message;
        messageContent.emojiList = splitMessage(message, type);
        return messageContent;
    }

    /**
     * Replaces images, then room links, then audio, then optionally emoticons; each matcher scans
     * the text as it stood when the matcher was created, while String.replace swaps every copy of
     * the matched tag in the current text, so repeated identical tags are all handled on the first
     * hit.
     */
    public static String toPlainSummary(String text, boolean removeEmoticon) {
        if (text == null) {
            return "";
        }

        Matcher imgMatcher = imagePattern.matcher(text);
        while (imgMatcher.find()) {
            text = text.replace(imgMatcher.group(), "[图片]");
        }

        Matcher roomMatcher = roomLinkPattern.matcher(text);
        while (roomMatcher.find()) {
            String link = roomMatcher.group(1);
            if (link != null) {
                // "123/456" gives "123"; a link of just "/" splits into an empty array, so the
                // length check yields "" rather than throwing.
                String[] parts = link.split("/");
                String uid = parts.length > 0 ? parts[0] : "";
                text = text.replace(roomMatcher.group(), uid);
            }
        }

        Matcher audioMatcher = audioPattern.matcher(text);
        while (audioMatcher.find()) {
            text = text.replace(audioMatcher.group(), "[语音]");
        }

        if (removeEmoticon) {
            Matcher emoticonMatcher = emoticonPattern.matcher(text);
            while (emoticonMatcher.find()) {
                text = text.replace(emoticonMatcher.group(), "[表情]");
            }
        }

        return text;

    }

    /**
     * Takes the emoticon code as the part of the tag body before the first space, so "[emts]abc
     * 1[/emts]" looks up "abc"; the span covers the whole tag, start to end, so the tag text is
     * drawn as the image. Tags whose code FaceService cannot resolve, or all tags when no service
     * is registered, are left as text.
     */
    private static void attachEmojiSpans(UrlImageSpannable string)
            throws IllegalArgumentException, IllegalAccessException {
        Matcher emotMatcher = emoticonPattern.matcher(string);

        while (emotMatcher.find()) {
            String emotCode = emotMatcher.group(1).split(" ")[0];

            Emoji result = null;

            FaceService service = ServiceRegistry.getService(FaceService.class);
            if (service != null) {
                result = service.getEmoji(emotCode);
            }

            if (result == null) {
                continue;
            }
            // span type 19 for emoji type 5, otherwise 18
            string.addImageSpan(new ChatSpan(emotMatcher.start(), emotMatcher.end(), result.picUrl, result.type == 5 ? 19 : 18));
        }
    }

    /**
     * Unlike toPlainSummary there is no null check, so text must be non-null.
     */
    public static String stripEmoticons(String text) {
        Matcher emticonMatchers = emoticonPattern.matcher(text);
        while (emticonMatchers.find()) {
            text = text.replace(emticonMatchers.group(), "");
        }
        return text;
    }

    /**
     * Same image, room and audio handling as toPlainSummary but removing instead of labelling,
     * then also strips emoticons, jump links, user cards and finally newline-prefixed sized
     * images.
     */
    public static String stripMediaTags(String text) {
        Matcher imgMatcher = imagePattern.matcher(text);
        while (imgMatcher.find()) {
            text = text.replace(imgMatcher.group(), "");
        }

        Matcher roomMatcher = roomLinkPattern.matcher(text);
        while (roomMatcher.find()) {
            String link = roomMatcher.group(1);
            if (link != null) {
                String[] parts = link.split("/");
                String uid = parts.length > 0 ? parts[0] : "";
                text = text.replace(roomMatcher.group(), uid);
            }
        }

        Matcher audioMatcher = audioPattern.matcher(text);
        while (audioMatcher.find()) {
            text = text.replace(audioMatcher.group(), "");
        }

        Matcher emoticonMatcher = emoticonPattern.matcher(text);
        while (emoticonMatcher.find()) {
            text = text.replace(emoticonMatcher.group(), "");
        }

        Matcher jumpMatcher = CCRegex.JUMP_LINK_PATTERN.matcher(text);
        while (jumpMatcher.find()) {
            String jumpLink = jumpMatcher.group();
            // A jump link is replaced by its text only when parseJumpLink returns a result;
            // otherwise the raw link stays.
            CCRegex.JumpLink jl = CCRegex.parseJumpLink(jumpLink);
            if (jl != null) {
                text = text.replace(jumpLink, jl.text);
            }
        }

        Matcher cardMatcher = userCardPattern.matcher(text);
        while (cardMatcher.find()) {
            text = text.replace(cardMatcher.group(), cardMatcher.group(2));
        }

        Matcher sizedImgMatcher = sizedImagePattern.matcher(text);
        while (sizedImgMatcher.find()) {
            text = text.replace(sizedImgMatcher.group(), "");
        }

        return text;
    }

    /**
     * Returns group 1 of the first match of ChatView.LIVE_LINK_PATTERN, or null when nothing
     * matches; any exception during matching is swallowed and also yields null.
     */
    public static String extractShowArgument(String text) {

        Matcher liveUrlMatchers = ChatView.LIVE_LINK_PATTERN.matcher(text);
        try {
            if (liveUrlMatchers.find()) {
                return liveUrlMatchers.group(1);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Order matters because each check returns early: type 1, then audio, then the share keys,
     * then room links, then a cshow(...) call, then group links, and only then image splitting;
     * for example a message holding both a room link and an image becomes a single type 6 segment.
     */
    public static List<MessageSegment> splitMessage(String message, int type) {

        List<MessageSegment> segments = new ArrayList<>();
        if (StringUtils.isEmpty(message)) {
            MessageSegment segment = new MessageSegment();
            segment.setType(0);
            segment.setContent("");
            segments.add(segment);
            return segments;
        }
        try {

            if (type == 1) {
                segments.add(MessageSegment.create(6, message));
                return segments;
            }

            Matcher audioMatcher = audioPattern.matcher(message);
            if (audioMatcher.find()) {
                MessageSegment segment = new MessageSegment();
                segment.setType(2);
                // Joins the trimmed digits and trimmed remainder with one space, so "[amr]12
                // abc[/amr]" becomes "12 abc".
                segment.setContent(StringUtils
                        .format("%s %s", audioMatcher.group(1).trim(), audioMatcher.group(2).trim()));
                segments.add(segment);
                return segments;
            }

            if (message.contains(shareRoomKey) || message.contains(shareVideoKey)
                    || message.contains(shareReplayRoomKey)) {
                segments.add(MessageSegment.create(6, message));
                return segments;
            }

            Matcher roomLinkMatcher = roomLinkPattern.matcher(message);
            if (roomLinkMatcher.find()) {
                segments.add(MessageSegment.create(6, message));
                return segments;
            }

            Matcher showCallMatcher = showCallPattern.matcher(message);
            if (showCallMatcher.find()) {
                // The call itself and the message with that call removed become two separate type
                // 5 segments.
                segments.add(MessageSegment.create(5, showCallMatcher.group()));
                segments.add(MessageSegment.create(5,
                        message.replace(showCallMatcher.group(), "")));
                return segments;
            }

            if (addGroupLink(segments, message)) {
                return segments;
            }

            Matcher imgMatcher = imagePattern.matcher(message);
            // startIndex marks the end of the previous image tag; text between tags becomes type 0
            // segments, so "hi[img]a.png[/img]yo" yields "hi" (0), "a.png" (1) and "yo" (0).
            int startIndex = 0;
            while (imgMatcher.find()) {
                String url = imgMatcher.group(1);
                MessageSegment segment = new MessageSegment();
                segment.setType(1);
                segment.setContent(url);
                if (imgMatcher.start() > startIndex) {
                    MessageSegment segment2 = new MessageSegment();
                    segment2.setType(0);
                    segment2.setContent(message.substring(startIndex, imgMatcher.start()));
                    segments.add(segment2);
                }

                segments.add(segment);
                startIndex = imgMatcher.end();
            }

            if (startIndex != message.length()) {
                MessageSegment segment3 = new MessageSegment();
                segment3.setType(0);
                String blastContent = message.substring(startIndex);
                // Trailing text is kept only if it is not blank once trimmed, but it is stored
                // untrimmed.
                if (StringUtils.isNotEmpty(StringUtils.trim(blastContent))) {
                    segment3.setContent(blastContent);
                    segments.add(segment3);
                }
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        } finally {
            // Guarantees callers at least one segment even when an exception left the list empty
            // or the trailing text was blank.
            if (segments.size() == 0) {
                MessageSegment segment = new MessageSegment();
                segment.setType(0);
                segment.setContent("");
                segments.add(segment);
            }
        }

        return segments;
    }

    /**
     * Returns the part of the first room link before the first "/"; for "/" the split is empty,
     * indexing throws, and the caught exception makes the result null.
     */
    public static String extractRoomId(String text) {
        Matcher roomMatcher = roomLinkPattern.matcher(text);
        try {
            if (roomMatcher.find()) {
                String link = roomMatcher.group(1);
                if (link == null) {
                    return null;
                }
                return link.split("/")[0];
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        return null;
    }

    /**
     * Adds the whole message as one type 7 segment and returns true so splitMessage stops.
     */
    private static boolean addGroupLink(List<MessageSegment> segmentList, String message) {
        Matcher groupLinkMatcher = groupLinkPattern.matcher(message);
        if (groupLinkMatcher.find()) {
            segmentList.add(MessageSegment.create(7, message));
            return true;
        }
        return false;
    }

    /**
     * Substitutes each bracket tag or #nnn code that FaceService resolves with the emoji's
     * getValue() text; without a registered service the message comes back unchanged.
     */
    public static String replaceEmojiTags(Context context, String message) {

        Matcher bracketMatcher = bracketTagPattern.matcher(message);

        Emoji result;
        FaceService service = ServiceRegistry.getService(FaceService.class);
        if (service == null) {
            return message;
        }
        while (bracketMatcher.find()) {
            String emotCode = bracketMatcher.group();
            result = service.getEmojiByTag(emotCode);
            if (result != null) {
                message = message.replace(bracketMatcher.group(), result.getValue());
            }
        }

        return message;
    }

    /**
     * Turns "\r\n" into a space and, when isFail is true, prepends the failure label and colours
     * exactly its characters red before emoticon spans are added; when StringUtils.isEmpty(text)
     * holds, the result is a single space.
     */
    public static UrlImageSpannable buildSendMessageText(String text, boolean isFail) {
        UrlImageSpannable result;
        if (StringUtils.isNotEmpty(text)) {
            String cleanText = text.replaceAll("\r\n", " ");
            if (isFail) {
                String prefix = "[发送失败]";

                result = new UrlImageSpannable(prefix + cleanText);

                result.setSpan(new ForegroundColorSpan(Color.RED), 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                result = new UrlImageSpannable(cleanText);
            }
            applyEmojiSpansSafely(result);
            return result;
        } else {
            result = new UrlImageSpannable(StringUtils.isEmpty(text) ? " " : text);
            return result;
        }
    }

    /**
     * Unlike attachEmojiSpans this matches bracket tags and #nnn codes rather than [emts] tags,
     * always uses span type 18, and lets exceptions propagate.
     */
    public static UrlImageSpannable buildEmojiSpans(String text) {
        UrlImageSpannable result;
        result = new UrlImageSpannable(text);
        Matcher bracketMatcher = bracketTagPattern.matcher(text);
        FaceService service = ServiceRegistry.getService(FaceService.class);
        if (service == null) {
            return result;
        }
        while (bracketMatcher.find()) {
            String emotCode = bracketMatcher.group();
            Emoji emoji;

            emoji = service.getEmojiByTag(emotCode);
            if (emoji != null) {
                result.addImageSpan(new ChatSpan(bracketMatcher.start(), bracketMatcher.end(), emoji.picUrl, 18));
            }
        }
        return result;

    }

    public static UrlImageSpannable buildPlainMessage(Context context, String message) {
        UrlImageSpannable result;
        if (StringUtils.isNotEmpty(message)) {
            result = new UrlImageSpannable(message.replaceAll("\r\n", " "));
            applyEmojiSpansSafely(result);
        } else {
            result = new UrlImageSpannable(StringUtils.isEmpty(message) ? " " : message);
        }
        return result;
    }

    /**
     * When isIConfirm is false, the first cshow(...) call is replaced by the share label plus a
     * space; when it is true, no replacement happens and the first characters, as many as the
     * label has, are coloured red whatever they contain.
     */
    public static UrlImageSpannable buildShareText(Context context, String message, boolean isIConfirm) {
        UrlImageSpannable result;
        if (StringUtils.isNotEmpty(message)) {
            String shareText = message.replaceAll("\r\n", " ");

            if (!isIConfirm) {
                Matcher matcher = showCallPattern.matcher(shareText);
                if (matcher.find()) {
                    shareText = shareText.replace(matcher.group(), "[分享] ");
                }
            }
            result = new UrlImageSpannable(shareText);
            if (isIConfirm) {
                String prefix = "[分享]";
                result.setSpan(new ForegroundColorSpan(Color.RED), 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            applyEmojiSpansSafely(result);

        } else {
            result = new UrlImageSpannable(StringUtils.isEmpty(message) ? " " : message);
        }
        return result;
    }

    /**
     * Any exception is logged, and spans added before the failure stay on the text.
     */
    public static void applyEmojiSpansSafely(UrlImageSpannable text) {
        try {
            ChatTextParser.attachEmojiSpans(text);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }
}
