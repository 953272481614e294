package com.netease.cc.activity.channel.protector;

import com.netease.cc.utils.JsonModel;

/**
 * The favourite anchor of an audio hall and the chief protector who backs the anchor.
 */
public class ChiefProtectorModel extends JsonModel {

    public int uid;

    public String nick;

    public String head_url;

    public SolneNiaWeekBillboard.ProtectorListBean chief_protector;
}
