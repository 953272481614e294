/*
 * Holds a wedding banner payload together with its couple member list. toWeddingPairModel turns it
 * into a WeddingPairModel for the display code. CpInfo is the per-member record inside cp_info and
 * implements Serializable.
 */
package com.netease.cc.solnenia.link.liveseat.model;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 婚礼公屏情侣信息
 */
public class WeddingBannerModel extends JsonModel {

    public String wedding_text;
    public String effect_url;
    public boolean give_candy;
    public String top_text;
    public boolean show_title;
    public String cp_id;
    public List<CpInfo> cp_info;
    public String hat_url;
    public int record_id;

    @Override
    public String toString() {
        // Prints the text, effect and flag fields plus cp_info. cp_id, hat_url and record_id are
        // left out.
        return "WeddingBannerModel{" +
                ", wedding_text='" + wedding_text + '\'' +
                ", effect_url='" + effect_url + '\'' +
                ", give_candy=" + give_candy +
                ", top_text='" + top_text + '\'' +
                ", show_title=" + show_title +
                ", cp_info=" + cp_info +
                '}';
    }

    /**
     * One couple member: nick, uid, seat seq, purl, gender and intimacy.
     */
    public static class CpInfo implements Serializable {
        public String nick;
        public int uid;
        public int seq;
        public String purl;
        public int gender;
        public int intimacy;
    }

    /**
     * Copies only the banner display fields. The returned model keeps default values for coupleId,
     * coupleInfo, both seats and totalIntimacy, and record_id and cp_info are not carried over.
     */
    public WeddingPairModel toWeddingPairModel() {
        WeddingPairModel weddingPairModel = new WeddingPairModel();
        weddingPairModel.wedding_text = wedding_text;
        weddingPairModel.effect_url = effect_url;
        weddingPairModel.giveCandy = give_candy;
        weddingPairModel.topText = top_text;
        weddingPairModel.show_title = show_title;
        weddingPairModel.hatUrl = hat_url;
        return weddingPairModel;
    }
}
