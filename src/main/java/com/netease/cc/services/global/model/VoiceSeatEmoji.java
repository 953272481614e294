/*
 * Extends Emoji with the six emoticon fields, and fromEmoticonsBean copies them over one by one
 * from a VoiceFaceModel.EmoticonsBean.
 */
package com.netease.cc.services.global.model;

/**
 * 用于语音房间麦序表情，和VoiceFaceModel合一
 */
public class VoiceSeatEmoji extends Emoji {
    public String desc;
    public int emo_id;
    public int emo_type;
    public int member;
    public String static_pic_url;
    public String dynamic_pic_url;

    public static VoiceSeatEmoji fromEmoticonsBean(VoiceFaceModel.EmoticonsBean bean){
        VoiceSeatEmoji emoji = new VoiceSeatEmoji();
        // A null bean yields a fresh instance with null strings and zero ints, so the method never
        // returns null.
        if(bean == null){
            return emoji;
        }
        emoji.desc = bean.desc;
        emoji.static_pic_url = bean.static_pic_url;
        emoji.dynamic_pic_url = bean.dynamic_pic_url;
        emoji.emo_id = bean.emo_id;
        emoji.emo_type = bean.emo_type;
        emoji.member = bean.member;
        return emoji;
    }
}
