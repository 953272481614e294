/*
 * Holds the user's owned chat bubbles and the current selection. After parsing, initMap must run
 * before lookups by id find anything. initExpireTime turns each bubble's relative exp seconds into
 * the millisecond deadline that isExpire checks for non-native types. Native types are judged
 * instead against the bubble config loaded by RoomBubbleManager.
 */
package com.netease.cc.activity.channel.common.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.utils.JsonModel;

import app.util6.CollectionUtils;

import app.component.ServiceRegistry;

import telmevia.SolneNiaView;

import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserBubbleInfo extends JsonModel {

    public boolean hasInitNative = false;

    public List<UserBubbleModel> bubbles;      // 拥有的自定义气泡列表

    public SelectInfo select;

    public HashMap<Integer, UserBubbleModel> bubbleMap;

    public UserBubbleInfo() {

    }

    //从hashmap 中获取用户拥有的气泡模型
    public UserBubbleModel getUserBubbleModelById(int bubbleId) {
        // Returns null until initMap has built the map, and also for ids the user does not own.
        if (bubbleMap != null) {
            return bubbleMap.get(bubbleId);
        }
        return null;
    }

    public void initExpireTime() {
        if (!CollectionUtils.isListEmpty(bubbles)) {
            for (UserBubbleModel bubble : bubbles) {
                // exp counts seconds from now. A bubble with exp 3600 read at T ms gets
                // invalidTime T + 3,600,000, and calling this again later moves every deadline
                // forward.
                bubble.invalidTime = System.currentTimeMillis() + bubble.exp * 1000;
            }
        }
    }

    /**
     * Rebuilds the map from scratch, keyed by bubble type, so when two bubbles share a type the
     * later one in the list wins.
     */
    public void initMap() {
        bubbleMap = new HashMap<>();
        if (!CollectionUtils.isListEmpty(bubbles)) {
            List<UserBubbleModel> userBubbleModels = new ArrayList<>(bubbles);
            for (UserBubbleModel bubble : userBubbleModels) {
                bubbleMap.put(bubble.type, bubble);
            }
        }
    }

    /**
     * info must be non-null. select is always created, with zero fields when the source had none.
     * bubbles is a new list of the same model objects, and bubbleMap stays null until initMap runs
     * again.
     */
    public UserBubbleInfo(UserBubbleInfo info) {
        this.hasInitNative = info.hasInitNative;
        this.select = new SelectInfo();
        if (info.select != null) {
            this.select.effect = info.select.effect;
            this.select.type = info.select.type;
            this.select.colorBarrage = info.select.colorBarrage;
        }
        this.bubbles = new ArrayList<>();
        if (!CollectionUtils.isListEmpty(info.bubbles)) {
            this.bubbles.addAll(info.bubbles);
        }
    }

    public static class UserBubbleModel extends JsonModel {

        public int type;            // 气泡类型

        public long exp;            // 气泡过期时间 单位：秒

        @SerializedName("new")
        public int isNew;            // 是否是新气泡 0 不是， 1 是

        public int level;            //特权等级或者贵族等级

        public long invalidTime;   //气泡失效的时间戳,单位：毫秒。

        /**
         * Nobility and protect types expire when the config summary has no entry for their type at
         * the user's nobility or privilege level. The member type expires when there is no entry
         * for the registered view's seat position. A missing summary or view counts as expired,
         * and any other native type is expired unless it is the empty type.
         */
        public boolean isExpire() {
            //原生气泡按配置判断是否失效，其他气泡按失效时间判断
            if (BubbleConfigModel.isNativeType(type)) {
                if(BubbleConfigModel.isNobilityType(type)){
                    if(RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary() != null){
                        return RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary().getBubbleConfigByTypeLv(type,RoomBubbleManager.getInstance().nobilityLevel) == null ;
                    }else {
                        return true;
                    }
                }else if(BubbleConfigModel.isProtectType(type)){
                    if(RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary() != null){
                        return RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary().getBubbleConfigByTypeLv(type,RoomBubbleManager.getInstance().privilegeLevel) == null;
                    }else {
                        return true;
                    }
                }else if(BubbleConfigModel.isSolneNiaMemberType(type)){
                    SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
                    if(solneNiaView != null && RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary() != null){
                        return RoomBubbleManager.getInstance().getOrLoadBubbleConfigSummary().getBubbleConfigByTypeLv(type,solneNiaView.getSeatPosition()) == null;
                    }else {
                        return true;
                    }
                }else {
                    return !(BubbleConfigModel.isEmptyType(type));
                }

            } else {
                // If initExpireTime was never called, invalidTime is 0 and the bubble reads as
                // expired.
                long currentTime = System.currentTimeMillis();
                return (currentTime > invalidTime);
            }
        }
    }

    public static class SelectInfo extends JsonModel {

        public static final int TYPE_NONE = 0;

        public static final int TYPE_BUBBLE = 1;

        public static final int TYPE_COLORBARRAGE = 2;

        public int type;     // 个人所用家当

        public int effect;                             // 气泡类型

        public int colorBarrage;                       // 彩色弹幕类型


        /**
         * 角色弹幕优先级大于个性气泡，有角色弹幕时候返回0
         */
        public int getEffect() {
            int roleType = RoleBarrageManager.getInstance().roleType;
            if (roleType > 0) {
                return 0;
            } else {
                return effect;
            }
        }
    }

}
