/*
 * Holds one entry of the mine/play panel read from server JSON, and builds the right subclass from
 * a JSON object. parseJsonObject reads module_type and lets createModel pick a subclass, whose
 * constructor sets entranceType. It then fills the shared fields and the three optional
 * sub-objects on that instance. createViewType combines entranceType with an expand or fold value
 * into viewType. isNeedExpand returns false here and is overridden by subclasses with their own
 * test.
 */
package com.netease.cc.activity.channel.common.mine.base;

import com.netease.cc.activity.channel.common.mine.dailytask.DailyTaskMinePlayModel;
import com.netease.cc.activity.channel.common.mine.follow.FollowMinePlayModel;
import com.netease.cc.activity.channel.common.mine.myincome.MyIncomeMinePlayModel;
import com.netease.cc.activity.channel.common.mine.nameplate.MyNameplatePlayModel;
import com.netease.cc.activity.channel.common.mine.pointmall.PointMallMinePlayModel;
import com.netease.cc.activity.channel.common.mine.prizerecord.PrizeRecordMinePlayModel;
import com.netease.cc.activity.channel.common.mine.subscribe.SubscribeMinePlayModel;
import com.netease.cc.activity.channel.common.mine.web.WebMinePlayModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import holder.IntHolder;

import javax.annotation.Nullable;

import mall.PointMallInfo;

