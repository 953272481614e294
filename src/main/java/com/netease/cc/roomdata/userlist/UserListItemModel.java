/*
 * Models one row of a room user list, which is either a user or a trailing tip row from
 * createLastTipItem. Rows are parsed from two JSON shapes: search results with readable keys,
 * sorted by role, and records keyed by numeric strings. copyValue moves data between rows.
 * getWeight scores a row from noble, guard, role and wealth, and equals matches rows by uid or
 * eid.
 */
package com.netease.cc.roomdata.userlist;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import user.session.UserDataManager;

public class UserListItemModel implements Serializable {
    /**
     * type separates the tip row from user rows, and the tip row also takes uid -2 and eid "-2",
     * so it differs from the -1 defaults of an unset row.
     */
    public static final int ITEM_TYPE_LAST_TIP_ITEM = 2;
    public static final int ITEM_TYPE_USER_ITEM = 1;
    public static final int LAST_ITEM_UID = -2;
    public static final String LAST_ITEM_EID = "-2";
    public String ccid = "-1";
    public String eid = "-1";
    public int uid = -1;
    public String roomCard = "";
    public String gameNick = "";
    public String nickname = "";
    public String showNick = "";
    public String avatorUrl = "";
    public String purl = "";
    public int ptype = -1;
    public int role = -1;
    public int guard = -1;
    public int active = -1;
    public int beautifulIdGrade = 0;
    public int noble = -1;
    public int loginClientType = -1;
    public int level = -1;
    public int gender = 0;
    public int wealthLevel = 0;
    public int type = ITEM_TYPE_USER_ITEM;
    public String gameBindRole = "";
    public int expLevel = 0;
    /**
     * Gson reads these two fields from the JSON keys "stealth" and "weight".
     */
    @SerializedName("stealth")
    public int isStealth;

    @SerializedName("weight")
    public float weightVaule;
    public long contribute;
    /**
     * getWeight multiplies guard by WEIGHT_GUARD and role by WEIGHT_HORSE.
     */
    public static final int WEIGHT_GUARD = 10000;
    public static final int WEIGHT_HORSE = 1;
    public static final int WEIGHT_NOBLE = 10000;
    public long page;

    /**
     * Copies every field except gameNick and expLevel from src into dst, and the strings are
     * shared rather than duplicated.
     */
    public static void copyValue(UserListItemModel src, UserListItemModel dst) {
        dst.gender = src.gender;
        dst.loginClientType = src.loginClientType;
        dst.ptype = src.ptype;
        dst.purl = src.purl;
        dst.eid = src.eid;
        dst.uid = src.uid;
        dst.ccid = src.ccid;
        dst.level = src.level;
        dst.wealthLevel = src.wealthLevel;
        dst.noble = src.noble;
        dst.guard = src.guard;
        dst.active = src.active;
        dst.nickname = src.nickname;
        dst.roomCard = src.roomCard;
        dst.role = src.role;
        dst.type = src.type;
        dst.showNick = src.showNick;
        dst.avatorUrl = src.avatorUrl;
        dst.beautifulIdGrade = src.beautifulIdGrade;
        dst.isStealth = src.isStealth;
        dst.contribute = src.contribute;
        dst.weightVaule = src.weightVaule;
        dst.gameBindRole = src.gameBindRole;
        dst.page = src.page;

    }

    public static UserListItemModel createLastTipItem() {
        UserListItemModel item = new UserListItemModel();
        item.type = ITEM_TYPE_LAST_TIP_ITEM;
        item.uid = LAST_ITEM_UID;
        item.eid = LAST_ITEM_EID;

        return item;
    }

    /**
     * A null argument or a missing or empty "result" array gives an empty list, never null. Absent
     * keys give 0 or "" from optInt and optString, so uid and ccid become 0 and "0" rather than
     * the -1 defaults.
     */
    public static List<UserListItemModel> parseFromSearchResponse(JSONObject jsonData) {
        List<UserListItemModel> list = new ArrayList<>();
        if (jsonData != null) {
            JSONArray result = jsonData.optJSONArray("result");
            if (result != null && result.length() > 0) {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.optJSONObject(i);
                    UserListItemModel item = new UserListItemModel();
                    item.uid = obj.optInt("uid");
                    item.nickname = obj.optString("name");
                    item.loginClientType = obj.optInt("client_type");
                    item.ccid = String.valueOf(obj.optInt("ccid"));
                    item.role = obj.optInt("role");
                    item.avatorUrl = obj.optString("head");
                    item.wealthLevel = obj.optInt("wealth");
                    item.noble = obj.optInt("vip");
                    item.guard = obj.optInt("protect");
                    item.eid = String.valueOf(obj.optInt("eid"));
                    item.active = obj.optInt("userlevel");
                    list.add(item);
                }
            }
        }
        try {
            // Orders rows by role, highest first. The sort is stable, so rows with equal roles
            // keep their server order, and if sorting fails the warning is logged and the list is
            // returned unsorted.
            Collections.sort(list, (a, b) -> Integer.compare(b.role, a.role));
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        return list;
    }

