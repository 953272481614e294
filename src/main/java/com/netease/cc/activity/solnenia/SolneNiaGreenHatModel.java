package com.netease.cc.activity.solnenia;

import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * uid and previous_uid are ints here, unlike the String uid on SolneNiaLinkListUserModel.
 */
public class SolneNiaGreenHatModel extends JsonModel {
    public String hat_url;
    public int uid;
    public String nickname;
    public String name;
    public int previous_uid;
    public String previous_nickname;
    public List<Integer> events;
}
