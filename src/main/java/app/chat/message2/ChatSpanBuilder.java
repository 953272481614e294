/*
 * Turns a chat message string into a MessageFormat that holds plain text and a clickable
 * spannable. A builder is made by create, filled with interpreters through the addProcessor
 * methods, then run by process. process has each interpreter handle the message model, then
 * rewrite the text in list order, then contribute keywords, then decorate the spannable built from
 * those keywords. The static buildContent path scans text for room, group and jump links and swaps
 * each token for short display text with a click span. After reset, addProcessor still binds
 * interpreters but drops them, and process returns an empty MessageFormat.
 */
package app.chat.message2;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.chat.MessageFormat;
import app.chat.decorator.ChatInterpreterRegistry;
import app.chat.decorator.KeywordHighlightTag;
import app.ui.common.StringUtils;
import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import chat.message.interpreter.MessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.util.CCRegex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ChatSpanBuilder {

    /**
     * Passed to each interpreter's handleEvent and to the registry when interpreters are created
     * by name; when null, handleEvent is skipped.
     */
    private ChannelMessageModel callback;
    private String content;
    private String channelKey;
    /**
     * Run in list order; addProcessor keeps KeywordHighlightTag instances grouped at the head.
     * reset sets this to null.
     */
    private List<MessageInterpreter> processors = new ArrayList<>();
    /**
     * Output of the last process call; null before the first call and after reset.
     */
    private MessageFormat result;
    private String sourceTag;

    private static final String WATCH_LINK_TEXT = "马上围观>";
    private static final String ENTER_CHANNEL_TEXT = "进入频道>";
    private static final String IN_CHANNEL_TEXT = "我在CC频道";
    /**
     * Matches a bracketed run of digits such as "[12]", and also the empty "[]", because the digit
     * run may be empty.
     */
    private static final String IMAGE_REGEX_SOURCE = "\\[[0-9]*]";
    private static final Pattern IMAGE_PATTERN = Pattern.compile(IMAGE_REGEX_SOURCE, Pattern.CASE_INSENSITIVE);

    private ChatSpanBuilder() {
    }

    /**
     * Tries the three link kinds in a fixed order and stops at the first that matches, so a
     * message with both a room link and a jump link gets only room spans. A helper writes into
     * strBuilder only when it returns true, so the builder is still empty whenever the next helper
     * runs. With no match, the text is wrapped unchanged.
     */
    private static UrlImageSpannable buildSpannable(String content) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        if (appendRoomSpans(strBuilder, content)) {
            return new UrlImageSpannable(strBuilder);
        }
        if (appendImageSpans(strBuilder, content)) {
            return new UrlImageSpannable(strBuilder);
        }
        if (appendJumpLinkSpans(strBuilder, content)) {
            return new UrlImageSpannable(strBuilder);
        }
        return new UrlImageSpannable(content);
    }

    /**
     * Same order as buildSpannable, except room links go through appendWatchSpans, which also
     * appends a link text and colors the ranges around each marker using channelKey.
     */
    private static UrlImageSpannable buildSpannableWithKey(String content, String channelKey) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        if (appendWatchSpans(strBuilder, content, channelKey)) {
            return new UrlImageSpannable(strBuilder);
        }

        if (appendImageSpans(strBuilder, content)) {
            return new UrlImageSpannable(strBuilder);
        }

        if (appendJumpLinkSpans(strBuilder, content)) {
            return new UrlImageSpannable(strBuilder);
        }

        return new UrlImageSpannable(content);
    }

    /**
     * Handles only the first GROUP_LINK_PATTERN match: the token is replaced by the id that
     * CCRegex.extractGroupId pulls from it, and a PlainLinkSpan covers that id from the token's
     * old start. Example: a token starting at 5 whose id is 6 characters long gets a span over 5
     * to 11.
     */
    private static boolean appendImageSpans(SpannableStringBuilder strBuilder, String content) {
        boolean hasImage = false;
        String groupIdStr = "";
        int imageStart = 0;
        java.util.regex.Matcher imageM = CCRegex.GROUP_LINK_PATTERN.matcher(content);
        if (imageM.find()) {
            hasImage = true;
            String imageStr = imageM.group();
            imageStart = imageM.start();
            groupIdStr = CCRegex.extractGroupId(imageStr);
            // String.replace swaps every occurrence of the matched token, but only the first one
            // gets a span.
            content = content.replace(imageStr, groupIdStr);
        }
        if (hasImage) {
            SpannableString spanText = new UrlImageSpannable(content);
            spanText.setSpan(new PlainLinkSpan(groupIdStr), imageStart, imageStart + groupIdStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append(spanText);
        }

        return hasImage;
    }

    /**
     * Takes the first JUMP_LINK_PATTERN match; if CCRegex.parseJumpLink returns null, false is
     * returned and the caller falls back to plain text. Otherwise the token becomes link.text
     * under a TopicLinkSpan for link.playid. Example: a token at offset 3 whose text is 4
     * characters long gets a span over 3 to 7.
     */
    private static boolean appendJumpLinkSpans(SpannableStringBuilder strBuilder, String content) {
        java.util.regex.Matcher jumpM = CCRegex.JUMP_LINK_PATTERN.matcher(content);
        if (jumpM.find()) {
            String jumpStr = jumpM.group();
            int jumpStart = jumpM.start();
            CCRegex.JumpLink link = CCRegex.parseJumpLink(jumpStr);
            if (link != null) {
                String newContent = content.replace(jumpStr, link.text);
                SpannableString spanNewText = new UrlImageSpannable(newContent);
                spanNewText.setSpan(new TopicLinkSpan(link.playid), jumpStart, jumpStart + link.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strBuilder.append(spanNewText);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces every room-link token with the part of its captured key before the first slash; for
     * example, a key of "123/456" is shown as "123". It then pairs the IMAGE_PATTERN markers in
     * the result with the collected keys in order: the n-th marker gets a ChannelLinkSpan for the
     * n-th key.
     */
    private static boolean appendRoomSpans(SpannableStringBuilder strBuilder, String content) {
        boolean hasRoom = false;
        java.util.regex.Matcher roomM = CCRegex.ROOM_LINK_PATTERN.matcher(content);
        List<String> channelKeyList = new ArrayList<>();
        while (roomM.find()) {
            hasRoom = true;
            String roomStr = roomM.group();
            String roomId = roomM.group(1);
            channelKeyList.add(roomId);
            // A key made only of slashes splits to an empty array, which is why the length check
            // exists; such a token is replaced by an empty string.
            String[] videoId = roomId.split("/");
            content = content.replace(roomStr, videoId.length > 0 ? videoId[0] : "");
        }
        if (hasRoom) {
            UrlImageSpannable spanText = new UrlImageSpannable(content);
            java.util.regex.Matcher imageM1 = IMAGE_PATTERN.matcher(spanText);
            int index = 0;
            // When there are more markers than keys, the extra markers are left plain, but the
            // loop keeps scanning to the end.
            while (imageM1.find()) {
                if (index < channelKeyList.size()) {
                    spanText.setSpan(new ChannelLinkSpan(channelKeyList.get(index)), imageM1.start(), imageM1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }
            }
            strBuilder.append(spanText);
        }
        return hasRoom;
    }

    /**
     * newContent holds the replacements made for all matches, and every span uses the first
     * key in the list.
     */
    private static boolean appendWatchSpans(SpannableStringBuilder strBuilder, String content, String channelKey) {
        boolean hasRoom = false;
        String newContent = "";
        String linkText = WATCH_LINK_TEXT;
        java.util.regex.Matcher roomM = CCRegex.ROOM_LINK_PATTERN.matcher(content);
        List<String> channelKeyList = new ArrayList<>();
        while (roomM.find()) {
            hasRoom = true;
            // each match builds on the replacements made so far
            String linkedContent;
            // If IN_CHANNEL_TEXT is present, ENTER_CHANNEL_TEXT is appended and becomes linkText;
            // otherwise WATCH_LINK_TEXT is appended unless the text already has it. linkText keeps
            // the value chosen on the last pass.
            if (content.contains(IN_CHANNEL_TEXT)) {
                linkedContent = StringUtils.format("%s %s", content, ENTER_CHANNEL_TEXT);
                linkText = ENTER_CHANNEL_TEXT;
            } else {
                linkedContent = !content.contains(WATCH_LINK_TEXT) ? StringUtils.format("%s %s", content, WATCH_LINK_TEXT) : content;
            }
            String roomStr = roomM.group();
            String roomId = roomM.group(1);
            channelKeyList.add(roomId);
            String[] videoId = roomId.split("/");
            String shown = videoId.length > 0 ? videoId[0] : "";
            newContent = linkedContent.replace(roomStr, shown);
            content = content.replace(roomStr, shown);
        }
        if (hasRoom) {
            UrlImageSpannable spanText = new UrlImageSpannable(newContent);
            java.util.regex.Matcher imageM1 = IMAGE_PATTERN.matcher(spanText);
            // For each marker, up to three RoomLinkSpans are added, each only when its range is
            // not reversed. The first color runs from the end of channelKey's first occurrence up
            // to the marker, and again from the marker's end to one character before linkText. The
            // second color runs from linkText to the end. Example: key at 0 with length 3, marker
            // at 5..8, linkText at 11, total length 15 gives spans 3–5, 8–10 and 11–15.
            while (imageM1.find()) {
                if (channelKeyList.size() > 0) {
                    spanText.setSpan(new ChannelLinkSpan(channelKeyList.get(0)), imageM1.start(), imageM1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!(newContent.indexOf(channelKey) + channelKey.length() > imageM1.start())) {
                        spanText.setSpan(new RoomLinkSpan(channelKeyList.get(0), 0xFFFFB857), newContent.indexOf(channelKey) + channelKey.length(), imageM1.start(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!(imageM1.end() > newContent.indexOf(linkText) - 1)) {
                        spanText.setSpan(new RoomLinkSpan(channelKeyList.get(0), 0xFFFFB857), imageM1.end(), newContent.indexOf(linkText) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!(newContent.indexOf(linkText) > newContent.length())) {
                        spanText.setSpan(new RoomLinkSpan(channelKeyList.get(0), 0xFF0093FB), newContent.indexOf(linkText), newContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            strBuilder.append(spanText);
        }
        return hasRoom;
    }


    /**
     * A null channelKey selects the plain scan; any non-null key, even an empty one, selects the
     * watch variant.
     */
    public static UrlImageSpannable buildContent(String content, String channelKey) {
        return channelKey == null ? buildSpannable(content) : buildSpannableWithKey(content, channelKey);
    }

    /**
     * Only stores the inputs. The tag is handed to each interpreter as it is added, so it is in
     * place before any addProcessor call.
     */
    public static ChatSpanBuilder create(ChannelMessageModel callback,
                                         @NotNull String content,
                                         String channelKey,
                                         @NotNull String tag) {
        ChatSpanBuilder spanBuilder = new ChatSpanBuilder();
        spanBuilder.callback = callback;
        spanBuilder.content = content;
        spanBuilder.channelKey = channelKey;
        spanBuilder.sourceTag = tag;
        return spanBuilder;
    }

    /**
     * handleEvent runs for every interpreter before any decorateText, and each decorateText sees
     * the previous one's output. result.content is the decorated text plus one trailing space. The
     * spannable is built only from keywords appended by interpreters whose isBlockingSend is true;
     * with none, it wraps an empty string. Because the content field is overwritten, a second call
     * decorates already decorated text again.
     */
    public MessageFormat process() {
        result = new MessageFormat();
        if (processors == null) {
            return result;
        }

        if (callback != null) {
            for (MessageInterpreter interpreter : processors) {
                interpreter.handleEvent(callback);
            }
        }

        for (MessageInterpreter interpreter : processors) {
            content = interpreter.decorateText(content);
        }

        result.content = StringUtils.format("%s%s", content, " ");
        StringBuilder keepStrBuilder = new StringBuilder();
        for (MessageInterpreter interpreter : processors) {
            if (interpreter.isBlockingSend()) {
                keepStrBuilder = interpreter.appendKeyword(keepStrBuilder);
            }
        }

        // This local shadows the field of the same name, so from here on content means the
        // spannable that each applySpans returns.
        UrlImageSpannable content = buildContent(keepStrBuilder.toString(), channelKey);
        for (MessageInterpreter interpreter : processors) {
            content = interpreter.applySpans(content);
        }
        result.spannable = content;
        return result;
    }

    public void reset() {
        if (processors != null) {
            processors.clear();
            processors = null;
        }
        callback = null;
        result = null;
    }

    public MessageFormat getResult() {
        return result;
    }

    /**
     * bindHolder and setTag run even after reset, when the interpreter is then dropped. A
     * KeywordHighlightTag is inserted right after the leading run of KeywordHighlightTag entries.
     * Example: with [K1, X, K2], a new K goes to index 1, giving [K1, K, X, K2].
     */
    public ChatSpanBuilder addProcessor(@NotNull MessageInterpreter interpreter) {
        interpreter.bindHolder(this);
        interpreter.setTag(sourceTag);
        if (processors == null) {
            return this;
        }
        if (interpreter instanceof KeywordHighlightTag) {
            int index = 0;
            for (MessageInterpreter o : processors) {
                if (o instanceof KeywordHighlightTag) {
                    index += 1;
                    continue;
                }
                break;
            }
            processors.add(index, interpreter);
        } else {
            processors.add(interpreter);
        }
        return this;
    }

    public ChatSpanBuilder addProcessorIf(boolean condition, MessageInterpreter interpreter) {
        if (condition) {
            return addProcessor(interpreter);
        }
        return this;
    }

    public ChatSpanBuilder addProcessorByName(@NotNull String name) {
        // The registry gets the current callback, and its result is cast, so it must return a
        // BaseMessageInterpreter or null; a null result is ignored.
        BaseMessageInterpreter interpreter = (BaseMessageInterpreter) ChatInterpreterRegistry.createInterpreter(name, callback);
        if (interpreter != null) {
            addProcessor(interpreter);
        }
        return this;
    }

    /**
     * Like addProcessorByName, but withHighlight is set on the interpreter before addProcessor
     * binds it and sets its tag.
     */
    public ChatSpanBuilder addProcessorByNameWithFlag(@NotNull String name, boolean shouldHighlight) {
        BaseMessageInterpreter interpreter = (BaseMessageInterpreter) ChatInterpreterRegistry.createInterpreter(name, callback);
        if (interpreter != null) {
            interpreter.withHighlight(shouldHighlight);
            addProcessor(interpreter);
        }
        return this;
    }
}
