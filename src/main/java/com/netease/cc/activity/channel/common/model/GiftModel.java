/*
 * Holds the configuration of one gift, filled from server JSON either by Gson through the
 * @SerializedName keys or by setters that take org.json arrays. Integer lists such as channel
 * allow/deny ids, moments and options are stored as comma-separated strings by append2Str and
 * split back into int arrays by splitIntArray on each getter call. Lookups built on that data
 * choose an AR resource by face count, an option description by moment, and a disabled state by
 * game type. Voice texts and disabled game types are parsed on first use and kept. Equality and
 * hash code depend only on SALE_ID, and newInstance gives a field-by-field clone.
 */
package com.netease.cc.activity.channel.common.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util6.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import user.session.UserDataManager;

public class GiftModel implements Serializable, Cloneable {

    private static final String TAG = "GiftModel";

    private static final long serialVersionUID = 7957448172533519256L;

    public static final int TYPE_DIAMOND = 3;
    public static final int PRICE_UNIT_C_TICKET = 1;
    public static final int PRICE_UNIT_GOLD_COIN = 2;

    public static final int TAG_LUCKY = 3;

    public static final int MALL_GIFT = 1;
    public static final int MALL_GIFT_TYPE_SILVER = 3;

    /**
     * Sale id identifies the gift: equals, hashCode, isConfessionGift and the tab lookups in
     * GiftTabModel all match on this value.
     */
    @SerializedName("saleid")
    public int SALE_ID;

    /**
     * 礼物类别，2为贵族礼物
     */
    @SerializedName("gift_category")
    public int gift_category;

    private static final int GIFT_CATEGORY_NOBLE = 2;

    public int gifttype;

    /**
     * 前往房间的时候的，礼物页面默认停留的位置
     */
    public int DISPLAY_POS;

    @SerializedName("name")
    public String NAME; // serverkey是name

    @SerializedName("price")
    public int PRICE;

    @SerializedName("pic")
    public String PIC_URL;

    @SerializedName("mgif")
    public String GIF_URL;

    @SerializedName("svga")
    public String SVGA_URL;

    @SerializedName("exp")
    public int exp;

    /**
     * 是否是神秘商店的礼物1/0
     */
    @SerializedName("mall")
    public int mall = 0;

    /**
     * 商城显示类型 1:金币 2:荣耀 3:银币
     */
    @SerializedName("mall_gift_type")
    public int mall_gift_type = 0;

    /**
     * 荣耀值 =竞拍价(mweight)+原价(price)
     */
    @SerializedName("mweight")
    public int mweight = 0;

    /**
     * Starts at -1 rather than 0 when no value is set.
     */
    public int cn = -1;

    /***
     * 0表示礼物类型公共礼物，1表示存在于娱乐礼物列表里
     */
    public int is_ent_coin = 0;

    /**
     * 0表示无法多送,1表示一次性,2表示无限制多送
     */
    @SerializedName("max")
    public int max = 0;
    /**
     * Gson sets this from the "timelimit" key; otherwise it stays 0.
     */
    @SerializedName("timelimit")
    public int timelimit = 0;

    /**
     * Starts as an empty string, not null.
     */
    public String arResource = "";

    /**
     * 0表示无限，1表示每个房间每人限发一次
     */
    @SerializedName("onlyone")
    public int onlyone = 0;

    /**
     * 礼物动作类型，10/11表示直接打开网页
     */
    @SerializedName("actionid")
    public int actionid;

    public static final int ACTION_ID_OPEN_WEB_DIRECTLY_ONLY_ANDROID = 10;
    public static final int ACTION_ID_OPEN_WEB_DIRECTLY = 11;

    /**
     * 是否在普通礼物、动作礼物列表显示
     */
    @SerializedName("isshow")
    public int isshow = 1;

    @SerializedName("type")
    public int type;

    /**
     * 价格单位
     */
    @SerializedName("price_unit")
    public int price_unit = 1;

    /**
     * Filled only by setGiftDiyInfo; a non-empty map is what isDiyPlayGift checks, separately from
     * the isDIYGift flag below.
     */
    public HashMap<String, Object> diy;
    /**
     * Value 1 marks a DIY gift for isDIYGift and replaceDIYGiftInfo; other values mean it is not
     * one.
     */
    public int isDIYGift;

    /**
     * 在视频频道礼物栏显示礼物标签的url
     */
    @SerializedName("xpic_mob_tag")
    public String tagUrl;

