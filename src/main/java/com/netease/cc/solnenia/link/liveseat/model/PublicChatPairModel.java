/*
 * Adds the wedding's name, cover URL and picture URL to the wedding pair model.
 */
package com.netease.cc.solnenia.link.liveseat.model;

/**
 * 当前公屏婚礼的情侣信息
 */
public class PublicChatPairModel extends WeddingPairModel {
    public String wedding_name;
    public String cover_url;
    public String pic_url;

}
