/*
 * Holds a user's card profile built from JSON, with SerializedName mapping keys such as sign_guild
 * and is_followed_me onto fields. Level, activity, active-level and announcement blocks are nested
 * JsonModel classes. Helper methods derive display values from the raw fields: the location is
 * looked up from the province and city codes, age strings come from birthday, anchor status from
 * anchor_type, and the blue-V mark from one bit of labels.
 */
package com.netease.cc.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.model.Location;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.JsonModel;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class UserCardInfoModel extends JsonModel {

    public int uid;
    public String nickname = "";
    public String sign;
    @SerializedName("sign_guild")
    public int signGuild;
    public String purl = "";
    public int gender;
    public String birthday = "1998-01-01";
    public String anchor_type = "";
    public int ptype;
    public String live_type = "";
    public LevelModel wealth_info;
    public LevelModel ent_info;

    public int cuteid;
    @SerializedName("cuteidgrade")
    public int beautifulIdGrade; //靓号等级

    public LevelModel game_info;
    public Announcement announcement;
    public int city;
    public int province;
    public int vip_lv;
    public int fans_count; //粉丝数量
    public String fans_gid = ""; //粉丝团群号
    public String fans_group_name = ""; //粉丝团名称
    public boolean is_followed; //显示关注状态，非标称关注数量
    @SerializedName("is_followed_me")
    public boolean isFollowedMe;
    public ActInfoModel act_info;
    public ActiveLevelModel userlevel;
    public int eid = 0;

    public int role;
    /**
     * isBlueV reads bit 1 (value 2) of this mask; labels 6 (binary 110) has it set, labels 5
     * (binary 101) does not.
     */
    public int labels = 0; //用户二进制标签，按位取标签

    @SerializedName("guild_name")
    public String guildName; //公会名称
    @SerializedName("guild_level_icon")
    public String guildLevelIcon;
    @SerializedName("plate_collect_num")
    public int plateCollectionNum;//收藏数

    /**
     * isAnchor compares anchor_type against these two values; any other value, including the
     * default "", counts as not an anchor.
     */
    public static String TYPE_GAME = "game";
    public static String TYPE_ENT = "ent";

    /**
     * getCityFromJSON runs inside fromCallable, so the lookup happens on subscription rather than
     * at call time, with threading supplied by the IO/main transformer. The int codes are passed
     * as strings, e.g. province 44 and city 3 become "44" and "3".
     */
    public Observable<Location> getLocation() {
        return Observable.fromCallable(new Callable<Location>() {
            @Override
            public Location call() throws Exception {
                return Location.getCityFromJSON(String.valueOf(province), String.valueOf(city));
            }
        }).compose(RxTransformers.getIoMainTransformer());
    }

    /**
     * Always appends 岁 to the computed age, even when birthday is empty; getUserAgeWithNull
     * returns "" in that case instead.
     */
    public String getUserAge() {
        return DateUtils2.getAgeByBirthday(this.birthday) + "岁";
    }

    public String getUserAgeWithNull() {
        if (StringUtils.isEmpty(this.birthday)) {
            return "";
        }
        return DateUtils2.getAgeByBirthday(this.birthday) + "岁";
    }

    public boolean isAnchor() {
        return (TYPE_GAME.equals(anchor_type) || TYPE_ENT.equals(anchor_type));
    }

    public boolean isBlueV() {
        // Masks bit 1: for labels 2 or 3 the result is true, for 0 or 1 it is false.
        return (labels & (1 << 1)) ==  (1 << 1);
    }


    public static class LevelModel extends JsonModel {

        public String lv_icon = "";
        public int lv;
        public long exp;
        public long upgrade_exp;
    }

    public static class ActInfoModel extends JsonModel {

        public String content = "";
        public String link = "";
    }

    public static class ActiveLevelModel extends JsonModel {
        public int level = -1;
        public String icon = "";
        public long exp;
        public long nextexp;
        public long up_exp;
    }

    public static class Announcement extends JsonModel {

        public String title = "";
        public String content = "";
    }
}
