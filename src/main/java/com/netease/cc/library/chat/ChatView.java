/*
 * Chat message text view that turns markup in raw message text into clickable, coloured link spans
 * and emoticon images. setHtmlText HTML-encodes the raw text and rewrites room, live, pin-code and
 * motive or join-room tags into <a> tags. It then parses the result as HTML and calls setLinks.
 * setLinks turns each URLSpan into a UrlClickSpan, or into an inert black span when the URL ends
 * in ".sh". It then passes the text to applyText, which adds the customer-service link and
 * emoticon images and sets the final text. Taps on UrlClickSpan go to the LinkClickListener given
 * to setLinkClickListener. FitDrawableSpan images are switched on or off after applyText and when
 * the view is attached, detached or changes visibility.
 */
package com.netease.cc.library.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.message2.ChatSpan;
import app.ui.common.DensityUtil;
import app.component.ServiceRegistry;
import app.nordara.FitDrawableSpan;
import app.services.FaceService;
import app.common.HtmlUtil;
import app.chat.ClickSpanMovementMethod;
import app.util6.ResHelper;
import spanprocessor.TextViewSpanProcessor;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dynamicimgspan.view.NoCopySpanFactory;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.util.CCRegex;
import com.netease.cc.util.CcSchemeParseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * 聊天消息 TextView, 处理各种 span
 */
public class ChatView extends AppCompatTextView {

    private static final String TAG = "ChatView";

    // 房间链接
    public static final Pattern ROOM_LINK_PATTERN =
            Pattern.compile("\\[roomlink]([\\s\\S]*?)\\[/roomlink]", Pattern.CASE_INSENSITIVE);

    /**
     * Matches four digit groups inside the tag; linkifyLiveLinks uses only groups 1 and 2.
     */
    public static final Pattern LIVE_LINK_PATTERN =
            Pattern.compile("\\[mlivelink](\\d+)/(\\d+)/(\\d+)/(\\d+)\\[/mlivelink]",
                    Pattern.CASE_INSENSITIVE);
    /**
     * 客服聊天链接
     */
    public static final Pattern CHAT_LINK_PATTERN =
            Pattern.compile("\\[chatlink:id=([0-9]+),text=(.*?)]", Pattern.CASE_INSENSITIVE); // id, text

    /**
     * Eleven letters or digits between two € signs; the whole match, € signs included, becomes
     * both the link target and its label.
     */
    private static final Pattern PIN_CODE_PATTERN = Pattern.compile("€[a-zA-Z0-9]{11}€");

    /**
     * The non-greedy group takes everything between [emts] and [/emts]; addEmoticons uses the part
     * before the first space as the emoji key.
     */
    private static final Pattern EMOTICON_PATTERN =
            Pattern.compile("\\[emts]([\\s\\S]*?)\\[/emts]", Pattern.CASE_INSENSITIVE);

    /**
     * Messages with at most this many emoticon tags get animated images; any more and every
     * emoticon in the message uses a static picture.
     */
    private static final int MAX_EMOTICON_COUNT = 5;

    private static final int EMOTICON_SIZE = DensityUtil.dpIntToPx(21);

    /**
     * Last visibility seen, so onVisibilityChanged toggles images only when the value actually
     * changes.
     */
    private int visibility;

    /**
     * Stays null until setLinkClickListener is called; while null, tapping a UrlClickSpan does
     * nothing.
     */
    @Nullable
    private LinkClickListener linkClickListener = null;

