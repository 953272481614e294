/*
 * Reacts to clipboard text only on the second-text path: it looks for an HTML anchor that carries
 * an id attribute and pulls out that id. Both acceptsSecondText and onSecondText run extractHtmlId
 * and pass the id on to acceptsFirstText or onFirstText. In this class those first-text hooks
 * accept nothing and do nothing, so here the second-text path rejects text and takes no action.
 */
package clipboard2;

import android.app.Activity;

import app.ui.common.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import clipboard.ClipboardWatcher;
import com.netease.cc.common.log.Logger;

/**
 * 检查剪贴板中是否有html格式的数据，有则读取
 */
public class HtmlClipboardListener extends ClipboardWatcher.ClipboardHandler {

    /**
     * Group 1 stops at the first quote, so it holds only the id value.
     */
    private static final Pattern HTML_ID_PATTERN = Pattern.compile("<a id=\"([^\"]+)\" [\\s\\S]*</a>");

    /**
     * 从剪贴板文本中，获取其中的匹配HTML_ID_PATTERN的字符串，其第一个group为id
     */
    private String extractHtmlId(String text) {
        String htmlid = null;
        try {
            if (StringUtils.isNotEmpty(text)) {
                Matcher m = HTML_ID_PATTERN.matcher(text);
                // find() takes the first anchor, and the greedy body makes the match run to the
                // last </a>. For x <a id="42" href="y">t</a> the id is 42. A tag with no space
                // after the id's closing quote does not match, and then null is returned.
                if (m.find()) {
                    htmlid = m.group(1);
                    Logger.info("ClipboardWatcher", "getHtmlClipTextId clipText = %s", text);
                }
            }
        } catch (Exception e) {
            Logger.debug("ClipboardWatcher", "getHtmlClipTextId error");
        }

        return htmlid;
    }

    @Override
    public boolean acceptsFirstText(CharSequence text) {
        return false;
    }

    @Override
    public void onFirstText(CharSequence text, Activity activity) {
    }

    @Override
    public boolean acceptsSecondText(CharSequence text) {
        String id = extractHtmlId(text.toString());

        if (StringUtils.isNotEmpty(id)) {
            Logger.info("ClipboardWatcher", "ClipboardCommonRedirectListener isMatchedClipHtml getTargetid = %s", id);
            return acceptsFirstText(id);
        }

        return false;
    }

    @Override
    public void onSecondText(CharSequence text, Activity activity) {
        String id = extractHtmlId(text.toString());
        if (StringUtils.isNotEmpty(id)) {
            onFirstText(id, activity);
        }
    }

    @Override
    public boolean isExcludeActivity(Activity activity) {
        return false;
    }

    @Override
    public void onExcludedActivityChanged(Class cls) {
    }
}
