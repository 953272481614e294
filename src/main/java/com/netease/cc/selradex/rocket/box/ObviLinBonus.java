package com.netease.cc.selradex.rocket.box;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply to opening a rocket box: its result, the box id, and who sent what was won.
 */
public class ObviLinBonus implements Serializable {

    /**
     * 0 won, 2 the box has finished, 3 nothing won.
     */
    public int result;

    @SerializedName("itemid")
    public String id;

    public String nick;

    public String name;

    public int num;
}
