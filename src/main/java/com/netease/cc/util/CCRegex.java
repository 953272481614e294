/*
 * Holds regex patterns for bracket tags in chat text, such as group, room, jump, external and
 * image links. It also has helpers that rewrite dash-style scheme links into slash form, pull a
 * group id out of text, and parse the JSON part of a jump link. All members are static and keep no
 * state.
 */
package com.netease.cc.util;

import android.util.Pair;

import com.netease.cc.utils.JsonModel;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class CCRegex {

    public static final String QUN_PREFIX = "qun";

    public static final String QUN_LINK_PREFIX = "cc://qun-";

    /**
     * Group 1 holds only the digits between the tags.
     */
    public static final Pattern GROUP_LINK_PATTERN = Pattern.compile("\\[grouplink]([0-9]+)\\[/grouplink]", Pattern.CASE_INSENSITIVE);

    /**
     * The lazy [\s\S]*? spans newlines and stops at the first closing tag, so adjacent tags match
     * separately.
     */
    public static final Pattern ROOM_LINK_PATTERN = Pattern.compile("\\[roomlink\\]([\\s\\S]*?)\\[/roomlink\\]", Pattern.CASE_INSENSITIVE);

    public static final Pattern JUMP_LINK_PATTERN = Pattern.compile("\\[jumplink\\]([\\s\\S]*?)\\[/jumplink\\]", Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 holds the text after "extlink " inside the opening tag, and group 2 holds the link
     * text.
     */
    public static final Pattern EXT_LINK_PATTERN = Pattern.compile("\\[extlink ([\\s\\S]*?)\\]([\\s\\S]*?)\\[/extlink\\]", Pattern.CASE_INSENSITIVE);
    private static final Pattern JSON_LINK_PATTERN = Pattern.compile("\\{([\\s\\S]*?)\\}");
    public static final Pattern IMG_PATTERN = Pattern.compile("\\[img\\]([\\s\\S]*?)\\[\\/img\\]", Pattern.CASE_INSENSITIVE);

    public static String dashToSlash(@NotNull String text) {
        return text.replaceFirst("-", "/");
    }

    /**
     * A link written with dashes instead of slashes after the host, such as cc://record-12-3.
     */
    public static boolean needsConversion(@NotNull String link) {
        int start = link.indexOf("//");
        // Without "//" the whole string is checked.
        String rest = start >= 0 ? link.substring(start + 2) : link;
        return rest.contains("-") && !rest.contains("/");
    }

    /**
     * Turns every dash after "//" into a slash: cc://record-12-3 becomes cc://record/12/3.
     */
    public static String convert(@NotNull String link) {
        int start = link.indexOf("//") + 2;
        // With no "//", indexOf gives -1 and start becomes 1, so every dash after the first
        // character is converted: "a-b" becomes "a/b".
        return link.substring(0, start) + link.substring(start).replace('-', '/');
    }

    public static JumpLink parseJumpLink(String linkJson) {
        // The lazy pattern ends at the first '}', so only the text from the first '{' to the first
        // '}' is parsed.
        Matcher contentMatcher = JSON_LINK_PATTERN.matcher(linkJson);
        JumpLink link = null;
        if (contentMatcher.find()) {
            String content = contentMatcher.group();
            link = JsonModel.parseObject(content, JumpLink.class);
        }
        // Null when the input has no brace pair.
        return link;
    }

    private static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");

    /**
     * 尝试从中提取出纯数字的id
     * @param qunsource qunid/link
     * @return qunid，没有数字时原样返回
     */
    public static String extractGroupId(String qunsource) {
        // Returns the first run of digits only: "qun-123abc45" gives "123".
        Matcher matcher = DIGITS_PATTERN.matcher(qunsource);
        if (matcher.find()) {
            return matcher.group();
        }
        return qunsource;
    }

    /**
     * 拼装群链接
     * 返回链接和qunid对
     * @param widblock qunId / 一条link
     * @return pair(link, qunId)
     */
    public static Pair<String, String> buildQunLink(String widblock) {
        Matcher matcher = DIGITS_PATTERN.matcher(widblock);
        if (!matcher.find()) {
            return Pair.create("", widblock);
        }

        String qunId = matcher.group();
        return Pair.create(QUN_LINK_PREFIX + qunId, qunId);
    }

    public static boolean isQunLink(String schemeLink) {
        String schemeRegex = String.format(Locale.CHINA, "^%squn-[0-9]+", CcSchemeHelper.APP_SCHEME_PREFIX);
        return Pattern.compile("^cc://qun-[0-9]+").matcher(schemeLink).find() || Pattern.compile(schemeRegex).matcher(schemeLink).find();
    }

    /**
     * Both fields start as empty strings.
     */
    public static class JumpLink implements Serializable {
        public String text = "";
        public String playid = "";
    }

}
