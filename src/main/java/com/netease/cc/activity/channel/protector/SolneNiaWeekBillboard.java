package com.netease.cc.activity.channel.protector;

import com.netease.cc.utils.JsonModel;

import java.util.List;

/**
 * One team of the audio hall's weekly protector billboard: the anchor leading it, its rank (from
 * 0), intimacy exp, whether the user joined it (join 1) and its first protectors.
 */
public class SolneNiaWeekBillboard extends JsonModel {

    public int uid;

    public String nick;

    public String head_url;

    public int rank;

    public long exp;

    public int join;

    public int protector_count;

    public List<ProtectorListBean> protector_list;

    public static class ProtectorListBean extends JsonModel {

        public int uid;

        public String head_url;
    }
}