    /**
     * Used for URLs ending in ".sh": drawn black with no underline, and a tap does nothing.
     */
    public static class BlackLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLACK);
            ds.setUnderlineText(false);
        }
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatView(Context context) {
        super(context);
        init();
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A transparent highlight means a tapped span shows no pressed colour.
        setHighlightColor(ResHelper.getColor2(R.color.transparent));
        visibility = getVisibility();
        List spanFactoryList = new ArrayList<>();
        spanFactoryList.add(new TextViewSpanProcessor(this));
        setSpannableFactory(new NoCopySpanFactory(spanFactoryList));
    }

    private void applyText(SpannableStringBuilder ssb) {
        // The customer-service tag is replaced before wrapping, because the replacement shortens
        // the text and the emoticon offsets found next must refer to the final text.
        linkifyCustomerService(ssb);
        UrlImageSpannable textSpan = new UrlImageSpannable(ssb);
        addEmoticons(textSpan);
        // The text has to be set before startGif, because setNordaRaVisible reads its spans
        // back from getText().
        setText(textSpan);
        textSpan.apply(this);
        startGif();
    }

    private void startGif() {
        setNordaRaVisible(true);
        Log.d(TAG, " startGif :");
    }

    private void stopGif() {
        setNordaRaVisible(false);
        Log.d(TAG, " stopGif :");
    }

    /**
     * UrlClickSpan calls this at tap time, so a listener set after the text was applied still
     * receives clicks.
     */
    public static LinkClickListener getLinkClickListener(ChatView view) {
        return view.linkClickListener;
    }

    private String buildLink(String url, String text) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    /**
     * 创建 join-room-motive link
     */
    private Pair<Boolean, String> linkifyMotive(String motive, String nickname) {
        // Returns whether at least one voiceUrlPattern match was rewritten, together with the new
        // text. If an exception is thrown, the unchanged input is returned, although the flag may
        // already be true.
        boolean succ = false;
        try {
            Matcher matcher = ChatTextParser.voiceUrlPattern.matcher(motive);
            StringBuffer result = new StringBuffer();
            while (matcher.find()) {
                // 这个区域表达一个url链接
                String webAddress = matcher.group();
                // Groups 1 and 2 plus the HTML-encoded nickname form the path; String.valueOf
                // turns a null nickname into "null".
                String link = String.format(Locale.CHINA, "%s/%s/%s", matcher.group(1), matcher.group(2),
                        TextUtils.htmlEncode(String.valueOf(nickname)));
                link = "ccaudio://join-room-motive/" + link;
                link = "<a href=\"" + link + "\">" + webAddress + "</a>";
                // 在匹配位置依次替换
                matcher.appendReplacement(result, Matcher.quoteReplacement(link));
                succ = true;
            }
            matcher.appendTail(result);
            motive = result.toString();
        } catch (Exception e) {
            // ignore
        }
        return Pair.create(succ, motive);
    }

    private void linkifyCustomerService(SpannableStringBuilder builder) {
        // Only the first chatlink tag is handled; any later tags stay as raw text.
        Matcher matcher = CHAT_LINK_PATTERN.matcher(builder);
        if (matcher.find()) {
            String type = matcher.group(1);
            String text = matcher.group(2);
            int start = matcher.start();
            // The tag is replaced by its text, and start marks where that text now begins;
            // "[chatlink:id=8000,text=Help]" at index 5 becomes "Help", spanning 5 to 9.
            builder.replace(matcher.start(), matcher.end(), text);
            // For any other id the tag is still replaced by its text, but no span is added.
            if ("8000".equals(type)) {
                ClickableSpan customerServiceSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        BusinessUtil.onCustomerServiceLinkClick();
                        // The cast needs the view's context to be an Activity; any other context
                        // type throws ClassCastException when the link is tapped.
                        CcSchemeParseHelper.openScheme((Activity) getContext(), "cc://customer-service-feedback");
                    }
                };
                // EXCLUSIVE_INCLUSIVE means text inserted right at the end of the link becomes
                // part of it.
                builder.setSpan(customerServiceSpan, start, start + text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#227aff")), start, start + text.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * 创建join room link
     */
    private Pair<Boolean, String> linkifyJoinRoom(String motive) {
        // Works like linkifyMotive but uses liveUrlPattern and a two-part join-room path with no
        // nickname.
        boolean succ = false;
        try {
            Matcher matcher = ChatTextParser.liveUrlPattern.matcher(motive);
            StringBuffer result = new StringBuffer();
            while (matcher.find()) {
                // 这个区域表达一个url链接
                String webAddress = matcher.group();
                String link = String.format(Locale.CHINA, "%s/%s", matcher.group(1), matcher.group(2));
                link = "ccaudio://join-room/" + link;
                link = "<a href=\"" + link + "\">" + webAddress + "</a>";
                // 在匹配位置依次替换
                matcher.appendReplacement(result, Matcher.quoteReplacement(link));
                succ = true;
            }
            matcher.appendTail(result);
            motive = result.toString();
        } catch (Exception e) {
            // ignore
        }
        return Pair.create(succ, motive);
    }

    private void addEmoticons(UrlImageSpannable textSpan) {
        // Runs on the text after the customer-service replacement, so match positions are offsets
        // in the text that will be shown.
        Matcher matcher = EMOTICON_PATTERN.matcher(textSpan);

        int res = 0;
        // 带有表情标签的个数
        while (matcher.find()) {
            res++;
        }
        // Animation is on only for 1 to 5 tags; with 6 tags every emoticon uses picUrl and a false
        // animation flag.
        boolean animation = res <= MAX_EMOTICON_COUNT && res > 0;
        FaceService service = ServiceRegistry.getService(FaceService.class);
        // Without a FaceService no images are added and the tags stay visible as text.
        if (service == null) {
            return;
        }
        // reset is needed because the counting loop has already used up the matcher.
        matcher.reset();
        while (matcher.find()) {
            // The key is the text before the first space, e.g. "[emts]abc def[/emts]" looks up
            // "abc".
            String[] group = matcher.group(1).split(" ");
            Emoji emoji = service.getEmoji(group[0]);
            // An unknown key leaves that tag as plain text and moves on to the next one.
            if (emoji == null) {
                continue;
            }
            ChatSpan chatSpan = new ChatSpan(matcher.start(), matcher.end(),
                    animation ? emoji.gifUrl : emoji.picUrl,
                    18,
                    animation, false);
            textSpan.addImageSpan(chatSpan);
        }
    }

    private String linkifyCcRegex(String str) {
        String link = str;
        Matcher matcher = CCRegex.GROUP_LINK_PATTERN.matcher(str);
        // Only the first group-link match is handled, but replace swaps every occurrence of that
        // exact text.
        if (matcher.find()) {
            String group = matcher.group();
            Pair<String, String> pair = CCRegex.buildQunLink(group);
            link = link.replace(group, buildLink(pair.first, pair.second));
        }
        return link;
    }

    private String linkifyLiveLinks(String str) {
        try {
            Matcher m = LIVE_LINK_PATTERN.matcher(str);
            // The matcher scans the original text while str is rewritten; replace converts every
            // identical tag in one pass. The label is the first number and the target uses the
            // first two.
            while (m.find()) {
                String group = m.group();
                String id = m.group(1);
                str = str.replace(group, "<a href=\"cc://live/" + id + "/" + m.group(2) + "\">" + id + "</a>");
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }
        return str;
    }

    private String linkifyShareText(String str) {
        // substring cuts at the prefix's length from index 0, so the text after a leading default
        // share prefix is treated as the URL and wrapped in a link.
        if (str.contains(getContext().getString(R.string.text_share_person_default))) {
            String url = str.substring(getContext().getString(R.string.text_share_person_default).length());
            str = str.replace(url, "<a href=\"" + url + "\">" + url + "</a>");
        }
        return str;
    }

    // €ahldnfkioq€
    private String linkifyPinCode(String str) {
        try {
            Matcher m = PIN_CODE_PATTERN.matcher(str);
            StringBuffer result = new StringBuffer();
            // Each match is replaced in place; if an exception is thrown, str stays unchanged
            // because it is reassigned only after appendTail.
            while (m.find()) {
                String group = m.group();
                m.appendReplacement(result, Matcher.quoteReplacement(
                        "<a href=\"cc://pincode/" + group + "\">" + group + "</a>"));
            }
            m.appendTail(result);
            str = result.toString();
        } catch (Exception e) {
        }
        return str;
    }

    private String linkifyRoomLinks(String str) {
        try {
            Matcher m = ROOM_LINK_PATTERN.matcher(str);
            while (m.find()) {
                String group = m.group();
                String tp = m.group(1);
                // The target keeps the whole tag body and the label is the part before the first
                // "/"; "[roomlink]123/45[/roomlink]" links to room path 123/45 and shows "123".
                str = str.replace(group, "<a href=\"cc://room/" + tp + "\">" + tp.split("/")[0] + "</a>");
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }
        return str;
    }

    public boolean isNotShellLink(URLSpan span) {
        // setLinks uses this to choose between a blue UrlClickSpan and the inert BlackLinkSpan.
        return !span.getURL().endsWith(".sh");
    }

    public void setLinks(Spanned html, boolean includeST) {
        // Nothing is applied unless the current text is Spannable.
        CharSequence text2 = getText();
        if (text2 instanceof Spannable) {
            int end = text2.length();
            Spannable spanText = (Spannable) getText();
            URLSpan[] currentSpans = spanText.getSpans(0, end, URLSpan.class);
            // Bare web URLs are linkified only when no motive or join-room link was built.
            if (!includeST && html instanceof Spannable) {
                // 添加链接
                Linkify.addLinks((Spannable) html, Linkify.WEB_URLS);
            }
            // html spans are looked up across the current text's length; setHtmlText has just set
            // html as that text, so the ranges match.
            URLSpan[] urls = html != null ? html.getSpans(0, end, URLSpan.class) : new URLSpan[0];
            // Text with no links still goes through applyText, so customer-service links and
            // emoticons are still added.
            if (currentSpans.length == 0 && urls.length == 0) {
                applyText(new SpannableStringBuilder(text2));
                return;
            }

            // The copy keeps the same characters, so span positions read from spanText stay valid
            // while spans are swapped.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text2);
            for (URLSpan span : currentSpans) {
                int start = spanText.getSpanStart(span);
                // A negative start means the span is no longer attached to the text and is
                // skipped.
                if (start >= 0) {//有效的Spans
                    if (!isNotShellLink(span)) {
                        ssb.removeSpan(span);
                        ssb.setSpan(new BlackLinkSpan(), spanText.getSpanStart(span), spanText.getSpanEnd(span),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        ssb.removeSpan(span);
                        ssb.setSpan(new UrlClickSpan(span.getURL()),
                                spanText.getSpanStart(span),
                                spanText.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_0095ff)),
                                spanText.getSpanStart(span),
                                spanText.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            if (html != null) {
                for (URLSpan span : urls) {
                    if (html.getSpanStart(span) >= 0) {
                        ssb.removeSpan(span);
                        ssb.setSpan(new UrlClickSpan(span.getURL()),
                                html.getSpanStart(span),
                                html.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_0095ff)),
                                html.getSpanStart(span),
                                html.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            applyText(ssb);
        }
    }

    public void setHtmlText(String url, String attentionString) {
        // A null input clears the text.
        if (null == url) {
            setText("");
            return;
        }
        // Returns early only when the shown text exactly equals the raw input, for example plain
        // text with no tags or characters that need HTML encoding.
        if (url.contentEquals(getText())) {
            return;
        }
        // Encoding first makes HTML characters in the message show literally; the helpers below
        // then add real <a> tags.
        String text = TextUtils.htmlEncode(url);
        text = linkifyRoomLinks(text);
        text = linkifyLiveLinks(text);
        text = linkifyPinCode(text);
        Pair<Boolean, String> result = linkifyMotive(text, attentionString);
        Pair<Boolean, String> joinRoomResult = null;
        // 如果 motive 链接未匹配，则处理普通直播间链接
        if (!result.first) {
            joinRoomResult = linkifyJoinRoom(text);
        }
        // The join-room text is used only when it produced a match; otherwise the motive result is
        // used, which is the unchanged text when nothing matched.
        String htmlText = joinRoomResult != null && joinRoomResult.first ? joinRoomResult.second : result.second;
        Spanned sp;
        try {
            // This one literal text is kept as a plain SpannableString and is not parsed as HTML.
            if (htmlText.contains("[emts]_sys_0030_ 崩溃 (><)[/emts]")) {
                sp = new SpannableString(htmlText);
            } else {
                sp = HtmlUtil.fromHtml(htmlText);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            // If HTML parsing fails, the view shows empty text.
            sp = HtmlUtil.fromHtml("");
        }
        setText(sp);
        // ClickSpanMovementMethod routes touches to the ClickableSpans; without it the links would
        // not respond to taps.
        setMovementMethod(ClickSpanMovementMethod.getInstance());

        // Passed to setLinks as includeST; when true, the extra web-URL detection is skipped.
        boolean isSs = result.first || (joinRoomResult != null && joinRoomResult.first);
        setLinks(sp, isSs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNordaRaVisible(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setNordaRaVisible(false);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The field starts from getVisibility in init, so only real changes toggle the images.
        if (this.visibility != visibility) {
            this.visibility = visibility;
            setNordaRaVisible(visibility == VISIBLE);
        }
    }

    public void setNordaRaVisible(boolean isVisible) {
        // Only text held as a SpannableStringBuilder is scanned; other text types leave the images
        // as they are.
        if (getText() instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannable = (SpannableStringBuilder) getText();
            FitDrawableSpan[] spans = spannable.getSpans(0, spannable.length(), FitDrawableSpan.class);
            if (spans == null || spans.length == 0) {
                return;
            }
            for (FitDrawableSpan span : spans) {
                Logger.debug(TAG, "%s(NordaRaTextView:%s) is visible:%s", span, hashCode(), isVisible);
                span.setDrawableVisible(isVisible);
            }
        }
    }

    public void setLinkClickListener(LinkClickListener listener) {
        linkClickListener = listener;
    }

    public interface LinkClickListener {
        void onLinkClick(String url);
    }

    public class UrlClickSpan extends ClickableSpan {
        private String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The listener is read at tap time; a tap does nothing while none is set.
            if (getLinkClickListener(ChatView.this) != null) {
                getLinkClickListener(ChatView.this).onLinkClick(url);
            }
        }
    }
}
