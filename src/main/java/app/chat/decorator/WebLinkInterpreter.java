/*
 * Attaches a WebLinkSpan to each web address in a chat message that points at the in-site domain
 * matched by URL_PATTERN. Instances come from a pool through obtain or getInstance. applySpans
 * returns the instance to the pool after one use.
 */
package app.chat.decorator;

import android.text.SpannableString;
import android.text.Spanned;

import app.chat.message2.WebLinkSpan;
import app.pool.ChatPoolManager;
import app.pool.ObjectPool;
import chat.message.interpreter.BaseMessageInterpreter;
import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebLinkInterpreter extends BaseMessageInterpreter {

    private static final int POOL_SIZE = 15;
    // 站内网页链接
    private static final String URL_REGEX = "((http://|https://)?[-_A-Za-z0-9]*[.]?[-_A-Za-z0-9]*(\\.163\\.com))(((/[-_#-A-Za-z0-9]*)+\\.(html|htm|xhtml|asp|aspx|php|jsp))|((/[#-_A-Za-z0-9]*)*/?))(\\?[-_%#&=/-A-Za-z0-9\\u4e00-\\u9fa5]*)?";
    private static final ObjectPool<WebLinkInterpreter> POOL = new ObjectPool<>(WebLinkInterpreter.class.getSimpleName(), POOL_SIZE);
    /**
     * Matches an optional http or https scheme, up to two host labels and the fixed domain suffix.
     * After that comes either a path ending in a listed page extension or a plain path, then an
     * optional query that may include CJK characters.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX, Pattern.CASE_INSENSITIVE);

    private WebLinkInterpreter() {
        ChatPoolManager.getInstance().addPool(POOL);
    }

    public static WebLinkInterpreter getInstance() {
        return obtain();
    }

    /**
     * A free pooled instance has clearHolder run on it; otherwise a new instance is built, which
     * registers the pool with ChatPoolManager.
     */
    public static WebLinkInterpreter obtain() {
        WebLinkInterpreter interpreter = POOL.acquire();
        if (interpreter == null) {
            interpreter = new WebLinkInterpreter();
        } else {
            interpreter.clearHolder();
        }
        return interpreter;
    }

    /**
     * Links every non-overlapping match; spans already on the text are left in place.
     */
    private void linkifyUrls(SpannableString spannableString) {
        Matcher matcher = URL_PATTERN.matcher(spannableString);
        while (matcher.find()) {
            String matchText = matcher.group();
            // The character range "#-_" covers ASCII 0x23–0x5F, which includes '[', ']' and '/'. A
            // URL directly followed by "[/img]" can therefore absorb the closing tag, and such
            // matches are left unlinked.
            if (matchText == null || !matchText.contains("[/img]")) { // 过滤img中内容
                spannableString.setSpan(new WebLinkSpan(matchText), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable spannable) {
        // Releases the instance right after linking, so it must not be used again by the caller.
        linkifyUrls(spannable);
        POOL.release(this);
        return spannable;
    }
}
