/*
 * Renders a role barrage: an image for the role marker, plus the role name shown as a clickable,
 * coloured @-nickname. create asks GlobalService to parse the message and keeps the result only if
 * it is a RoleBarrageInterpreter, so danmakuConfig, configCount and the setConfig values are
 * supplied by that parser. handleEvent fills the nickname and target uid only when they are still
 * empty, so values from setConfig take precedence. applySpans acts only when the role name occurs
 * in the text and a target uid is set.
 */
package com.netease.cc.activity.channel.common.chat.interpreter;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.chat.message2.AtNickSpan;
import app.chat.message2.SpanUtils2;
import app.chat.message2.ChatSpan;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;

import channel.message.ChannelMessageModel;
import chat.message.interpreter.BaseMessageInterpreter;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageConfigSummary;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

public class RoleBarrageInterpreter extends BaseMessageInterpreter {

    public RoleBarrageConfigSummary.RoleDanmakuConfigInfo danmakuConfig;
    public int configCount;

    /**
     * The default nickname colour is read from the room data controller when the object is
     * created. setNickColor can replace it.
     */
    private String nickColor =  ChannelDataController.getCydeLia().chat.nickTxtColor;
    private String nickName;
    private String targetUid;
    private String extraInfo;
    private int barrageType;

    /**
     * With a nickname span present, tapping the marker image forwards to that span's click, so the
     * image and the name react alike. Otherwise the image is added without a click handler.
     */
    private void attachClick(UrlImageSpannable message, ChatSpan chatSpan, AtNickSpan atNickSpan) {
        if (atNickSpan != null) {
            message.setClickSpan(chatSpan, new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    atNickSpan.onClick(null);
                }
            });
        } else {
            message.addImageSpan(chatSpan);
        }
    }

    public static RoleBarrageInterpreter create(ChannelMessageModel message) {
        GlobalService gs = ServiceRegistry.getService(GlobalService.class);
        Object interpreter;
        if (gs != null && (interpreter = gs.parseResponse(message)) instanceof RoleBarrageInterpreter) {
            return (RoleBarrageInterpreter) interpreter;
        }
        return null;
    }

    @Override
    public String getKeyword() {
        // The keyword is the marker followed by the role name. For example, the name "Knight"
        // gives "[roleBarrage] Knight".
        return "[roleBarrage] " + danmakuConfig.name;
    }

    @Override
    public UrlImageSpannable applySpans(UrlImageSpannable message) {
        final String atNick = danmakuConfig.name;
        final Pair<Integer, Integer> nickRange = findSpanRange(atNick, message);
        if (danmakuConfig != null && nickRange.first >= 0 && StringUtils.isNotEmpty(targetUid)) {
            AtNickSpan atSpanKotlin = new AtNickSpan(targetUid, true, barrageType, extraInfo, nickName);
            // The marker is located on its own, so the image covers only "[roleBarrage] " and not
            // the name.
            final Pair<Integer, Integer> keywordRange = findSpanRange("[roleBarrage] ", message);
            if (danmakuConfig != null && keywordRange.first >= 0) {
                final int start = keywordRange.first;
                final int end = keywordRange.second - 1;
                final String link = danmakuConfig.picUrl;
                final ChatSpan chatSpan = new ChatSpan(start, end, link, 11);
                attachClick(message, chatSpan, atSpanKotlin);
            }

            // The name span uses nickRange.second as its end without subtracting one, unlike the
            // image span. With INCLUSIVE_EXCLUSIVE, text inserted at the name's start joins the
            // span but text inserted at its end does not.
            message.setSpan(atSpanKotlin, nickRange.first, nickRange.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (StringUtils.isNotEmpty(nickColor)) {
                // setChatColorSpanByName returns a spannable, which replaces message so that its
                // result is the one returned.
                message = SpanUtils2.setChatColorSpanByName(message, nickRange.first, nickRange.second, nickColor);
            }
        }
        return message;
    }

    @Override
    public boolean isBlockingSend() {
        // Blocking requires both a positive config count and a config object.
        return this.configCount > 0 && danmakuConfig != null;
    }

    @Override
    public void handleEvent(@NonNull ChannelMessageModel message) {
        if (TextUtils.isEmpty(nickName)) {
            nickName = message.nickName;
        }
        if (TextUtils.isEmpty(targetUid)) {
            targetUid = message.messageId;
        }
    }

    public String getNickColor() {
        return nickColor;
    }

    public RoleBarrageInterpreter setConfig(String nickName, String barrageUid, String extraInfo, int barrageType) {
        this.nickName = nickName;
        this.targetUid = barrageUid;
        this.extraInfo = extraInfo;
        this.barrageType = barrageType;
        return this;
    }

    public RoleBarrageInterpreter setNickColor(String color) {
        this.nickColor = color;
        return this;
    }
}
