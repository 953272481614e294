package com.netease.cc.gift.consumesetting;

import java.io.Serializable;
import java.util.List;

/**
 * The user's gift-sending limit as the server sends it (SID 41888, parsed with JsonModel): whether
 * a limit is on, and the lines that describe it in the consume settings.
 */
public class UserSendGiftLimitData implements Serializable {

    private int is_open;

    private List<String> desc;

    public int getIs_open() {
        return is_open;
    }

    public List<String> getDesc() {
        return desc;
    }
}
