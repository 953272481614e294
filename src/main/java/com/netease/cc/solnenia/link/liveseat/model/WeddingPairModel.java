/*
 * Adds wedding display data (template, text, effect, title flag, top text, candy flag and hat) to
 * a couple record. Equality still comes from HeartPublicPairModel, so none of these fields affect
 * equals or hashCode.
 */
package com.netease.cc.solnenia.link.liveseat.model;

import com.google.gson.annotations.SerializedName;

/**
 * 婚礼参与主播信息、模板信息
 */
public class WeddingPairModel extends HeartPublicPairModel {
    public boolean upload = false;
    public String template_url;
    public String wedding_text;
    public String effect_url;
    public boolean show_title;
    /**
     * These annotations map the camel-case fields to the top_text, give_candy and hat_url keys.
     */
    @SerializedName("top_text")
    public String topText;
    @SerializedName("give_candy")
    public boolean giveCandy;
    @SerializedName("hat_url")
    public String hatUrl; //头饰url

    @Override
    public String toString() {
        return "WeddingPairModel{" +
                "upload=" + upload +
                ", template_url='" + template_url + '\'' +
                ", wedding_text='" + wedding_text + '\'' +
                ", effect_url='" + effect_url + '\'' +
                ", show_title=" + show_title +
                ", topText='" + topText + '\'' +
                ", giveCandy=" + giveCandy +
                '}';
    }
}
