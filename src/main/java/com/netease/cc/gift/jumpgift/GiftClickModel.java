/*
 * Serializable payload for a gift click prompt: a ready flag, text, icon, button label, tip_ttl
 * defaulting to 30, and a list of room and subcid jump targets.
 */
package com.netease.cc.gift.jumpgift;

import java.io.Serializable;
import java.util.List;

public class GiftClickModel implements Serializable {

    public int ready;
    public String desc;
    public int tip_ttl = 30;
    public String button_text;
    public String icon_static;
    public List<Jumps> jumps;
    public static class Jumps implements Serializable {
        public int roomid;
        public int subcid;
    }
}
