/*
 * Response model carrying a uid, a code and reason, and a list of anchors, each AnchorListBean
 * holding one anchor's profile, privilege, badge and ranking figures; both classes print every
 * field in toString.
 */
package com.netease.cc.userinfo.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

public class ProtectAnchorModel extends JsonModel {

    public int uid;
    public String reason;
    public int code;
    /**
     * Matches the JSON key by its own name, having no SerializedName annotation; it is null when
     * the key is absent, and toString then prints null.
     */
    public List<AnchorListBean> anchor_list;

    @Override
    public String toString() {
        return "ProtectAnchorModel{" +
                "uid=" + uid +
                ", reason='" + reason + '\'' +
                ", code=" + code +
                ", anchor_list=" + anchor_list +
                '}';
    }

    public static class AnchorListBean extends JsonModel{

        public String nick;
        @SerializedName("privilege_lv")
        public int privilegeLv;
        public String badgename;

        @SerializedName("head_url")
        public String headUrl;
        public int ptype;
        public int level;
        public int day;

        /**
         * exp is a long while the other counters are int, so only it holds values above
         * 2147483647.
         */
        public long exp;
        public int uid;
        public int ccid;
        public int rank;

        @Override
        public String toString() {
            return "AnchorListBean{" +
                    "nick='" + nick + '\'' +
                    ", privilegeLv=" + privilegeLv +
                    ", badgename='" + badgename + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", ptype=" + ptype +
                    ", level=" + level +
                    ", day=" + day +
                    ", exp=" + exp +
                    ", uid=" + uid +
                    ", ccid=" + ccid +
                    ", rank=" + rank +
                    '}';
        }
    }
}