    public boolean isStealth() {
        // Only the value 1 counts as stealth, and any other number reads as visible.
        return isStealth == 1;
    }

    /**
     * Returns null for null input, and a missing numeric key leaves 0 or "" in place of the field
     * defaults.
     */
    public static UserListItemModel parserFromJson(JSONObject objData) {
        if (objData == null) {
            return null;
        }
        UserListItemModel item = new UserListItemModel();
        item.gender = objData.optInt("4");
        item.loginClientType = objData.optInt("72");
        item.ptype = objData.optInt("124");
        item.purl = objData.optString("125");
        item.eid = objData.optString("128");
        item.uid = objData.optInt("129");
        item.ccid = objData.optString("130");
        item.level = objData.optInt("131");
        item.wealthLevel = objData.optInt("141");
        item.noble = objData.optInt("142");
        item.guard = objData.optInt("143");
        item.active = objData.optInt("149");
        item.nickname = objData.optString("197");
        item.roomCard = objData.optString("199");
        item.role = objData.optInt("146");
        item.type = ITEM_TYPE_USER_ITEM;
        item.showNick = objData.optString("211");
        item.avatorUrl = objData.optString("209");
        item.beautifulIdGrade = objData.optInt("150");
        item.isStealth = objData.optInt("151");
        return item;
    }

    /**
     * The signed-in user's row gets 0x7fffffff, which is Integer.MAX_VALUE, and the tip row gets
     * -1. For other rows, a noble value of at least 100 counts 10000 per point and a smaller one
     * counts 100. Guard counts 10000, role 540 is counted as 590, and wealth is added as it is.
     * For example, noble 5, guard 1, role 540 and wealth 30 give 500 + 10000 + 590 + 30 = 11120.
     */
    public long getWeight() {

        if (type == ITEM_TYPE_LAST_TIP_ITEM) {
            return -1L;
        }

        String uid = UserDataManager.getUidStr();
        // When the session uid string is "0", no row counts as self, including a row whose uid is
        // 0.
        if (!"0".equals(uid) && uid.equals(String.valueOf(this.uid))) {
            return 0x7fffffff;
        }

        long ret = 0;
        // 贵族
        int nobleTemp = noble;
        if (nobleTemp >= 100) {
            nobleTemp = noble * 10000;
        } else {
            nobleTemp = noble * 100;
        }
        ret += nobleTemp;

        // 月亮守护
        ret += guard * WEIGHT_GUARD;

        // cc马
        long roleTemp = role;
        if (roleTemp == 540) {
            roleTemp = 590;
        }
        ret += WEIGHT_HORSE * roleTemp;

        // 账户财富
        ret += wealthLevel;

        return ret;
    }

    /**
     * Computes the same sum as getWeight but skips the tip-row check, the self check and the
     * 540-to-590 remap, so noble 5, guard 1, role 540 and wealth 30 give 11070.
     */
    public long getWeightWithoutSelf() {

        long ret = 0;
        // 贵族
        int nobleTemp = noble;
        if (nobleTemp >= 100) {
            nobleTemp = noble * 10000;
        } else {
            nobleTemp = noble * 100;
        }
        ret += nobleTemp;

        // 月亮守护
        ret += guard * WEIGHT_GUARD;

        // cc马
        ret += WEIGHT_HORSE * role;

        // 账户财富
        ret += wealthLevel;

        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            UserListItemModel other = (UserListItemModel) obj;
            // Two rows match if they share a uid other than -1 or have equal eid strings, and the
            // -1 check applies only to this row's uid.
            return (this.uid != -1 && this.uid == other.uid) || (this.eid.equals(other.eid));
        }
    }

    @Override
    public int hashCode() {
        // Items may be equal by uid alone or by eid alone, so no field can feed the hash.
        return 0;
    }

    /**
     * Returns the first non-empty name in the order showNick, roomCard, gameNick, nickname, and
     * nickname is returned even if it is empty. For example, showNick "" and roomCard "A" give
     * "A".
     */
    public String getShowNick(){
        if (showNick != null && !showNick.isEmpty()){
            return showNick;
        }
        if (!roomCard.isEmpty()){
            return roomCard;
        }

        if (!gameNick.isEmpty()){
            return gameNick;
        }
        return nickname;
    }
}
