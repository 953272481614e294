/*
 * JSON response model whose successful() treats only code 0 as success; other fields are read as
 * given.
 */
package com.netease.cc.pay.core;

import com.netease.cc.utils.JsonModel;

public class CcBuyPointJModel extends JsonModel {
    public int code;
    public String cos;
    public String mobile;
    public int type;
    public boolean mkeySupport;

    public boolean successful() {
        return code == 0;
    }
}