import model.ItemContainer;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseMinePlayModel extends JsonModel {

    /**
     * Values of the JSON module_type field that createModel maps to subclasses; any other value
     * yields no model.
     */
    public static final String MODULE_FOLLOW = "follow";
    public static final String MODULE_SUBSCRIBE = "subscribe";
    public static final String MODULE_PRIZE_RECORD = "prize";
    public static final String MODULE_PRESENT = "present";
    public static final String MODULE_MY_INCOME = "myprofits";
    // H5 页面
    public static final String MODULE_WEB = "other";
    // 日常任务
    public static final String MODULE_TASK = "task";
    // 我的称号
    public static final String MODULE_MY_NAMEPLATE = "plateid";
    public static final String MODULE_POINT_MALL = "gamepointmall";

    /**
     * entranceType values, one per entry kind; present and web both use WebMinePlayModel and
     * differ only by this type.
     */
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_SUBSCRIBE = 2;
    public static final int TYPE_PRIZE_RECORD = 3;
    public static final int TYPE_PRESENT = 4;
    public static final int TYPE_WEB = 5;
    public static final int TYPE_MY_INCOME = 6;
    public static final int TYPE_DAILY_TASK = 7;
    public static final int TYPE_MY_NAMEPLATE = 8;
    public static final int TYPE_POINTS_MALL = 9;

    /**
     * Second part of viewType, added in createViewType. The coefficient shifts entranceType one
     * decimal place, so follow (1) folded (1) gives 11 and daily task (7) expanded (0) gives 70.
     */
    public static final int VIEW_TYPE_EXPAND = 0;
    public static final int VIEW_TYPE_FOLD = 1;
    public static final int VIEW_TYPE_COEFFICIENT = 10;

    /**
     * Values of jumpType; parseJsonObject falls back to JUMP_TYPE_APP when the type key is absent.
     */
    public static final int JUMP_TYPE_APP = 1;
    public static final int JUMP_TYPE_OTHER = 2;

    // 实体类型，用于定义前端样式
    public int entranceType;
    /**
     * Set only by createViewType and stays 0 until then.
     */
    public int viewType;

    public String id = "";
    public String playId = "";
    public String icon = "";
    public String name = "";
    public int jumpType = 1;
    public String link = "";
    public int showType = 0;
    /**
     * Kept only when bg_color is missing, because parseJsonObject passes the same fallback.
     */
    public String landscapeBgColor = "#ffffff";
    /**
     * Null until parsed; after parseJsonObject these hold an empty string when their key is
     * absent, as org.json optString returns for missing keys.
     */
    public String closeBtnPicUrl;
    public String closeBtnPressPicUrl;
    public String shareBtnPicUrl;
    public String shareBtnPressPicUrl;
    public int shareEnabled = 0;
    public String shareTitle;
    public String sharePic;
    public String shareDetail;
    public int browserStyle;
    public boolean isNew = false;

    // 关注主播专用字段
    public ItemContainer followEntranceInfo;

    // 预约主播专用字段
    public IntHolder subscribeEntranceInfo;

    // 积分商城入口信息
    @Nullable
    public PointMallInfo pointMallInfo;

    /**
     * Returns null for an empty or unknown module type, which makes parseJsonObject drop the
     * entry. Matching is exact and case-sensitive, since a string switch compares with equals.
     */
    private static BaseMinePlayModel createModel(String playType) {
        if (StringUtils.isEmpty(playType)) {
            return null;
        }

        BaseMinePlayModel model = null;
        switch (playType) {
            case MODULE_FOLLOW:
                model = new FollowMinePlayModel();
                break;
            case MODULE_SUBSCRIBE:
                model = new SubscribeMinePlayModel();
                break;
            case MODULE_PRESENT:
                model = new WebMinePlayModel(TYPE_PRESENT);
                break;
            case MODULE_PRIZE_RECORD:
                model = new PrizeRecordMinePlayModel();
                break;
            case MODULE_MY_INCOME:
                model = new MyIncomeMinePlayModel();
                break;
            case MODULE_WEB:
                model = new WebMinePlayModel(TYPE_WEB);
                break;
            case MODULE_TASK:
                model = new DailyTaskMinePlayModel();
                break;
            case MODULE_POINT_MALL:
                model = new PointMallMinePlayModel();
                break;
            case MODULE_MY_NAMEPLATE:
                model = new MyNameplatePlayModel();
                break;
            default:
                break;
        }
        return model;
    }

    /**
     * Returns null for a null object or an unusable module_type. Otherwise every model gets the
     * same common fields, so a missing key leaves 0, an empty string or the given fallback instead
     * of the field's initial value.
     */
    public static BaseMinePlayModel parseJsonObject(JSONObject json) {
        if (json != null) {
            String type = json.optString("module_type");
            BaseMinePlayModel model = createModel(type);
            if (model == null) {
                return null;
            }

            model.id = json.optString("id");
            model.playId = json.optString("play_id");
            model.icon = json.optString("icon");
            model.name = json.optString("name");
            model.jumpType = json.optInt("type", 1);
            model.link = json.optString("link");
            model.showType = json.optInt("showtype");
            model.landscapeBgColor = json.optString("bg_color", "#ffffff");
            model.closeBtnPicUrl = json.optString("close_button");
            model.closeBtnPressPicUrl = json.optString("close_click");
            model.shareBtnPicUrl = json.optString("share_button");
            model.shareBtnPressPicUrl = json.optString("share_click");
            model.shareEnabled = json.optInt("share_enabled");
            model.shareTitle = json.optString("share_title");
            model.sharePic = json.optString("share_pic");
            model.shareDetail = json.optString("share_detail");
            model.browserStyle = json.optInt("browser_style");
            // Only an exact 1 marks the entry new; a missing key reads as 0.
            model.isNew = (json.optInt("new") == 1);

            // These sub-objects are read for every subclass; each parser returns at once when its
            // object is missing, leaving its field null.
            model.parseFollowAnchorObject(json.optJSONObject("live_info"));
            model.parseSubscribeObject(json.optJSONObject("show_info"));
            model.parsePointMallObject(json.optJSONObject("score"));

            return model;
        }
        return null;
    }

    private void parseFollowAnchorObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        followEntranceInfo = new ItemContainer();
        // count comes from lives_num, not from the list length, so the tip text and the follow
        // expand test can report more anchors than there are avatar URLs.
        followEntranceInfo.count = jsonObject.optInt("lives_num");
        JSONArray jArr = jsonObject.optJSONArray("follow_lives");
        if (jArr != null) {
            followEntranceInfo.items.clear();
            int len = jArr.length();
            for (int i = 0; i < len; i++) {
                // Array entries that are not objects are skipped; an object without purl adds an
                // empty string.
                JSONObject jsonInfo = jArr.optJSONObject(i);
                if (jsonInfo != null) {
                    String url = jsonInfo.optString("purl");
                    followEntranceInfo.items.add(url);
                }
            }
        }
    }

    private void parseSubscribeObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        subscribeEntranceInfo = new IntHolder();
        subscribeEntranceInfo.value = jsonObject.optInt("living_num");
    }

    private void parsePointMallObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        pointMallInfo = new PointMallInfo();
        pointMallInfo.dayPoint = jsonObject.optInt("day_point");
        pointMallInfo.totalPoint = jsonObject.optInt("total_point");
    }

    /**
     * Combines as entranceType*10 + type; a type of 10 or more would land in the range of the next
     * entranceType.
     */
    public void createViewType(int type) {
        viewType = entranceType * VIEW_TYPE_COEFFICIENT + type;
    }

    /**
     * Base entries never expand; subclasses replace this with their own condition.
     */
    public boolean isNeedExpand() {
        return false;
    }
}
