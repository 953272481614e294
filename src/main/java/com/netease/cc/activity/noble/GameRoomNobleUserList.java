package com.netease.cc.activity.noble;

import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a room's noble (VIP) users, as the noble list shows them.
 */
public class GameRoomNobleUserList extends JsonModel {

    public List<GameRoomNobleUserInfo> list = new ArrayList<>();

    /**
     * A noble user row. An entry with every field at its default stands for the "more" footer.
     */
    public static class GameRoomNobleUserInfo extends JsonModel {
        public int uid;
        public String nick;
        public String purl;
        public int ptype;
        public int nobleLevel;
        public int beautifulIdGrade;
        public int weathLevel;
        public int fansBadgeLevel;
        /** Protector level: 1 month, 2 year, 6 king; 0 for none. */
        public int pri_lv;
        /** 1 while the user hides in the room. */
        public int stealth;
        /** 1 for a room administrator. */
        public int admin;
        public Pendant pendant;

        public boolean isStealth() {
            return stealth == 1;
        }

        public boolean isAdmin() {
            return admin == 1;
        }
    }

    /**
     * The avatar pendant a noble wears: an animated frame or a still picture, until expire_time
     * (seconds since the epoch).
     */
    public static class Pendant extends JsonModel {
        public String android_url;
        public String mobile_png_url;
        public long expire_time;

        public boolean isAvailable() {
            return expire_time * 1000L > System.currentTimeMillis();
        }
    }
}
