/*
 * Static text helpers grouped by task: empty and blank checks, comparison, text kind tests,
 * number, uid, version and colour parsing, truncation, count and price formatting, path and url
 * cleaning, url encoding, and JSON conversion. Many public methods are aliases that forward to one
 * base method such as toInt, toLong, truncate, formatCount, formatPrice or toSafeString, so
 * changing a base method changes every alias. Parsing methods catch the library's exception and
 * return a default, and many text methods turn null into an empty string instead of throwing.
 */
package app.ui.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers shared by the whole app: empty checks, safe number parsing (a bad or empty value
 * gives the default instead of an exception), colour parsing, truncation and number formatting.
 * Uids are numeric strings; 0 or less is "no user".
 */
public class StringUtils {

    /**
     * Appended by truncate, so a cut result is three characters longer than max.
     */
    private static final String ELLIPSIS = "...";
    /**
     * Suffix formatByUnit picks for the ten-thousand unit.
     */
    private static final String UNIT_WAN = "万";
    /**
     * Suffix formatByUnit picks for the hundred-million unit.
     */
    private static final String UNIT_YI = "亿";
    /**
     * An optional minus and digits only, with no length limit: "12" and "-3" match, while "+3", "
     * 12" and "1.5" do not, although toInt or toFloat read them.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+");
    /**
     * Exactly eleven digits starting with 1; spaces or a country prefix make it fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern LETTER = Pattern.compile("[a-zA-Z]");
    private static final Pattern PROTOCOL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    private static final String RESOURCE_PREFIX = "res://";
    /**
     * One shared instance reused by toJsonString; Gson keeps no per-call state, so threads can
     * share it.
     */
    private static final Gson GSON = new Gson();

