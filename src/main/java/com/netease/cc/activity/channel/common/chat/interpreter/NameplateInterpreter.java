/*
 * Replaces the nameplate keyword in a chat message with the sender's nameplate icon, which links
 * to a web page when the nameplate has one. Nameplate data is read by id from the local channel
 * config database. create returns an interpreter only if that lookup yields a non-empty icon URL.
 * handleEvent or setNameplate repeats the lookup and stores the nameplate, icon URL and message
 * id, and applySpans sizes and places the icon from those fields.
 */
package com.netease.cc.activity.channel.common.chat.interpreter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.chat.message2.ChatSpan;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;
import webbrowser.WebBrowserUtil;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.model.WebBrowserBundle;

public class NameplateInterpreter extends BaseMessageInterpreter {

    public static NameplateInterpreter create(ChannelMessageModel message) {
        final boolean useSvga = !message.disableSvga;
        if (StringUtils.isNotEmpty(pickIconUrl(findNameplate(message.nameplateId), useSvga))) {
            return new NameplateInterpreter();
        }
        return null;
    }

    @Nullable
    private static TaillampsModel findNameplate(int nameplateId) {
        return ChannelConfigDBUtil.getTaillamps(nameplateId);
    }

    private static String pickIconUrl(TaillampsModel nameplate, boolean useSvga) {
        if (nameplate != null) {
            // The SVGA icon is used when it is allowed and non-empty; otherwise the static icon
            // URL is used, which may itself be empty. A missing nameplate yields "", so create
            // returns null.
            return useSvga && StringUtils.isNotEmpty(nameplate.svgaMiconUrl) ? nameplate.svgaMiconUrl : nameplate.miconurl;
        }
        return "";
    }

    private static void attachLink(UrlImageSpannable message, ChatSpan span, String link, String messageId) {
        if (message == null) {
            return;
        }
        if (StringUtils.isNotEmpty(link)) {
            // The message id is appended as a nameplateUid query parameter, joined with & when the
            // link already has a query. For id 42, "page?a=1" becomes "page?a=1&nameplateUid=42"
            // and "page" becomes "page?nameplateUid=42".
            if (link.contains("?")) {
                link = StringUtils.format("%s&nameplateUid=%s", link, messageId);
            } else {
                link = StringUtils.format("%s?nameplateUid=%s", link, messageId);
            }
            final String finalLink = link;
            message.setClickSpan(span, new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The top activity is cast to FragmentActivity, and the click does nothing
                    // when there is no top activity.
                    FragmentActivity activity = (FragmentActivity) AppContext2.getTopActivity();
                    if (activity == null || !StringUtils.isNotEmpty(finalLink)) {
                        return;
                    }
                    final WebBrowserBundle bundle = new WebBrowserBundle();
                    bundle.setLink(finalLink)
                            .setIntentPath(IntentPath.REDIRECT_APP)
                            .setHalfSize(false)
                            .setDismissOnLogout(true);
                    WebBrowserUtil.showDialog(activity, bundle);
                }
            });
        } else {
            // Without a link the icon is added as a plain image span and does not respond to taps.
            message.addImageSpan(span);
        }
    }

    private TaillampsModel nameplate;

    private int nameplateId;
    private String iconUrl;
    /**
     * Defaults to true, so setNameplate prefers the SVGA icon even when handleEvent has not run.
     */
    private boolean useSvga = true;

    private String nameplateUid;

    private NameplateInterpreter() {
    }

    @Override
    public String getKeyword() {
        return "[nameplate] ";
    }

    @Override
    public UrlImageSpannable applySpans(final UrlImageSpannable message) {
        final Pair<Integer, Integer> keywordRange = findKeywordRange(message);
        if (nameplate != null && keywordRange.first >= 0) {
            // The chosen URL decides which stored dimensions apply. The SVGA width and height are
            // used when the URL equals either SVGA URL, and the static icon's otherwise.
            final boolean useSvga = isSvgaUrl(iconUrl, nameplate);
            final TaillampsModel nameplate = this.nameplate;
            final int w = useSvga ? nameplate.sMiconurlWidth : nameplate.miconurl_width;
            final int h = useSvga ? nameplate.sMiconurlHeight : nameplate.miconurl_height;

            // The reserved width comes from UrlImageSpannable.scaledWidth, given the icon's stored
            // width and height and 14 dp in pixels.
            applyColorSpan(message, keywordRange.first, keywordRange.second - 1,
                    UrlImageSpannable.scaledWidth(w, h, DensityUtil.dpIntToPx(14)));

            final ChatSpan chatSpan = new ChatSpan(keywordRange.first, keywordRange.second - 1,
                    iconUrl, 1, false, useSvga);
            attachLink(message, chatSpan, nameplate.web_url, nameplateUid);
        }
        return message;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(iconUrl);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        useSvga = !message.disableSvga;
        // nameplateId is assigned inline and the same value drives the database lookup, so the
        // stored id and nameplate always match.
        nameplate = findNameplate(nameplateId = message.nameplateId);
        iconUrl = pickIconUrl(nameplate, useSvga);
        nameplateUid = message.messageId;
    }

    private boolean isSvgaUrl(String iconUrl, @NonNull TaillampsModel nameplate) {
        return StringUtils.isNotEmpty(iconUrl)
                && (iconUrl.equals(nameplate.svgaMiconUrl) || iconUrl.equals(nameplate.svgaPicUrl));
    }

    public NameplateInterpreter setNameplate(int nameplateId, String messageId) {
        // Uses whatever useSvga currently holds: the default true, or the value set by the last
        // handleEvent.
        nameplate = findNameplate(this.nameplateId = nameplateId);
        iconUrl = pickIconUrl(nameplate, useSvga);
        this.nameplateUid = messageId;
        return this;
    }
}
