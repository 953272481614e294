/*
 * Keeps a per-anchor list of guide entries, each with an expiry time in epoch milliseconds, so
 * callers can ask whether a given anchor's guide is still due. addAlvaDexGuideExpireInfo rebuilds
 * the list on every add, pruning expired entries and any older entry for the same anchor, and
 * isExpire(int) then looks the anchor up by uid.
 */
package com.netease.cc.activity.channel.game.model;

import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

/**
 * 游戏直播间点击关注后，弹出的顶部的引导条
 * 通过此标记可以判断是否弹出顶部视图
 */
public class AlvaDexGuideInfo extends JsonModel {
    public int uid;
    public List<AlvaDexGuideModel> guideModelList;

    public AlvaDexGuideInfo(int uid) {
        this.uid = uid;
        guideModelList = new ArrayList<>();
    }

    /**
     * A null model is ignored. Example: the list [A expired, B live, C] plus a new C gives [B, new
     * C], because the entry with the same uid and the expired entry are both dropped and the new
     * model always goes last.
     */
    public void addAlvaDexGuideExpireInfo(AlvaDexGuideModel model) {
        if (model == null) {
            return;
        }

        if (CollectionUtils.isListEmpty(guideModelList)) {
            guideModelList = new ArrayList<>();
            guideModelList.add(model);
        } else {
            List<AlvaDexGuideModel> tmpList = guideModelList;
            guideModelList = new ArrayList<>();
            for (int i = 0; i < tmpList.size(); i++) {
                AlvaDexGuideModel tmpModel = tmpList.get(i);
                if (tmpModel.anchorUid != model.anchorUid) {
                    //不是一个uid
                    if (!isExpire(tmpModel.expireTime)) {
                        //没过期的数据，添加
                        guideModelList.add(tmpModel);
                    }
                }
            }

            guideModelList.add(model);
        }
    }

    private boolean isExpire(long expireTime) {
        long now = System.currentTimeMillis();
        if (now > expireTime) {
            return true;
        }
        return false;
    }

    /**
     * 判断此主播uid的引导是否已过期
     *
     * @param uid 主播uid
     * @return true则为时间过期，uid无效等，就不用再显示了，false则为有效，可以显示
     */
    public boolean isExpire(int uid) {
        // An empty list or no matching anchor counts as expired; otherwise the first entry with
        // that uid decides, and a time equal to now still counts as live.
        if (CollectionUtils.isListEmpty(guideModelList)) {
            return true;
        }
        for (AlvaDexGuideModel model : guideModelList) {
            if (model.anchorUid == uid) {
                return isExpire(model.expireTime);
            }
        }

        return true;
    }

    public static class AlvaDexGuideModel extends JsonModel {
        public int anchorUid;
        public long expireTime;

        public AlvaDexGuideModel(int uid, long time) {
            anchorUid = uid;
            expireTime = time;
        }
    }
}
