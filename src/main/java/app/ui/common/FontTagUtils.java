/*
 * Prepends a fixed font-markup block to text and removes one such block again. Because the fixed
 * block has no '[' between its tags, stripFontTag undoes addFontTag.
 */
package app.ui.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontTagUtils {
    private static final String FONT_TAG = "[font]微软雅黑;1;400;0;0;0;0;0;0[/font]";
    /**
     * Matches a single [font]...[/font] block only at the very start, with no '[' inside it. Any
     * later blocks are kept.
     */
    private static final String FONT_TAG_PATTERN = "^\\[font][^\\[]*\\[/font]";

    public static String addFontTag(String text) {
        return StringUtils.concat(FONT_TAG, text);
    }

    public static String stripFontTag(String text) {
        // Null input yields an empty string, not null.
        String value = "";
        if (text != null) {
            Pattern pattern = Pattern.compile(FONT_TAG_PATTERN);
            Matcher matcher = pattern.matcher(text);
            value = matcher.replaceFirst("");
        }
        return value;
    }

}
