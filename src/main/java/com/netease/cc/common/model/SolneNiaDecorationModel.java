package com.netease.cc.common.model;

import com.netease.cc.utils.JsonModel;

/**
 * A seat decoration (pendant) of one user. expire_time is on the server clock; end_time is the
 * same moment on the local clock, filled in after parsing.
 */
public class SolneNiaDecorationModel extends JsonModel {
    public int uid;
    public String name;
    public String icon_url;
    public String mobile_png_url;
    public String android_url;
    public long expire_time;
    public long end_time;
}
