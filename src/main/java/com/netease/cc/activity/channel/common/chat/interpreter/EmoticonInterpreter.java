/*
 * Turns [emts]…[/emts] markup in chat text into emoji images. create returns an interpreter only
 * when the message content contains at least one such tag. applySpans walks every tag, looks up
 * its first word as a face code in FaceService, and adds an image span. For type-5 faces it adds a
 * clickable span instead, which opens a dialog playing the face's GIF. decorateText instead
 * rewrites tags whose code is unknown into readable text. showVipFaceDialog builds that dialog,
 * with a tip that depends on the user's VIP level.
 */
package com.netease.cc.activity.channel.common.chat.interpreter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.message2.ChatSpan;
import app.imageload.EmptyImageListener;
import app.log4.Logger2;
import app.services.FaceService;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.component.ServiceRegistry;

import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.config.kvconfig.UserVipConfig;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.global.model.Emoji;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EmoticonInterpreter extends BaseMessageInterpreter {
    /**
     * The reluctant group captures everything from an opening tag to the nearest closing tag,
     * newlines included. Matching ignores case, so [EMTS] also matches.
     */
    private static final String EMOTE_TEXT_REGEX = "\\[emts]([\\s\\S]*?)\\[/emts]";
    private static final Pattern EMOTE_PATTERN = Pattern.compile(EMOTE_TEXT_REGEX, Pattern.CASE_INSENSITIVE);


    public static EmoticonInterpreter create(ChannelMessageModel message) {
        if (message.msgContent == null) {
            return null;
        }
        if (EMOTE_PATTERN.matcher(message.msgContent).find()) {
            return new EmoticonInterpreter();
        }
        return null;
    }

    private static void applyEmotes(UrlImageSpannable spannable) {
        try {
            // Matching runs over the spannable itself, so match offsets are positions in the
            // displayed text and can be used directly as span bounds.
            final Matcher matcher = EMOTE_PATTERN.matcher(spannable);
            final FaceService faceService = ServiceRegistry.getService(FaceService.class);
            // Without FaceService no code can be resolved, so the message is left without emoji
            // spans.
            if (faceService == null) {
                return;
            }
            while (matcher.find()) {
                // The tag body is split on single spaces, and only the first word is used as the
                // face code. For example, "[emts]abc fallback[/emts]" looks up "abc".
                final String[] args = matcher.group(1).split(" ");
                final String faceCode = args[0];
                final Emoji face = faceService.getEmoji(faceCode);
                if (face == null) {
                    continue;
                }
                /* vip 表情要设置clickable且类型不同 */
                if (face.type == 5) {
                    // Type-5 faces get span type 19 plus a click listener, while all other faces
                    // get span type 18 with no listener. Either span covers the whole tag, markers
                    // included.
                    spannable.setClickSpan(new ChatSpan(matcher.start(), matcher.end(), face.picUrl, 19), new DebouncedOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            EmoticonInterpreter.showVipFaceDialog(v.getContext(), face.gifUrl);
                        }
                    });
                } else {
                    spannable.addImageSpan(new ChatSpan(matcher.start(), matcher.end(), face.picUrl, 18));
                }

            }
        } catch (NumberFormatException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "ChatFaceInterpreter face() NumberFormatException", e);
        } catch (IllegalArgumentException e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "ChatFaceInterpreter face() IllegalArgumentException", e);
        } catch (Exception e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", "ChatFaceInterpreter face() error", e);
        }
    }


    private static void dismissOnClick(NiftyDialogBuilder dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissOnConfirm(NiftyDialogBuilder dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable message) {
        try {
            applyEmotes(message);
        } catch (Exception e) {
            Logger.warn("TAG_CHANNEL_MESSAGE_OPTIMIZE", getTag() + "  ChatFaceInterpreter doApply face error", e);
        }
        // Once emoticons are applied, the base class's handling runs on the same message.
        return super.applySpans(message);
    }

    @Override
    public String decorateText(String origin) {
        final Matcher matcher = EMOTE_PATTERN.matcher(origin);
        String message = origin;
        final FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService == null) {
            return origin;
        }
        // Only tags whose code is unknown are touched. For example, "[emts]x1 smile[/emts]" with
        // no emoji for "x1" becomes "[表情：smile]". An unknown code with no second word is left as
        // written, and known codes are left for applySpans.
        while (matcher.find()) {
            String[] args = matcher.group(1).split(" ");
            if (faceService.getEmoji(args[0]) == null) {
                if (args.length > 1) {
                    // The tag text is taken from the unmodified original, but replace works on the
                    // running copy and rewrites every equal occurrence at once.
                    message = message.replace(
                            origin.substring(matcher.start(), matcher.end()), StringUtils.format("[表情：%s]", args[1]));
                }
            }
        }
        return message;
    }

    /**
     * VIP 自定义表情dialog
     */
    public static void showVipFaceDialog(Context view, final String url) {

        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(view, R.style.dialog_tran_no_statusBar);
        final View contentView = LayoutInflater.from(view).inflate(R.layout.view_custom_face, null);

        final TextView vipFaceTips = (TextView) contentView.findViewById(R.id.tv_tip);
        final GifImageView faceView = (GifImageView) contentView.findViewById(R.id.iv_face);

        vipFaceTips.setVisibility(View.VISIBLE);

        faceView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The GIF is fetched asynchronously. Once loaded, its cached file is decoded into a
        // GifDrawable. A read failure is only logged, and the face view stays empty.
        ImgLoadUtils.preloadWithCallback(url, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String gifIconUrl, View view, Bitmap loadedImage) {
                try {
                    File gifIconFile = BaseImgUtils.getCachedFile(gifIconUrl);
                    faceView.setImageDrawable(new GifDrawable(gifIconFile));
                } catch (IOException e) {
                    Logger2.log("showVipFaceDialog", "gifLoad error : " + e.getMessage(), false);
                }
            }
        });

        // A VIP level of zero selects the "not owned" tip, and any other level selects the "owned"
        // tip. Both branches show the same one-button dialog, whose button only dismisses it.
        if (UserVipConfig.getUserVip() == 0) {
            vipFaceTips.setText(ResHelper.getString4(R.string.text_vip_face_not_own));
            UiTools.showTitleViewOneButtonDialog(dialog, null, contentView, ResHelper.getString4(R.string.text_face_close),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissOnClick(dialog, view);
                        }
                    }, true);
        } else {
            vipFaceTips.setText(ResHelper.getString4(R.string.text_vip_face_own));
            UiTools.showTitleViewOneButtonDialog(dialog, null, contentView, ResHelper.getString4(R.string.text_face_close),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissOnConfirm(dialog, view);
                        }
                    }, true);
        }
    }
}
