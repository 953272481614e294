/*
 * Holds a uid with its nick, purl and a float time value.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.netease.cc.utils.JsonModel;

public class SytaVexReceiveInviteModel extends JsonModel {
    public int uid;
    public String nick;
    public String purl;
    public float time;
}
