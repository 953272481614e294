package com.netease.cc.activity.solnenia;

import org.json.JSONObject;

/**
 * Payload of a fascinate-queue signal. type 0 carries a gift-number payload in jsonObject, 1 is
 * the top1 entrance and 2 frees the queue.
 */
public class FascinateAnimModel {
    private final int type;
    public JSONObject jsonObject;

    public FascinateAnimModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
