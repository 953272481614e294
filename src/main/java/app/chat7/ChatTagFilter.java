/*
 * Turns chat markup into plain preview text: image, room-link and voice tags are always replaced,
 * emoticon tags only when the flag is set, each found by its own case-insensitive pattern in that
 * order.
 */
package app.chat7;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatTagFilter {
    private static final String EMOTICON_TAG_REGEX = "\\[emts\\]([\\s\\S]*?)\\[\\/emts\\]";
    private static final String IMAGE_TAG_REGEX = "\\[img\\]([\\s\\S]*?)\\[/img\\]";
    private static final String VOICE_TAG_REGEX = "\\[amr\\]([0-9]+)[\\s\\S]*?([\\s\\S]*?)\\[/amr\\]";
    private static final String ROOM_LINK_TAG_REGEX = "\\[roomlink\\]([\\s\\S]*?)\\[/roomlink\\]";

    private static final Pattern EMOTICON_PATTERN = Pattern.compile(EMOTICON_TAG_REGEX, Pattern.CASE_INSENSITIVE);
    private static final Pattern IMAGE_PATTERN = Pattern.compile(IMAGE_TAG_REGEX, Pattern.CASE_INSENSITIVE);
    private static final Pattern ROOM_LINK_PATTERN = Pattern.compile(ROOM_LINK_TAG_REGEX, Pattern.CASE_INSENSITIVE);
    private static final Pattern VOICE_PATTERN = Pattern.compile(VOICE_TAG_REGEX, Pattern.CASE_INSENSITIVE);

    public static String replaceTags(String text, boolean isReplaceEmotion) {

        // The matcher scans the string it was built from; String.replace swaps every identical
        // occurrence, so a repeated tag found later changes nothing. A null text throws.
        Matcher matcher = IMAGE_PATTERN.matcher(text);
        while (matcher.find()) {
            text = text.replace(matcher.group(), "[图片]");
        }

        matcher = ROOM_LINK_PATTERN.matcher(text);
        while (matcher.find()) {
            // Keeps the text before the first slash, e.g. "Lobby/123" becomes "Lobby"; a body of
            // just "/" splits to an empty array, giving an empty string.
            String[] parts = matcher.group(1).split("/");
            String replacement = parts.length > 0 ? parts[0] : "";
            text = text.replace(matcher.group(), replacement);
        }


        matcher = VOICE_PATTERN.matcher(text);
        while (matcher.find()) {
            text = text.replace(matcher.group(), "[语音]");
        }

        if (isReplaceEmotion) {
            matcher = EMOTICON_PATTERN.matcher(text);
            while (matcher.find()) {
                text = text.replace(matcher.group(), "[表情]");
            }
        }

        return text;
    }
}
