/*
 * Plain data holder with public nick, purl, cuteid and uid fields.
 */
package com.netease.cc.services.global.gameaudio.model;

import com.netease.cc.utils.JsonModel;

public class GameAudioMasterInfo extends JsonModel {
    public String nick;
    public String purl;
    public int cuteid;
    public int uid;
}
