package com.netease.cc.selradex.cliff;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

/**
 * The 41647 cid 1 reply: the senior and the common draw, either one may be missing.
 */
public class CliffDrawInfoModel extends JsonModel {

    public Draw senior;

    public Draw common;

    public static class Draw implements Serializable {
        /** Seconds left until the draw. */
        public int luckyTime;
        public int saleId;
        public String iconUrl;
        public int luckyTimes;
        public int tid;
    }
}
