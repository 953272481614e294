/*
 * Turns a gift JSON object into a GiftModel by copying each known key into a field of that model.
 * The nullable entry point handles a missing object and allocates a new model, then hands off to
 * the two-argument form, which does all the reading. Missing keys fall back to defaults: org.json
 * optInt gives 0 unless another fallback is passed, and optString gives an empty string, so string
 * fields are never null after parsing. One nested object is handed on to
 * VirtualLiveEffectInfo_Parser.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

public final class GiftModel_Parser implements Serializable {

    @Nullable
    public static GiftModel parse(@Nullable JSONObject json) {
        // A null object yields null rather than an empty model, so callers must check the result.
        if (json == null) {
            return null;
        }

        // Each call gets a fresh model, so no field values carry over from an earlier parse.
        return parse(new GiftModel(), json);
    }

    /**
     * Writes into the passed model in place and returns that same instance; every field read here
     * is overwritten, so reusing a model resets fields absent from the JSON to their fallbacks
     * instead of keeping old values.
     */
    @NonNull
    public static GiftModel parse(@NonNull GiftModel model, @NonNull JSONObject json) {
        // A missing or non-numeric value reads as 0, while a numeric string such as "12" is
        // converted to 12 by optInt.
        model.SALE_ID = json.optInt("saleid");
        model.type = json.optInt("type");
        model.template = json.optInt("template");
        model.mall = json.optInt("mall", 0);
        model.mall_gift_type = json.optInt("mall_gift_type", 0);
        model.mweight = json.optInt("mweight", 0);
        model.playback = json.optInt("playback");

        /*
         * 礼物名字
         */
        model.NAME = json.optString("name");

        model.PRICE = json.optInt("price");

        /*静态图片地址*/
        model.PIC_URL = json.optString("pic");

        /*动态图片*/
        model.GIF_URL = json.optString("mgif");

        /*动画效果*/
        model.SVGA_URL = json.optString("svga");

        /*tips 提示语*/
        model.tips = json.optString("mdesc");

        model.paidonly = json.optInt("paidonly");
        model.max = json.optInt("max", 0);

        model.timelimit = json.optInt("timelimit", 0);   // 0，无活动。
        model.onlyone = json.optInt("onlyone", 0);

        // 0: 不显示， 1: 显示，默认为显示
        model.isshow = json.optInt("isshow", 1);

        model.tag = json.optInt("tag");
        model.tagUrl = json.optString("xpic_mob_tag");

        // price_unit=0 表示 +1 过期时间为一个月， price_unit=1 表示游戏送礼+1， 过期时间 3天
        model.price_unit = json.optInt("price_unit", 1);

        // 0表示可变 1 表示不可变
        model.isOptionsFixed = json.optInt("options_fixed");

        // 经验值
        model.exp = json.optInt("exp");

        // 全屏效果
        model.meffect = json.optString("meffect");

        // svga全屏效果
        model.svgaEffect = json.optString("svga_effect");

        //多次接收或播放的全服视频（传入视频地址）
        model.meffect_mp4 = json.optString("meffect_mp4");

        //画面对齐
        //0中间对齐（默认值）
        //1 左上角
        //2 右上角
        //3 左下角
        //4 右下角
        //5 中间偏左
        //6 中间偏右
        model.mp4Align = json.optInt("mp4_align");

        // 点击礼物ID
        model.actionid = json.optInt("actionid");

        // 礼物分页标签（栏目ID）和其他接口一致
        model.gift_category = json.optInt("gift_category");
        //播放次数
        model.bigEffectNum = json.optInt("big_effect_num", -1);

        // 礼物购买页面拼接字符串
        model.hypertext = json.optString("hypertext");
        model.linkdesc = json.optString("linkdesc");
        model.linktext = json.optString("linktext");
        model.linkurl = json.optString("linkurl");

        //1音频 2视频
        model.videoNum = json.optInt("videoNum");
        model.isVideo = json.optInt("isVideo");
        model.wav = json.optString("wav");
        model.mp3 = json.optString("mp3");
        // 透传服务器如果需要
        model.confessionMessage = json.optString("gaobai_msgs");
        model.additionTexts = json.optString("treat_msgs");

        model.selectEffectUrl = json.optString("car_bg_svga");
        model.carIconBgUrl = json.optString("car_icon_bg_svga");

        model.voiceTexts = json.optString("voice_texts");
        // This also falls back to -1 rather than 0 when the key is absent.
        model.triggerBubble = json.optInt("trigger_bubble", -1);
        // optJSONObject gives null when the key is missing or holds a non-object, and that null is
        // passed straight to the nested parser.
        model.virtualLiveEffectInfo = VirtualLiveEffectInfo_Parser.parse(json.optJSONObject("virtual_live_effect"));
        //视频模型礼物
        model.entMEffectMp4 = json.optString("ent_meffect_mp4");
        //是否隐藏配音房间上边的轮播
        model.hidenChatBanner = json.optInt("hiden_chat_banner");
        model.audioEffectSvga = json.optString("audioring_effect_svga");
        model.audioEffectSvga2 = json.optString("audio_effect_svga");
        model.audioBadgeSvga = json.optString("audio_badge_svga");
        model.audioEffectPic = json.optString("audio_effect_pic");
        model.audioEffectType = json.optInt("audio_effect_type");
        model.wealthLimit = json.optInt("wealth_limit");
        model.registrationDaysLimit = json.optInt("registration_days_limit");
        model.hoverText = json.optString("hover_text");
        model.hoverPageUrl = json.optString("hover_page_url");
        model.isAtmosphere = json.optInt("atmosphere");
        model.bigFaceMp4 = json.optString("big_face_mp4");
        model.effect_replay = json.optInt("effect_replay");
        return model;
    }
}
