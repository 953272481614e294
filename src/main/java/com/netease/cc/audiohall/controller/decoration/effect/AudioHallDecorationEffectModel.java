package com.netease.cc.audiohall.controller.decoration.effect;

import com.netease.cc.utils.JsonModel;

/**
 * A hall decoration put up in the room: whose it is, its name and the effect played.
 */
public class AudioHallDecorationEffectModel extends JsonModel {
    public int uid;
    public String name;
    /** SVGA effect of the decoration. */
    public String url;
}
