package com.netease.cc.activity.channel.protector;

import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * The audio hall's protector ranking: the favourite anchor with its chief protector, and the
 * weekly team billboard.
 */
public class SolneNiaProtectorRankInfo extends JsonModel {

    public ChiefProtectorModel chief_anchor;

    public List<SolneNiaWeekBillboard> week_billboard;
}
