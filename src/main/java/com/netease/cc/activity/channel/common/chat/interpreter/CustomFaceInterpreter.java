/*
 * Shows a user's custom face image in place of a placeholder keyword. create returns an
 * interpreter only when the message carries a face URL. handleEvent then stores that URL as the
 * image key, along with the face model. applySpans sizes the placeholder, adds an image span keyed
 * by the URL and, when a model exists, makes the image open a face preview. isBlockingSend is true
 * only after handleEvent has stored a non-empty key, so handleEvent must run before the result
 * means anything.
 */
package com.netease.cc.activity.channel.common.chat.interpreter;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.chat.message2.ChatSpan;
import app.services.FaceService;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.SafeClickableSpan;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;

import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.services.room.model.CustomFaceModel;

public class CustomFaceInterpreter extends BaseMessageInterpreter {

    public static BaseMessageInterpreter create(ChannelMessageModel message) {
        if (StringUtils.isNotEmpty(message.faceUrl)) {
            return new CustomFaceInterpreter();
        }
        return null;
    }

    private CustomFaceModel face;

    private String faceKey;

    private CustomFaceInterpreter() {

    }

    @Override
    public UrlImageSpannable applySpans(final UrlImageSpannable message) {
        final Pair<Integer, Integer> keywordRange = findKeywordRange(message);
        if (keywordRange.first >= 0) {
            // The placeholder range gets a colour span whose width is 80 dp, converted to pixels
            // for the current screen density.
            applyColorSpan(message, keywordRange.first, keywordRange.second - 1, DensityUtil.dpIntToPx(80));
            /* 显示表情图的时候设置span */
            final ChatSpan chatSpan = new ChatSpan(keywordRange.first, keywordRange.second - 1, faceKey, 5);
            message.addImageSpan(chatSpan);
            if (face != null) {
                message.setSpan(new SafeClickableSpan() {
                    @Override
                    public void onSafeClick(View widget) {
                        // The preview opens only while the message does not hold chatSpan, as
                        // reported by containsSpan. It also needs FaceService to be registered and
                        // the top activity to be a FragmentActivity, because the dialog call takes
                        // one.
                        if (!message.containsSpan(chatSpan)) {
                            FaceService faceService = ServiceRegistry.getService(FaceService.class);
                            if (faceService != null
                                    && AppContext2.getTopActivity() instanceof FragmentActivity) {
                                faceService.showFacePreviewDialog(
                                        (FragmentActivity) AppContext2.getTopActivity(), face, true);
                            }
                        }
                    }
                }, chatSpan.start, chatSpan.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return message;
    }

    @Override
    public boolean isBlockingSend() {
        return StringUtils.isNotEmpty(faceKey);
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        faceKey = message.faceUrl;
        face = message.customFaceModel;
    }

    /**
     * Gives outside callers the face model stored by handleEvent. It is null before handleEvent
     * runs, and also when the message had no model.
     */
    public static CustomFaceModel getFace(CustomFaceInterpreter interpreter) {
        return interpreter.face;
    }

    @Override
    public String getKeyword() {
        return " 表情加载中 ";
    }
}
