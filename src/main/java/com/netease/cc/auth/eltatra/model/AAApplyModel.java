/*
 * Holds the user's existing application; refuse_points names the fields rejected in review, which
 * EltaTraViewModel turns into per-field error flags.
 */
package com.netease.cc.auth.eltatra.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class AAApplyModel extends JsonModel {
    public int uid;
    public int gametype ;
    public String strength;
    public String strength_img;
    public String skill_introduce;
    public String audio_introduce;
    public int audio_duration;
    public List<String> refuse_points;
}
