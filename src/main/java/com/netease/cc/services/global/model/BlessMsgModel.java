package com.netease.cc.services.global.model;

import com.netease.cc.utils.JsonModel;

/**
 * 祝一下
 */
public class BlessMsgModel extends JsonModel {
    /**
     * bless_addr: 去祝一下 的链接
     * purl_left: 用户自己头像的地址
     * purl_right: cp头像的地址
     * exp: 亲密值整数
     * rank: 排名
     */
    public  String bless_addr;
    public  String purl_left;
    public  String purl_right;
    /**
     * exp and rank are held as long; cp_id is kept as a string.
     */
    public  long exp;
    public  long rank;
    public  String cp_id;

}
