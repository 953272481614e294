/*
 * Plain JSON-mapped record of a voice gift tied to a user, with mobile media links and integer
 * timing fields; it has no logic of its own.
 */
package com.netease.cc.activity.solnenia;

import com.netease.cc.utils.JsonModel;

/**
 * Held by SolneNiaLinkListUserModel.seqVoiceGiftModel; not part of that model's equals().
 */
public class SolneNiaVoiceGiftModel extends JsonModel {
    public int saleid;
    public int uid;
    public int duration;
    public String voice_url_mobile;
    public String header_url_mobile;
    public String begin_url_mobile;
    public String entry_url_mobile;
    public int show_begin;
    public int gift_duration;
    public int begin_plugin_remain_time;
}