    /**
     * 1表示需要重播动效
     */
    @SerializedName("effect_replay")
    public int effect_replay;

    public String propObject;

    @SerializedName("isVideo")
    public int isVideo;

    //1 仅展示在所有面板，3仅android端展示  other是不展示
    public static final int IS_SHOW_ALL = 1;
    public static final int IS_SHOW_ANDROID = 3;

    /**
     * 暗恋告白发送的tips
     * e.g; 喜欢大哥哥|喜欢大姐姐|喜欢我
     */
    @SerializedName("gaobai_msgs")
    public String confessionMessage;

    //礼物点击提示文字
    @SerializedName("mdesc")
    public String tips;

    /**
     * 2901		情人节礼物盒1
     * 2902	情人节礼物盒2
     * 2903	情人节礼物盒3
     */
    public static final int VALENTINE_DAY_GIFT_BOX_1_GIFT_SALE_ID = 2901;
    public static final int VALENTINE_DAY_GIFT_BOX_2_GIFT_SALE_ID = 2902;
    public static final int VALENTINE_DAY_GIFT_BOX_3_GIFT_SALE_ID = 2903;

    /**
     * 特定的算作告白的礼物 2106
     */
    public static final int CONFESSION_GIFT_SALE_ID = 2106;

    /**
     * 10688 美食大比拼
     */
    public static final int COOK_COMPETE_SALE_ID = 10688;

    /**
     * 16826 旅行笔记
     */
    public static final int TRAVEL_NOTE_SALE_ID = 16826;

    /**
     * 19156 愚人帽子
     */
    public static final int FOOLS_CAP_SAIL_ID = 19156;

    /**
     * 礼物标签类型
     */
    @SerializedName("tag")
    public int tag = 1;

    public String tagColor;

    public String tagName;

    /**
     * 是否为氛围礼物
     */
    @SerializedName("atmosphere")
    public int isAtmosphere;

    /**
     * 此礼物是否支持继续播放
     */
    @SerializedName("playback")
    public int playback;

    /**
     * 等级限制
     */
    @SerializedName("wealth_limit")
    public int wealthLimit;

    /**
     * 大R礼物
     */
    @SerializedName("paidonly")
    public int paidonly;

    /**
     * 挂件类型
     */
    @SerializedName("template")
    public int template;

    @SerializedName("car_bg_svga")
    public String selectEffectUrl;

    /**
     * 注册天数限制
     */
    @SerializedName("registration_days_limit")
    public int registrationDaysLimit;

    /**
     * 进入房间停留小气泡，取值0不需要展示气泡，取值1需要展示
     */
    @SerializedName("trigger_bubble")
    public int triggerBubble = -1;

    @SerializedName("audioring_effect_svga")
    public String audioEffectSvga;

    /**
     * 音效礼物动效类型
     */
    @SerializedName("audio_effect_type")
    public int audioEffectType;

    /**
     * 音效礼物图片
     */
    @SerializedName("audio_effect_pic")
    public String audioEffectPic;

    /**
     * 音效礼物svga动效
     */
    @SerializedName("audio_effect_svga")
    public String audioEffectSvga2;

    /**
     * 音效礼物徽章svga
     */
    @SerializedName("audio_badge_svga")
    public String audioBadgeSvga;

    /**
     * 是否隐藏公屏横幅
     */
    @SerializedName("hiden_chat_banner")
    public int hidenChatBanner;

    /**
     * 选项是否固定
     */
    @SerializedName("options_fixed")
    public int isOptionsFixed;

    @SerializedName("meffect")
    public String meffect;

    /**
     * mp4动效
     */
    @SerializedName("meffect_mp4")
    public String meffect_mp4;

    /**
     * svga动效
     */
    @SerializedName("svga_effect")
    public String svgaEffect;

    /**
     * mp4动效播放参数
     * effect_aspect: 等比缩放 1  居中  32  比例拉伸64
     */
    @SerializedName("mp4_align")
    public int mp4Align;

    /**
     * 获取大信封个数
     */
    @SerializedName("big_effect_num")
    public int bigEffectNum = -1;

    /**
     * xxx送出了*xxx
     */
    @SerializedName("hypertext")
    public String hypertext;

    @SerializedName("linkdesc")
    public String linkdesc;

    @SerializedName("linktext")
    public String linktext;

    @SerializedName("linkurl")
    public String linkurl;

