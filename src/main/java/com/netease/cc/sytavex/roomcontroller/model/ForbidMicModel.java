/*
 * Holds an int type and an int user, both set by the constructor, plus a banTimeStr string that
 * the constructor leaves null for callers to fill.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.netease.cc.utils.JsonModel;

public class ForbidMicModel extends JsonModel {
    public int type;
    public int user;
    public String banTimeStr;

    public ForbidMicModel(int type, int user) {
        this.type = type;
        this.user = user;
    }
}
