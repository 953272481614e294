/*
 * JSON config that pairs a game type code with a period value.
 */
package com.netease.cc.model;

import com.netease.cc.utils.JsonModel;

public class LoginPopGameTypeConfigModel extends JsonModel {
    public int gametype;
    public int period;//期间的间隔周期
}
