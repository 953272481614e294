/*
 * Seat data model with the current ring and the next one (next_ring_info). It also has two static
 * helpers: one looks up a user's entry in a list, and one replaces or removes a user's entry in
 * place.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

public class SolneNiaSeatInfoModel extends JsonModel {
    public int uid;
    public String pUrl;//昵称头像
    public int ring_id;//当前佩戴的座驾id  -1为未佩戴
    public String name;//座驾名
    public String ring_image;//配图大图，可能为空
    public String ring_image_svga;//观众端sgva
    public String acquire_description;//获取途径描述
    public int ring_type;//是否有效类型，如果到期不会返回有效座驾数据，只会在7天内
    public int remaining_time;//剩余时间( 秒）

    public ArrayList<Integer> event; // 是否在 头像设定事件里，[1已点击进入,2 没点击]
    public NextSeatInfo next_ring_info;//下一将要获取的座驾信息
    public int level;//游戏等级
    public int already_cost;//该场次累计消耗
    public int next_need_cost;//下一等级座驾消耗
    public int recommend_saleid;//推荐充值递增id

    public static class NextSeatInfo extends JsonModel {
        public String ring_image;//配图大图，可能为空
        public String ring_image_svga;
        public String name;//座驾名
    }


    /**
     * 根据uid 从麦位信息集合中获取指定用户的麦位信息
     */
    public static SolneNiaSeatInfoModel getSeatInfoByUid(List<SolneNiaSeatInfoModel> seatInfos, int uid) {
        // An empty or null list returns null straight away.
        if (CollectionUtils.isNullOrEmpty(seatInfos)) {
            return null;
        }
        for (SolneNiaSeatInfoModel model : seatInfos) {
            // Returns the first entry with the given uid whose ring_id is not -1. An entry that
            // matches the uid but has ring_id -1 is skipped, as if absent.
            if (uid == model.uid && model.ring_id != -1) {
                return model;
            }
        }
        return null;
    }

    /**
     * 更新麦位信息
     */
    public static void updateSeatInfo(List<SolneNiaSeatInfoModel> seatInfos, SolneNiaSeatInfoModel newInfo) {
        if (newInfo == null) return;
        if (seatInfos == null) seatInfos = new ArrayList<>();
        // Removes at most one old entry for the same uid. The break right after remove is
        // required: going on with the for-each after a structural change would throw
        // ConcurrentModificationException.
        for (SolneNiaSeatInfoModel oldInfo : seatInfos) {
            if (newInfo.uid == oldInfo.uid) {
                seatInfos.remove(oldInfo);
                break;
            }
        }

        // A new entry with ring_id -1 is not added, so the call only removes. Example: the list
        // holds uid 7 with ring 3, and newInfo has uid 7 with ring -1; the entry is removed and
        // nothing takes its place.
        if (newInfo.ring_id != -1) {
            seatInfos.add(newInfo);
        }

    }
}
