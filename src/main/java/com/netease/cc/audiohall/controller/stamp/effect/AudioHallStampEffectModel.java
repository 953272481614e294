package com.netease.cc.audiohall.controller.stamp.effect;

import com.netease.cc.utils.JsonModel;

/**
 * A stamp given to a seated user (sid 42318 cid 4): who got it, its name and the effect played.
 */
public class AudioHallStampEffectModel extends JsonModel {
    public int uid;
    public String name;
    /** SVGA effect of the stamp. */
    public String url;
}
