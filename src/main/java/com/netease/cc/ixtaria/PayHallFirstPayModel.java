/*
 * Plain data model on JsonModel: a status code, an integer total and a list of per-game-type
 * entries, each holding two long values.
 */
package com.netease.cc.ixtaria;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class PayHallFirstPayModel extends JsonModel {
    public int code;
    public int real_cquan;
    public List<PayHallFirstPayItemInfo> infos;
    public class PayHallFirstPayItemInfo extends JsonModel {
        public int gametype;
        public long over_ts;
        public long res_second;
    }
}
