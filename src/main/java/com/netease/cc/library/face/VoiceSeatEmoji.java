/*
 * A seat emoji is an Emoji subclass holding a description, static and dynamic picture URLs, an id
 * and a type, filled by copying those five fields from a VoiceFaceModel.EmoticonsBean.
 */
package com.netease.cc.library.face;

import com.netease.cc.activity.channel.common.model.VoiceFaceModel;
import com.netease.cc.services.global.model.Emoji;

/**
 * 语音房座位表情
 */
public class VoiceSeatEmoji extends Emoji {
    public String desc;
    public String static_pic_url;
    public String dynamic_pic_url;
    public int emo_id;

    public int emo_type;

    public static VoiceSeatEmoji fromEmoticonsBean(VoiceFaceModel.EmoticonsBean pEmoticon) {
        VoiceSeatEmoji emoji = new VoiceSeatEmoji();
        // A null bean still yields a new object, with null strings and zero id and type, so
        // callers never get null back.
        if (pEmoticon == null) {
            return emoji;
        }
        emoji.desc = pEmoticon.desc;
        emoji.static_pic_url = pEmoticon.static_pic_url;
        emoji.dynamic_pic_url = pEmoticon.dynamic_pic_url;
        emoji.emo_id = pEmoticon.emo_id;
        emoji.emo_type = pEmoticon.emo_type;
        return emoji;
    }
}