    // ---- empty checks ----

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotNullOrEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean notNullAndEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean hasContent(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty, or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        // String.trim drops every character up to U+0020, so tabs and line breaks count as blank
        // too.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    /** True when there is nothing to work with: null, empty or blank. */
    public static boolean isNoneArgs(CharSequence s) {
        return isBlank(s);
    }

    /** True when the url is set (an item with no url has nothing to show). */
    public static boolean U(CharSequence url) {
        return isNotBlank(url);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String nonNullString(String s) {
        return nullToEmpty(s);
    }

    public static String toSafeString(Object o) {
        // Unlike String.valueOf, null gives "" instead of "null".
        return o == null ? "" : o.toString();
    }

    public static String valueOf(Object o) {
        return toSafeString(o);
    }

    public static String toDisplayString(Object o) {
        return toSafeString(o);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    // ---- comparison ----

    public static boolean isEqual(CharSequence a, CharSequence b) {
        // TextUtils.equals treats two nulls as equal and compares contents, so a String and a
        // StringBuilder with the same text are equal.
        return TextUtils.equals(a, b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameString(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** Two uids name the same user when both parse to the same valid uid. */
    public static boolean isSameUid(String a, String b) {
        int ua = toUid(a);
        // Both must be positive: "0" and "0", or two unparsable uids, are not the same user, while
        // "007" and " 7" are, since both parse to 7.
        return ua > 0 && ua == toUid(b);
    }

    public static boolean isSameUid(int a, String b) {
        // The int side is checked here because it skips parsing.
        return a > 0 && a == toUid(b);
    }

    /** Version names compare after trimming; an empty one never matches. */
    public static boolean isSameVersion(String a, String b) {
        // Only outer spaces are ignored; "5.1" and "5.1.0" differ.
        return isNotBlank(a) && isNotBlank(b) && a.trim().equals(b.trim());
    }

    /** "1" and "true" (any case) are true. */
    public static boolean isTrue(String s) {
        // Both checks trim, so " TRUE " is true; anything else, such as "yes" or "2", is false.
        return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
    }

    // ---- kinds of text ----

    public static boolean isNumeric(CharSequence s) {
        return s != null && NUMERIC.matcher(s).matches();
    }

    public static boolean isNumber(CharSequence s) {
        return isNumeric(s);
    }

    public static boolean isMobileNumber(CharSequence s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(CharSequence s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    public static boolean isEmailAddress(CharSequence s) {
        return isEmail(s);
    }

    public static boolean containsLetter(CharSequence s) {
        // find, not matches: one ASCII letter anywhere is enough, and letters outside a-z and A-Z
        // do not count.
        return s != null && LETTER.matcher(s).find();
    }

    public static boolean isIpAddress(CharSequence s) {
        return s != null && Patterns.IP_ADDRESS.matcher(s).matches();
    }

    public static boolean hasProtocol(String url) {
        return url != null && PROTOCOL.matcher(url).matches();
    }

    public static boolean isValidUrl(String url) {
        // WEB_URL is searched with find, so it needs to match only part of the text after the
        // prefix check.
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
                && Patterns.WEB_URL.matcher(url).find();
    }

    public static boolean isValidUid(String uid) {
        // Positive parsed value only: "abc", "0", "-5" and values beyond the int range all fail.
        return toUid(uid) > 0;
    }

    public static boolean isValidId(String id) {
        return toUid(id) > 0;
    }

    /** A picture given as a number is an app drawable's resource id instead of a url. */
    public static boolean isLocalImage(String pic) {
        // Only the text form is checked; no resource lookup happens.
        return isNumeric(pic);
    }

    public static String toLocalImage(String pic) {
        return pic;
    }

    /** A picture given as "res://123" is a resource id. */
    public static boolean isLocalResource(String pic) {
        return pic != null && pic.startsWith(RESOURCE_PREFIX);
    }

    public static int parseResourceId(String pic) {
        return isLocalResource(pic) ? toInt(pic.substring(RESOURCE_PREFIX.length()), 0) : 0;
    }

    // ---- numbers ----

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int def) {
        // Checked first because s.trim() would throw NullPointerException, which the catch below
        // does not handle.
        if (s == null) {
            return def;
        }
        try {
            // Outer spaces are trimmed and "+5" parses to 5, while "", "1.5" and values past the
            // int range such as "3000000000" throw and give def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String s) {
        return toInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        return toInt(s, def);
    }

    public static int parseIntOrDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int parseIntWithDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int toIntOrDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int parseIntOrZero(String s) {
        return toInt(s, 0);
    }

    public static int parseIntSafe(String s) {
        return toInt(s, 0);
    }

    public static int toSafeInt(String s) {
        return toInt(s, 0);
    }

    public static int toIntValue(String s) {
        return toInt(s, 0);
    }

    public static int getOrDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int toNumber(String s) {
        return toInt(s, 0);
    }

    public static int parseNumber(String s) {
        return toInt(s, 0);
    }

    public static int toUid(String uid) {
        // With default 0, a result of 0 also stands for any unparsable uid, which is why the uid
        // checks require a value above 0.
        return toInt(uid, 0);
    }

    public static int parseUid(String uid) {
        return toInt(uid, 0);
    }

    public static int parseId(String id) {
        return toInt(id, 0);
    }

    public static int formatUid(String uid) {
        return toInt(uid, 0);
    }

    public static int toRoomId(String id) {
        return toInt(id, 0);
    }

    /** A uid string with spaces trimmed and leading zeros dropped; a bad uid becomes "0". */
    public static String normalizeUid(String uid) {
        // " 007 " becomes "7", "abc" becomes "0", and "-3" stays "-3".
        return String.valueOf(toUid(uid));
    }

    public static long toLong(String s) {
        return toLong(s, 0L);
    }

    public static long toLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            // Same rules as toInt over the long range, so "3000000000" parses here.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String s) {
        return toLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        return toLong(s, def);
    }

    public static long parseLongOrDefault(String s, long def) {
        return toLong(s, def);
    }

    public static long toLongOrDefault(String s, long def) {
        return toLong(s, def);
    }

    public static float toFloat(String s, float def) {
        if (s == null) {
            return def;
        }
        try {
            // Float.parseFloat also reads forms such as "1e3" and "NaN"; anything it rejects
            // returns def.
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "5.12.3" becomes 51203: two digits for each part after the first; 0 when it can't parse. */
    public static int parseVersionCode(String version) {
        if (isBlank(version)) {
            return 0;
        }
        // split drops trailing empty parts, so "5.12." reads as 512, while "5..3" keeps an empty
        // middle part that fails below.
        String[] parts = version.trim().split("\\.");
        int code = 0;
        for (String part : parts) {
            // -1 marks a part toInt could not read, and negative parts fail the same check, so
            // "5.x" and "5.-1" both give 0.
            int v = toInt(part, -1);
            if (v < 0) {
                return 0;
            }
            // Trace for "5.12.3": 5, then 5*100+12=512, then 512*100+3=51203.
            code = code * 100 + v;
        }
        return code;
    }

    // ---- colours ----

    /** "#RRGGBB" or "#AARRGGBB"; a bad value gives black. */
    public static int parseColor(String color) {
        return parseColor(color, Color.BLACK);
    }

    public static int parseColor(String color, int def) {
        if (isBlank(color)) {
            return def;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for text it cannot read; that is
            // caught and def returned.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public static int parseColorOrDefault(String color, int def) {
        return parseColor(color, def);
    }

    /** Like parseColor, and a value without the leading '#' is accepted too. */
    public static int toColor(String color) {
        // Only a missing '#' is added: "FF0000" becomes "#FF0000"; null passes through and
        // parseColor returns black.
        if (color != null && !color.startsWith("#")) {
            color = "#" + color;
        }
        return parseColor(color);
    }

    // ---- shortening ----

    /** Keeps the first {@code max} characters and marks a cut with "...". */
    public static String truncate(String s, int max) {
        if (s == null) {
            return "";
        }
        // A negative max disables cutting. ("abcdef", 3) gives "abc...", ("abc", 3) stays "abc",
        // and max 0 on non-empty text gives "...".
        if (max < 0 || s.length() <= max) {
            return s;
        }
        return s.substring(0, max) + ELLIPSIS;
    }

    public static String truncateText(String s, int max) {
        return truncate(s, max);
    }

    public static String truncateNote(String s, int max) {
        return truncate(s, max);
    }

    public static String ellipsize(String s, int max) {
        return truncate(s, max);
    }

    public static String ellipsizeText(String s, int max) {
        return truncate(s, max);
    }

    public static String limitText(String s, int max) {
        return truncate(s, max);
    }

    public static String shorten(String s, int max) {
        return truncate(s, max);
    }

    /** Keeps the first {@code max} characters, without a mark. */
    public static String limitLength(String s, int max) {
        if (s == null) {
            return "";
        }
        // No marker, so the result never exceeds max characters; max must not be negative when s
        // is non-empty, or substring throws.
        return s.length() <= max ? s : s.substring(0, max);
    }

    // ---- formatting ----

    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // Uses the device locale, so digits and decimal separators can differ by language.
        return String.format(Locale.getDefault(), format, args);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Null parts are skipped rather than written as "null": concat("a", null, 1) gives
            // "a1".
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(Collection<?> items, String separator) {
        // Each item is written with its toString; a null collection gives "" instead of throwing.
        return items == null ? "" : TextUtils.join(separator, items);
    }

    public static String join(Object[] items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /** Counts from 10000 up are shown in units of ten thousand, e.g. 12345 as "1.2万". */
    public static String formatCount(long count) {
        return formatCount(10000, count);
    }

    /** Counts from {@code threshold} up are shown in units of ten thousand (or a hundred million). */
    public static String formatCount(long threshold, long count) {
        // Both bounds apply: a threshold below 10000 acts like 10000, and a larger one keeps
        // smaller counts as plain digits. With threshold 100000, 50000 shows as "50000" and 150000
        // as "15万". Negative counts stay plain.
        if (count < threshold || count < 10000) {
            return String.valueOf(count);
        }
        // 123456789 reaches the hundred-million unit and shows as "1.2亿".
        return count >= 100000000L ? formatByUnit(100000000L, count) : formatByUnit(10000L, count);
    }

    /** The value in the given unit with one decimal (".0" dropped) and the unit's name. */
    public static String formatByUnit(long unit, long value) {
        // One decimal, rounded toward zero: 19999 / 10000 gives 1.9, not 2.0, so the shown value
        // never exceeds the count.
        BigDecimal d = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN);
        // stripTrailingZeros turns 1.0 into 1 and 10.0 into 1E+1; toPlainString then prints "10",
        // not the exponent form.
        String text = d.stripTrailingZeros().toPlainString();
        // Any unit other than these two gets no suffix.
        String suffix = unit == 10000L ? UNIT_WAN : unit == 100000000L ? UNIT_YI : "";
        return text + suffix;
    }

    public static String formatNumber(long value) {
        return formatCount(value);
    }

    public static String formatInt(long value) {
        return formatCount(value);
    }

    /** Red-dot counts above 99 show as "99+". */
    public static String formatRedNumber(int count) {
        // Negative counts show as "0"; 100 and above as "99+".
        return count > 99 ? "99+" : String.valueOf(Math.max(count, 0));
    }

    /** Money in C-coupons; whole amounts show without decimals. */
    public static String formatPrice(long price) {
        return String.valueOf(price);
    }

    public static String formatPrice(double price) {
        // Rounds half up to two places, then drops trailing zeros: 12.5 gives "12.5", 3.0 gives
        // "3", 2.345 gives "2.35".
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatCoin(long value) {
        return formatPrice(value);
    }

    public static String formatAmount(long value) {
        return formatPrice(value);
    }

    public static String formatMoney(long value) {
        return formatPrice(value);
    }

    public static String formatPrize(long value) {
        return formatPrice(value);
    }

    /** 13812345678 becomes "138****5678"; other text stays. */
    public static String formatPhone(String phone) {
        // Only 11-character text is masked, with no digit check; null gives "" and other lengths
        // come back unchanged.
        if (phone == null || phone.length() != 11) {
            return nullToEmpty(phone);
        }
        // Keeps characters 0 to 2 and 7 to 10 and replaces the middle four.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String formatPhoneNumber(String phone) {
        return formatPhone(phone);
    }

    public static String formatPhoneNumWithEllipsis(String phone) {
        return formatPhone(phone);
    }

    /** Key such as "1080x2340_xxhdpi" (prefix first) for per-screen cached values. */
    public static String buildScreenSizeKey(String prefix, int width, int height, String density) {
        // A null prefix or density becomes empty, so the key never contains "null".
        return nullToEmpty(prefix) + width + "x" + height + "_" + nullToEmpty(density);
    }

    public static String getTodayDate() {
        // A new SimpleDateFormat per call, since that class is not thread-safe; the date uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** The game type code as the key of the game's gift cache. */
    public static String toGameTypeKey(int gameType) {
        return String.valueOf(gameType);
    }

    public static String toGameTypeKey(String gameType) {
        // Trimmed so " 12" and "12" share a key, the same key the int overload gives for 12.
        return nullToEmpty(gameType).trim();
    }

    // ---- cleaning ----

    /** Trimmed text, lower-cased, so values from different sources compare equal. */
    public static String normalize(String s) {
        // Locale.ROOT keeps lower-casing independent of the device language, whose locale can map
        // some letters differently.
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** A path without a "file://" prefix. */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    public static String normalizeDesc(String desc) {
        return trim(desc);
    }

    /** Text with line breaks turned into spaces and outer spaces dropped. */
    public static String normalizeText(String s) {
        // Each run of CR and LF characters becomes one space: "a\r\n\nb" gives "a b".
        return s == null ? "" : s.replaceAll("[\\r\\n]+", " ").trim();
    }

    /** A path segment without surrounding spaces and any query or fragment after it. */
    public static String trimSegment(String s) {
        if (s == null) {
            return "";
        }
        int cut = s.length();
        int q = s.indexOf('?');
        int h = s.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        // The earlier of '?' and '#' wins: "a#b?c" cuts at '#' to "a", and "name?x=1#top" cuts at
        // '?' to "name".
        if (h >= 0 && h < cut) {
            cut = h;
        }
        return s.substring(0, cut).trim();
    }

    public static String substringAfter(String s, String separator) {
        if (s == null || separator == null) {
            return "";
        }
        int i = s.indexOf(separator);
        // Uses the first occurrence; no match gives "", and an empty separator returns the whole
        // string.
        return i < 0 ? "" : s.substring(i + separator.length());
    }

    /** The JSON object inside a text, from its first '{' to its last '}'. */
    public static String extractJson(String s) {
        if (s == null) {
            return "";
        }
        int start = s.indexOf('{');
        int end = s.lastIndexOf('}');
        // Spans the outermost braces: "cb({"a":1});" gives {"a":1}, and text with no '{' before a
        // '}' gives "".
        return start >= 0 && end > start ? s.substring(start, end + 1) : "";
    }

    /** Adds a query parameter with the given connector ("?" or "&"). */
    public static String appendParam(String url, String connector, String param) {
        // The param is appended as given, so a value that may hold reserved characters goes
        // through urlEncode first; a null url counts as "".
        return nullToEmpty(url) + connector + param;
    }

    // ---- encoding ----

    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Form encoding, so a space becomes '+'. Every Java platform supports UTF-8, so the
            // raw-text fallback is not reached in practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static String decodeUrl(String s) {
        return decode(s);
    }

    // ---- JSON ----

    /** A JSON object from text; bad or empty text gives null. */
    public static JSONObject toJsonObject(String s) {
        // Blank text returns null before any parsing, so callers must check for null.
        if (isBlank(s)) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseJsonObject(String s) {
        return toJsonObject(s);
    }

    public static JSONArray toJsonArray(String s) {
        if (isBlank(s)) {
            return null;
        }
        try {
            return new JSONArray(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJsonString(Object o) {
        // Null gives the text "null", the JSON literal, instead of calling Gson.
        return o == null ? "null" : GSON.toJson(o);
    }

    public static String objectToString(Object o) {
        return toJsonString(o);
    }

    public static String exceptionToString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        // printStackTrace writes the trace and its cause chain into the StringWriter.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getStackTraceString(Throwable t) {
        return exceptionToString(t);
    }
}