    /**
     * Lazily parsed form of voiceTexts; it stays null until getVoiceTextList or initVoiceTextList
     * runs.
     */
    private List<String> voiceTextList = null;

    @SerializedName("videoNum")
    public int videoNum;

    /**
     * 存储ar对应人脸数map
     */
    public String facenum;

    /**
     * AR礼物中，需要人脸对齐的MP3
     */
    @SerializedName("mp3")
    public String mp3;

    /**
     * AR礼物中，需要人脸对齐的WAV，mp3,wav同时存在只播放一个
     */
    @SerializedName("wav")
    public String wav;

    /**
     * 礼物动效MP4
     */
    @SerializedName("ent_meffect_mp4")
    public String entMEffectMp4;

    /**
     * <p>
     * xx喜欢xx|xx支持xx
     */
    @SerializedName("treat_msgs")
    public String additionTexts;

    @SerializedName("voice_texts")
    public String voiceTexts;

    @SerializedName("hover_text")
    public String hoverText;

    @SerializedName("hover_page_url")
    public String hoverPageUrl;

    @SerializedName("car_icon_bg_svga")
    public String carIconBgUrl;

    @Nullable
    public CarParamInfo carParamInfo = null;

    @SerializedName("virtual_live_effect")
    public VirtualLiveEffectInfo virtualLiveEffectInfo;

    public byte packetType;
    public String bonusPoints;
    public String recomFrom;
    public String gameFaceNum;
    public String moment;
    public String options;
    public String options_desc;
    public String recomToken;
    public int id;

    public int maxSend;
    public GiftSoundEffectModel soundEffects;
    public ArrayList<GiftExpireInfo> expireTimeArray;
    public String coopgameId;
    public String ywName;
    /**
     * A value above zero makes isPackage return true.
     */
    public long et;
    public String itemId;
    public long revDataTime;
    /**
     * Built by gameFaceNum2ARConfig and read by getGameARResourceUrl; the ent list below pairs the
     * same way.
     */
    private List<ARConfigModel> gameArConfigModels;
    private List<ARConfigModel> entArConfigModels;

    /**
     * These allow/deny strings hold comma-separated ints written by append2Str (e.g. "3,5,7") and
     * read back through splitIntArray by the getters below.
     */
    public String subcid_allow;
    public String subcid_disallow;

    public String topcid_allow;
    public String topcid_disallow;

    public String gametypes_allow;
    /**
     * 禁止发送该礼物的玩法类型，以逗号分隔
     */
    public String gift_disable_gametype;

    /**
     * Each of these getters splits the stored string on every call, giving null when the string is
     * null or empty; for example "3,5,7" gives {3, 5, 7}.
     */
    public int[] getAllowSubids() {
        return splitIntArray(subcid_allow);
    }

    public int[] getDisallowSubids() {
        return splitIntArray(subcid_disallow);
    }

    public int[] getAllowTopcids() {
        return splitIntArray(topcid_allow);
    }

    public int[] getDisallowTopcids() {
        return splitIntArray(topcid_disallow);
    }

    public int[] getAllowGameTypes() {
        return splitIntArray(gametypes_allow);
    }

    public int[] getParsedMoment() {
        return splitIntArray(moment);
    }

    public int[] getOptions() {
        return splitIntArray(options);
    }

    /**
     * Gives null when no descriptions are stored; getOptionDesc matches entries here by index
     * against getOptions.
     */
    public String[] getOptionsDesc() {
        return StringUtils.isEmpty(options_desc) ? null : options_desc.split(",");
    }

    /**
     * Stores the array's JSON text; a null array leaves the previous value unchanged, unlike the
     * list setters below, which store "" for null.
     */
    public void setFaceNum(JSONArray jsonArray) {
        if (jsonArray != null) {
            facenum = jsonArray.toString();
        }
    }

    public void setGameFaceNum(JSONArray jsonArray) {
        if (jsonArray != null) {
            gameFaceNum = jsonArray.toString();
        }
    }

    /**
     * Each list setter stores "" for a null or empty array, so the matching getter then returns
     * null.
     */
    public void setAllowSubcids(JSONArray ids) {
        subcid_allow = append2Str(ids);
    }

    public void setDisallowSubcids(JSONArray ids) {
        subcid_disallow = append2Str(ids);
    }

    public void setAllowTopcids(JSONArray ids) {
        topcid_allow = append2Str(ids);
    }

