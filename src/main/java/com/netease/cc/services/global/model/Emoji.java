/*
 * Models one emoji entry and renders it either as an [emts] token or as a bracketed display tag.
 */
package com.netease.cc.services.global.model;

import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

/**
 * emoji表情
 */
public class Emoji extends JsonModel {

    // 游戏玩法
    public static final int EMOJI_GAME = 1;
    // 笑脸表情
    public static final int EMOJI_SMILEY = 2;
    // 文字表情
    public static final int EMOJI_WORD = 4;
    //贵族boss特权表情
    public static final int EMOJI_NOBLE = 5;
    //语音麦特权表情
    public static final int EMOJI_VOICE_SEAT = 7;
    //r_box特权表情
    public static final int EMOJI_R_BOX = 8;

    public  String id;
    public  String tag;
    public  String picUrl;
    public  String gifUrl;
    public  String text;
    public  int type;
    public  int hide;

    // ex:    "type":4,"tag":"微笑","text":"微笑"

    // 主界面
    public String showTag;


    //解析表情
    public String getValue() {
        String name = tag;
        if (name.startsWith("[") && name.endsWith("]")) {
            // Strips one bracket pair only when both brackets are present, e.g. "[微笑]" becomes
            // "微笑"; tag must not be null here.
            name = name.substring(1, name.length() - 1);
        }
        // E.g. id "12", text "微笑" and name "微笑" give "[emts]12\r\n微笑\r\n(微笑)[/emts]".
        String emojiValue = String.format("[emts]%s\r\n%s\r\n(%s)[/emts]", id, text, name);

        return emojiValue;
    }


    public void initShowTag() {
        // Uses tag when it is present, e.g. "微笑" gives "[微笑]"; otherwise text fills the brackets.
        if (StringUtils.isNotEmpty(tag)) {
            showTag = String.format("[%s]", tag);
        } else {
            showTag = String.format("[%s]", text);
        }
    }
}
