/*
 * Pairs an integer uid with an integer role code.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.netease.cc.utils.JsonModel;

public class RoleInfo extends JsonModel{
    public int uid;
    public int role;
}
