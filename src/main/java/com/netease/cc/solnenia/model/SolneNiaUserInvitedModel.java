/*
 * Plain data holder for an invited user's uid, nick, purl and a float time.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.utils.JsonModel;

public class SolneNiaUserInvitedModel extends JsonModel {


    public int uid;
    public String nick;
    public String purl;
    public float time;
}
