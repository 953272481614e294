/*
 * JSON data model that extends JsonModel and holds a condition: a sale id with a gift count, a
 * seat with level, name, URL and needed score, an enemy user, a condition type and a needed score.
 */
package com.netease.cc.solnenia.link;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

public class PartyBossConditionInfo extends JsonModel {

    public int saleid;
    public int gift_num;
    public SeatInfoBean seat_info;
    public int condition_type;
    public EnemyBean enemy;
    public int need_score;

    public static class SeatInfoBean implements Serializable {

        public int level;
        public String name;
        public int need_score;
        public String seat_url;
    }

    public static class EnemyBean implements Serializable {

        public String avatar_url;
        public String nickname;
        public int uid;
    }
}
