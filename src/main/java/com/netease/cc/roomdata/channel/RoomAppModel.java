/*
 * Turns room app entries from JSON into models and maps each model to an integer play type. The
 * JSON constructor marks an entry available and copies its fields with defaults, while the
 * no-argument constructor and a null object leave it coming soon. fromJSONString reads the "data"
 * array, and fromJSONArray builds one model per object element. getPlayType resolves mock models
 * by playId alone, web entries by playId with 1 as fallback, and other entries by playId falling
 * back to a code derived from link. newInstance clones a model and gives the copy its own
 * anchorCCIDConfigList.
 */
package com.netease.cc.roomdata.channel;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.R;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomAppModel implements Serializable, Cloneable {

    private static final String TAG = "RoomAppModel";

    public static final int STATE_AVAILABLE = 4;

    public static final int STATE_COMING_SOON = 3;
    private static final String MORE_APP = "more-app";
    private static final String LINK_MALL = "cc://open-mall";
    private static final String LINK_MALL_AUDIO = "ccaudio://open-mall";

    public static final String JUMP_TYPE_WEB = "2";
    public static final String JUMP_TYPE_APP = "1";

    // 屏幕方向
    public static final int SCREEN_ORIENTATION_USER = 0;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;

    /**
     * Read from a string resource once per instance. Field initializers run before constructor
     * bodies, so the value is ready when name defaults to it below and when the JSON constructor
     * uses it as the optString fallback.
     */
    private String nameComingSoon = ResHelper.getString4(R.string.text_room_app_coming_soon);

    public String icon = "";
    public String lightIcon;
    public String name = nameComingSoon;
    public String link = "";
    public String shareTitle;
    public String sharePic;
    public String shareDetail;
    public String jumpType = "";//1 应用,2 网页
    public String closeBtnPicUrl;
    public String shareBtnPicUrl;
    public String closeBtnPressPicUrl;
    public String shareBtnPressPicUrl;
    public String landscapeBgColor;
    public int isNewPlay;
    public int showType = 0;
    public int state;
    public int shareEnabled = 0;
    /**
     * Starts empty and is replaced only for web entries whose JSON carries a ccids array;
     * newInstance copies it element by element.
     */
    public List<Double> anchorCCIDConfigList = new ArrayList<>();
    /**
     * Set by optDouble with no fallback, so an absent browser_ratio becomes NaN rather than 0.
     */
    public double browserRatio = 0;
    public int browser_style;
    public int webHideProgress;
    public int showNoLive;
    public String playId;
    /**
     * Both role lists stay null unless the JSON holds a non-empty array for them, so readers must
     * check for null.
     */
    public List<Integer> roleTypeList;
    public List<Integer> blackRoleTypeList;

    /**
     * 是否是通过{@link #createMockModelForInit(String)}创建的 Mock Model，
     * 该对象仅用于在{@link #getPlayType(RoomAppModel)}中计算玩法类型
     */
    public boolean modelForInit = false;

    /**
     * Leaves name at nameComingSoon and link, icon and jumpType empty, but playId and the role
     * lists stay null.
     */
    public RoomAppModel() {
        state = STATE_COMING_SOON;
    }

    /**
     * For absent keys optString returns an empty string and optInt returns 0, so link, jumpType
     * and playId are empty rather than null after this constructor.
     */
    public RoomAppModel(JSONObject jsonObject) {
        if (null == jsonObject) {
            this.state = STATE_COMING_SOON;
        } else {
            this.state = STATE_AVAILABLE;
            this.link = jsonObject.optString("link");
            this.icon = jsonObject.optString("icon");
            this.lightIcon = jsonObject.optString("light_icon");
            this.name = jsonObject.optString("name", nameComingSoon);
            this.showType = jsonObject.optInt("showtype", 0);
            this.jumpType = jsonObject.optString("type");
            this.shareEnabled = jsonObject.optInt("share_enabled");
            this.shareTitle = jsonObject.optString("share_title");
            this.sharePic = jsonObject.optString("share_pic");
            this.shareDetail = jsonObject.optString("share_detail");
            this.isNewPlay = jsonObject.optInt("is_new");
            // "2" is JUMP_TYPE_WEB, so ccids are parsed only for web entries. A
            // JsonSyntaxException is logged and leaves the empty default list in place.
            if (this.jumpType.equals("2")) {
                if (jsonObject.optJSONArray("ccids") != null) {
                    try {
                        this.anchorCCIDConfigList = JsonModel.parseObject(jsonObject.optJSONArray("ccids").toString(), ArrayList.class);
                    } catch (JsonSyntaxException e) {
                        Logger.info(TAG, e);
                    }
                }
            }
            // An absent bg_color yields "ffffff" instead of an empty string.
            this.landscapeBgColor = jsonObject.optString("bg_color","ffffff");
            this.shareBtnPicUrl = jsonObject.optString("share_button");
            this.closeBtnPicUrl = jsonObject.optString("close_button");
            this.shareBtnPressPicUrl = jsonObject.optString("share_click");
            this.closeBtnPressPicUrl = jsonObject.optString("close_click");
            this.webHideProgress = jsonObject.optInt("web_hide_progress");
            this.browser_style = jsonObject.optInt("browser_style");
            this.browserRatio = jsonObject.optDouble("browser_ratio");
            this.playId = jsonObject.optString("play_id");
            this.showNoLive = jsonObject.optInt("show_nolive");
            JSONArray roleTypeArray = jsonObject.optJSONArray("role_type_list");
            if (null != roleTypeArray && roleTypeArray.length() > 0){
                if (this.roleTypeList == null) {
                    this.roleTypeList = new ArrayList<>();
                } else {
                    this.roleTypeList.clear();
                }
                for (int index = 0; index < roleTypeArray.length(); index++) {
                    // optInt turns an element that cannot be read as an integer into 0, so the
                    // list keeps the array's length.
                    roleTypeList.add(roleTypeArray.optInt(index));
                }
            }
            roleTypeArray = jsonObject.optJSONArray("role_type_black_list");
            if (null != roleTypeArray && roleTypeArray.length() > 0){
                if (this.blackRoleTypeList == null) {
                    this.blackRoleTypeList = new ArrayList<>();
                } else {
                    this.blackRoleTypeList.clear();
                }
                for (int index = 0; index < roleTypeArray.length(); index++) {
                    blackRoleTypeList.add(roleTypeArray.optInt(index));
                }
            }
        }
    }

    /**
     * 创建仅用于{@link #getPlayType(RoomAppModel)}计算玩法类型的 Mock 对象
     *
     * @param playId ：该对象目前只使用到 {@link RoomAppModel#playId}属性
     */
    public static RoomAppModel createMockModelForInit(String playId) {
        // Starts from the no-argument constructor, so state is coming soon, then blanks the
        // display strings.
        RoomAppModel roomAppModel = new RoomAppModel();
        roomAppModel.name = "";
        roomAppModel.shareTitle = "";
        roomAppModel.sharePic = "";
        roomAppModel.shareDetail = "";
        roomAppModel.landscapeBgColor = "";
        roomAppModel.shareBtnPicUrl = "";
        roomAppModel.closeBtnPicUrl = "";
        roomAppModel.shareBtnPressPicUrl = "";
        roomAppModel.closeBtnPressPicUrl = "";
        roomAppModel.playId = playId;
        // The flag sends getPlayType into its playId-only branch, which returns before jumpType or
        // link are read.
        roomAppModel.modelForInit = true;
        roomAppModel.webHideProgress = 0;
        return roomAppModel;
    }

    /**
     * 计算玩法类型，model 为空时返回 -1
     */
    public static int getPlayType(RoomAppModel modelList) {
        if (modelList == null) {
            return -1;
        }
        Logger.verbose(TAG,"玩法:" + modelList.name + " " + modelList.playId + " " + modelList.link);
        // Mock models map only five playIds, and an empty or unknown playId gives -1. For example,
        // "gamecbg" gives 1, while "xunbao" gives -1 here even though a web entry with it gives
        // 15.
        if (modelList.modelForInit) {
            if (TextUtils.isEmpty(modelList.playId)) {
                return -1;
            }
            switch (modelList.playId) {
                case "restrictedmall":
                    return 5;
                case "cc7days_checkin":
                    return 16;
                case "gamecbg":
                case "talmetor":
                    return 1;
                case "star_show_manor":
                    return 14;
                default:
                    return -1;
            }
        }
        final int playType;
        // Every jumpType other than "2", including "1" and the empty default, takes this branch.
        if (!modelList.jumpType.equals(JUMP_TYPE_WEB)) {
            // 由跳转链接得出的类型，玩法 id 没有单独对应类型时使用
            final int linkType;
            // Both mall links give 5, and "more-app" gives 0. Any other link starting with cc: or
            // the resource scheme gives 23, and anything else gives -1.
            switch (modelList.link) {
                case LINK_MALL_AUDIO:
                case LINK_MALL:
                    linkType = 5;
                    break;
                case MORE_APP:
                    linkType = 0;
                    break;
                default:
                    if (modelList.link.startsWith("cc:")
                            || modelList.link.startsWith(ResHelper.getString4(R.string.cc_scheme))) {
                        linkType = 23;
                    } else {
                        linkType = -1;
                    }
                    break;
            }
            switch (modelList.playId) {
                case "team_game_create":
                    playType = 30;
                    break;
                case "cc7days_checkin":
                    playType = 16;
                    break;
                case "game_audio_voice_back":
                    playType = 256;
                    break;
                case "room_seat":
                    playType = 33;
                    break;
                case "room_background_select":
                    playType = 28;
                    break;
                case "team_game_denoise":
                    playType = 34;
                    break;
                case "audio_hall_list":
                    playType = 27;
                    break;
                case "room_ui_mode":
                    playType = 24;
                    break;
                case "game_audio_volume":
                    playType = 257;
                    break;
                default:
                    playType = linkType;
                    break;
            }
        } else {
            // linkType is not computed for web entries; any playId not listed here, including an
            // empty one, gives 1.
            switch (modelList.playId) {
                case "jifenshangchengv2":
                case "wodejifen":
                    playType = 20;
                    break;
                case "game_audio_room_setting":
                    playType = 258;
                    break;
                case "xunbao":
                    playType = 15;
                    break;
                case "ccpet":
                    playType = 21;
                    break;
                case "star_show_manor":
                    playType = 14;
                    break;
                case "taowa":
                    playType = 22;
                    break;
                case "gamecliffdraw":
                    playType = 11;
                    break;
                case "team_game_broadcast":
                case "team_game_setting":
                    playType = 31;
                    break;
                case "game_audio_channel_pwd":
                    playType = 260;
                    break;
                case "jifenhappypig":
                    playType = 29;
                    break;
                case "game_audio_game_type":
                    playType = 259;
                    break;
                case "team_game_lock_room":
                    playType = 32;
                    break;
                default:
                    playType = 1;
                    break;
            }
        }
        return playType;
    }

    /**
     * Object.clone makes a shallow copy, so only anchorCCIDConfigList gets a fresh list, and
     * roleTypeList and blackRoleTypeList stay shared with origin. A null origin yields a new
     * coming-soon model.
     */
    public static RoomAppModel newInstance(RoomAppModel origin) throws CloneNotSupportedException {
        if (origin == null) {
            return new RoomAppModel();
        } else {
            RoomAppModel copy = (RoomAppModel) origin.clone();
            copy.anchorCCIDConfigList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(origin.anchorCCIDConfigList)) {
                copy.anchorCCIDConfigList.addAll(origin.anchorCCIDConfigList);
            }
            return copy;
        }
    }

    /**
     * Returns a synchronized list on both paths: empty for a null array, otherwise one model per
     * JSONObject element. Other elements are skipped, so an array holding an object, the number 3
     * and null gives one model.
     */
    public static List<RoomAppModel> fromJSONArray(JSONArray jsonArray) {

        List<RoomAppModel> appList = Collections.synchronizedList(new ArrayList<RoomAppModel>());
        if (jsonArray == null) {
            return appList;
        }

        List<RoomAppModel> tmp = Collections.synchronizedList(new ArrayList<RoomAppModel>());
        final int size = jsonArray.length();
        for (int i = 0; i < size; ++i) {
            Object node = jsonArray.opt(i);
            if (node == null || !(node instanceof JSONObject)) {
                continue;
            }
            JSONObject nodeObject = (JSONObject) node;
            tmp.add(new RoomAppModel(nodeObject));
        }
        return tmp;
    }

    /**
     * A null string or unparseable JSON gives null, while valid JSON without a "data" array gives
     * an empty list, so callers must handle both.
     */
    public static List<RoomAppModel> fromJSONString(String data) {
        if (data == null) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            Logger.info(TAG, e);
            return null;
        }
        return fromJSONArray(json.optJSONArray("data"));
    }

}