    public void setDisallowTopcids(JSONArray ids) {
        topcid_disallow = append2Str(ids);
    }

    public void setAllowGameTypes(JSONArray ids) {
        gametypes_allow = append2Str(ids);
    }

    public void setLimitGameTypes(JSONArray ids) {
        gift_disable_gametype = append2Str(ids);
    }

    public void setMoment(JSONArray moment) {
        this.moment = append2Str(moment);
    }

    public void setOptions(JSONArray options) {
        this.options = append2Str(options);
    }

    /**
     * Joins with commas and drops the trailing comma: {"a","b"} becomes "a,b"; null or empty input
     * stores "".
     */
    public void setOptionsDesc(String[] options_desc) {
        if (options_desc != null && options_desc.length > 0) {
            StringBuilder buf = new StringBuilder();
            for (String str : options_desc) {
                buf.append(str).append(",");
            }
            this.options_desc = buf.substring(0, buf.length() - 1);
        } else {
            this.options_desc = "";
        }
    }

    public void setOptions(int[] options) {
        this.options = append2Str(options);
    }

    /**
     * optInt turns entries that are not numbers into 0, so [3,"x",7] becomes "3,0,7"; the trailing
     * comma is cut after the loop.
     */
    private String append2Str(JSONArray ids) {
        if (ids == null || ids.length() == 0) {
            return "";
        }

        int size = ids.length();
        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < size; i++) {
            buf.append(ids.optInt(i)).append(",");
        }
        buf = new StringBuilder(buf.substring(0, buf.length() - 1));

