/*
 * Holds four integer fields, two for anchor and two for room, each defaulting to 0.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.utils.JsonModel;

public class SolneNiaInviteModel extends JsonModel {

    public int anchor_cd;
    public int anchor_num;
    public int room_cd;
    public int room_num;
}
