/*
 * Plain data holder for an intimacy MVP entry, carrying purl, uid, nick and an intimacy value.
 */
package com.netease.cc.solnenia.link.liveseat.model;

import com.netease.cc.utils.JsonModel;

/**
 * 亲密度 MVP 数据
 */
public class SolneNiaDatingMvpInfo extends JsonModel {

    public String purl;
    public int uid;
    public String nick;
    public int intimacy;
}
