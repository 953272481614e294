package com.netease.cc.face.chatface.model;

import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * The emoji config served at emotionsConfPath: the system, xiyou and vip emoji lists, and the
 * config version that EmojiFaceManager compares before replacing its copy.
 */
public class EmojiFaceConfig extends JsonModel {

    public List<Emoji> sys;
    public List<Emoji> xiyou;
    public List<Emoji> vip;
    public long version;
}