        return buf.toString();
    }

    /**
     * Same join as the JSONArray version: {4, 9} becomes "4,9", and null or empty gives "".
     */
    private String append2Str(int[] ids) {
        if (ids == null || ids.length <= 0) {
            return "";
        }

        StringBuilder buf = new StringBuilder();
        for (int id : ids) {
            buf.append(id).append(",");
        }
        return buf.substring(0, buf.length() - 1);
    }

    public static final int TYPE_OFF = 0;

    public static final int TYPE_ON = 1;

    public static final int TYPE_DISPLAY = 2;

    /**
     * 判断当前礼物表情动画是否应该回放播放
     */
    public boolean isShouldReplayEffect() {
        return effect_replay == 1;
    }

    public boolean isDIYGift() {
        return isDIYGift == 1;
    }

    public boolean isVideo() {
        return isVideo == 1;
    }

    public boolean isAtmosphereGift() {
        return isAtmosphere == 1;
    }

    public boolean isNobleGift() {
        return gift_category == GIFT_CATEGORY_NOBLE;
    }

    public boolean isAcitionOpenWeb() {
        return actionid == ACTION_ID_OPEN_WEB_DIRECTLY_ONLY_ANDROID || actionid == ACTION_ID_OPEN_WEB_DIRECTLY;
    }

    /**
     * The map keeps every key of the object, including upgrade_num and upgrade_pic, which are also
     * copied into their own fields with defaults 0 and "". A null object leaves all three
     * unchanged.
     */
    public void setGiftDiyInfo(JSONObject diyObject) {
        if (diyObject == null) {
            return;
        }
        diy = (HashMap<String, Object>) JsonModel.parseType(diyObject.toString(), new TypeToken<HashMap<String, String>>() {
        }.getType());
        diy_upgrade_num = diyObject.optInt("upgrade_num", 0);
        diy_upgrade_pic = diyObject.optString("upgrade_pic", "");
    }

    @Override
    @NonNull
    public String toString() {
        return StringUtils.toJsonString(this);
    }

    /**
     * The long-press tip needs both the text and a page URL, while the hover tip below needs only
     * the text.
     */
    public boolean needLongClkTips() {
        return StringUtils.isNotEmpty(hoverText)
                && StringUtils.isNotEmpty(hoverPageUrl);
    }

    public boolean needShowHoverTips() {
        return StringUtils.isNotEmpty(hoverText);
    }

    /**
     * Each call replaces the list, so a blank string leaves an empty list. Each element must be an
     * inner array [min, max, duration, url]. On a JSONException the loop stops and only the
     * entries parsed before the error remain.
     */
    public void entFaceNum2ARConfig(String arconfig) {
        entArConfigModels = new ArrayList<>();
        if (StringUtils.isBlank(arconfig)) {
            return;
        }
        try {
            JSONArray faceNumConfig = new JSONArray(arconfig);
            for (int i = 0; i < faceNumConfig.length(); i++) {
                JSONArray config = faceNumConfig.getJSONArray(i);
                ARConfigModel arConfigModel = new ARConfigModel();
                arConfigModel.parseFormJson(config);
                entArConfigModels.add(arConfigModel);
            }
        } catch (JSONException e) {
            Logger.warn("faceNum2ARConfig", e.getMessage());
        }
    }

    /**
     * Same parsing as entFaceNum2ARConfig, but it fills the list for game rooms.
     */
    public void gameFaceNum2ARConfig(String arconfig) {
        gameArConfigModels = new ArrayList<>();
        if (StringUtils.isBlank(arconfig)) {
            return;
        }
        try {
            JSONArray faceNumConfig = new JSONArray(arconfig);
            for (int i = 0; i < faceNumConfig.length(); i++) {
                JSONArray config = faceNumConfig.getJSONArray(i);
                ARConfigModel arConfigModel = new ARConfigModel();
                arConfigModel.parseFormJson(config);
                gameArConfigModels.add(arConfigModel);
            }
        } catch (JSONException e) {
            Logger.warn("faceNum2ARConfig", e.getMessage());
        }
    }

    /**
     * Returns the URL of the first entry whose range holds count, with min inclusive and max
     * exclusive. With [[1,3,5,"u"]], a count of 2 gives "u" and a count of 3 gives "".
     */
    public String getEntARResourceUrl(int count) {
        String resourceUrl = "";
        if (entArConfigModels == null || entArConfigModels.size() == 0) {
            return resourceUrl;
        }
        for (ARConfigModel model : entArConfigModels) {
            if (count >= model.mMinCount && count < model.mMaxCount) {
                resourceUrl = model.mARResourceUrl;
                break;
            }
        }
        return resourceUrl;
    }

    public String getGameARResourceUrl(int count) {
        String resourceUrl = "";
        if (gameArConfigModels == null || gameArConfigModels.size() == 0) {
            return resourceUrl;
        }
        for (ARConfigModel model : gameArConfigModels) {
            if (count >= model.mMinCount && count < model.mMaxCount) {
                resourceUrl = model.mARResourceUrl;
                break;
            }
        }
        return resourceUrl;
    }

    /**
     * Scans options from last to first. For templates 1 and 5 the first option not above moment
     * matches; otherwise only an exact match counts. With options "10,50,100", descriptions
     * "x,y,z" and template 1, moment 70 skips 100 and matches 50, giving "y"; under another
     * template it gives null. A match with no description at that index also gives null.
     */
    public String getOptionDesc(int moment) {
        int[] options = getOptions();
        String desc = null;
        if (options != null && options.length > 0) {
            boolean isDownAdr = template == 1 || template == 5;
            for (int i = options.length - 1; i >= 0; i--) {
                if ((isDownAdr && moment >= options[i]) || moment == options[i]) {
                    String[] optionsDesc = getOptionsDesc();
                    if (optionsDesc != null && i < optionsDesc.length) {
                        desc = optionsDesc[i];
                    }
                    return desc;
                }
            }
        }
        return desc;
    }

    /**
     * A null array keeps the current soundEffects; otherwise a new model replaces it.
     */
    public void setGiftSoundEffectModel(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        soundEffects = new GiftSoundEffectModel();
        soundEffects.parseJson(jsonArray);
    }

    private int[] giftLimits;

    /**
     * Parses gift_disable_gametype on the first call and keeps the result, then checks whether
     * gameType is one of the listed ids.
     */
    public boolean isLimit(int gameType) {
        if (TextUtils.isEmpty(gift_disable_gametype)) {
            return false;
        }
        if (giftLimits == null) {
            giftLimits = splitIntArray(gift_disable_gametype);
        }
        if (giftLimits == null) {
            return false;
        }
        for (int gift : giftLimits) {
            if (gift == gameType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是告白特效（2106）
     */
    public boolean isConfessionGift() {
        return SALE_ID == CONFESSION_GIFT_SALE_ID;
    }

    /**
     * Returns null for null input or when clone throws. As with Object.clone, list, map and object
     * fields are shared with the input, not copied.
     */
    @Nullable
    public static GiftModel newInstance(GiftModel input) {
        if (input == null) {
            return null;
        }

        GiftModel output = null;
        try {
            output = (GiftModel) input.clone();
        } catch (CloneNotSupportedException e) {
            Logger.warnException(TAG, "clone %s exception!", e, input);
        }

        return output;
    }

    /**
     * Changes the given gift in place, only for DIY gifts: the picture becomes the user's picture
     * URL only when that URL starts with "http", while the name always becomes the user's
     * nickname.
     */
    public static void replaceDIYGiftInfo(GiftModel gi) {
        if (gi == null || !gi.isDIYGift()) {
            return;
        }

        if (UserDataManager.getPUrl().startsWith("http")) {
            gi.PIC_URL = UserDataManager.getPUrl();
        }

        gi.NAME = UserDataManager.getNickName();
    }

    /**
     * Gives null for a null or empty string; each comma-separated piece goes through
     * StringUtils.parseInt into the same index of the result.
     */
    private int[] splitIntArray(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }

        String[] arrays = str.split(",");
        int[] ids = null;
        if (arrays.length > 0) {
            ids = new int[arrays.length];

            for (int i = 0; i < arrays.length; i++) {
                ids[i] = StringUtils.parseInt(arrays[i]);
            }
        }

        return ids;
    }

    /**
     * One face-count band for an AR effect, read by position from an inner JSON array.
     */
    public static class ARConfigModel extends JsonModel {
        public String mARResourceUrl;
        public int mMinCount;
        public int mMaxCount;
        public int mDuration;

        public void parseFormJson(JSONArray jsonData) {
            mMinCount = jsonData.optInt(0);
            mMaxCount = jsonData.optInt(1);
            mDuration = jsonData.optInt(2);
            mARResourceUrl = jsonData.optString(3);
        }

    }

    /**
     * A gift counts as a package item when et is positive.
     */
    public boolean isPackage() {
        return et > 0;
    }

    /**
     * 获取声音集合(特别音效 & 语音告白 & 普通音频)
     */
    public List<String> getVoiceTextList() {
        if (voiceTextList == null) {
            initVoiceTextList();
        }
        return voiceTextList;
    }

    public void initVoiceTextList() {
        voiceTextList = JsonModel.parseArray(voiceTexts, String.class);
    }

    /**
     * More than one voice text makes an upgrade gift, while isVoiceGift below needs only one.
     */
    public boolean isVoiceUpgradeGift() {
        return getVoiceTextList() != null && getVoiceTextList().size() > 1;
    }

    /**
     * 是否是语音告白礼物
     */
    public boolean isVoiceGift() {
        return getVoiceTextList() != null && getVoiceTextList().size() > 0;
    }

    public boolean isAddTextGift() {
        return StringUtils.isNotEmpty(additionTexts);
    }

    public void setBigFacePos(List<Double> list) {
        this.bigFacePos = list;
    }

    public List<Double> bigFacePos;
    @SerializedName("big_face_mp4")
    public String bigFaceMp4;

    /**
     * Both the MP4 URL and a non-empty face position list are required.
     */
    public boolean isARGiftAvailable() {
        return StringUtils.isNotEmpty(bigFaceMp4)
                && CollectionUtils.isNotEmpty(bigFacePos);
    }

    /**
     * Hides the view when tagUrl is blank; otherwise it loads the image with the default
     * placeholder and shows the view.
     */
    public final void loadGiftTagPicture(ImageView tagPic) {
        if (tagPic == null) {
            return;
        }
        if (StringUtils.isBlank(tagUrl)) {
            UiTools.setViewVisibility(tagPic, View.GONE);
        } else {
            ImgLoadUtils.displayWithDefaultPlaceholder(tagUrl, tagPic);
            UiTools.setViewVisibility(tagPic, View.VISIBLE);
        }
    }

    public boolean isDiyPlayGift() {
        return diy != null && !diy.isEmpty();
    }

    public int diy_upgrade_num = 0;
    public String diy_upgrade_pic = "";

    public GiftModel() {
    }

    public GiftModel(int saleid) {
        this.SALE_ID = saleid;
    }

    public static final int AUDIO_HALL_EFFECT_TYPE_CHAMPAGNE = 6;
    public static final int AUDIO_HALL_EFFECT_TYPE_SWEEP = 7;

    /**
     * Two gifts with the same SALE_ID are equal, which matches hashCode returning SALE_ID, so hash
     * sets and maps keep one gift per sale id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && this.SALE_ID == ((GiftModel) obj).SALE_ID) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return SALE_ID;
    }
}
