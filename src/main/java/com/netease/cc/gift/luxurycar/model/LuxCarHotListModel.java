/*
 * Gson mapping of a weekly hot ranking for one sale id. board holds the ranked rows, and user,
 * read from user_info, holds a single row of the same BoardBean type.
 */
package com.netease.cc.gift.luxurycar.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 *
 * 豪华座驾热度排行榜 model
 */
public class LuxCarHotListModel extends JsonModel {
    public List<BoardBean> board;
    public int week;
    public int saleid;

    @SerializedName("user_info")
    public BoardBean user;

    @Override
    public String toString() {
        // The printed text includes week, saleid and board, but not user.
        return "" + week +
                ", saleid=" + saleid +
                ", board=" + board +
                '}';
    }

    /**
     * One ranking row with the uid and ccid ids, a rank, a nickname, a count and a picture url.
     */
    public static class BoardBean extends JsonModel {
        public int uid;
        public int ccid;
        public int rank;
        public String nick;
        public int num;
        public String purl;

        @Override
        public String toString() {
            return "BoardBean{" +
                    "uid=" + uid +
                    ", ccid=" + ccid +
                    ", rank=" + rank +
                    ", nick='" + nick + '\'' +
                    ", num=" + num +
                    ", purl='" + purl + '\'' +
                    '}';
        }
    }
}
