/*
 * Holds one chat-channel message together with its sender's display attributes, such as levels,
 * badges, bubbles, flags and pre-built Spanned texts, as public mutable fields that callers fill
 * in directly. The parse methods each read one nested part of a sender JSON object and write only
 * the fields that part feeds. Most of them leave fields untouched when the part is absent, so
 * calling order matters only where two parsers write the same field. copyOf clones a chosen subset
 * of fields into a fresh instance, equals and hashCode compare the same field set, and
 * ChannelMessageCallback delivers finished models to a listener.
 */
package channel.message;

import android.text.Spanned;

import androidx.annotation.Nullable;

import app.chat.MessageFormat;
import app.component.ServiceRegistry;
import app.face3.FaceConfigRepository;
import app.services.FaceService;
import app.ui.common.StringUtils;
import com.netease.cc.activity.channel.common.model.ChatActivityModel;
import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.common.model.GiftMessageModel;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.common.model.PrivilegeInfo;
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.fans.model.CustomBadgeInfoModel;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.GamePluginConfigModel;
import com.netease.cc.services.room.model.BusinessFaceConfigModel;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.utils.JsonModel;

import user.session.UserDataManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Mutable data holder with no constructor logic, so every field starts at its Java default or at
 * the initializer written beside it. Instances are often filled in step by step, which means a
 * field can be read before any parser has set it.
 */
public class ChannelMessageModel {
    /**
     * Several of these codes share a value: 0x01 is used by three constants, and 0x00 and 0x02 by
     * two each. A value on its own therefore cannot tell these constants apart, and two of them
     * with the same value cannot both be case labels in one switch.
     */
    public static final int MSG_CODE_05 = 0x01;     //   系统消息
    public static final int MSG_CODE_12 = 0x19;     //   礼物
    public static final int MSG_CODE_04 = 0x03;     //   普通消息
    public static final int MSG_CODE_01 = 0x00;     //   欢迎消息
    public static final int MSG_CODE_03 = 0x07;     //   进入消息
    public static final int MSG_CODE_02 = 0x02;     //   欢迎消息
    public static final int MSG_CODE_11 = 0x0B;     //   扫射礼物消息
    public static final int MSG_CODE_17 = 0x01;     //   黑白名单
    public static final int MSG_CODE_18 = 0x09;     //   游戏相关
    public static final int MSG_CODE_10 = 0x0D;     //频道自定义表情消息
    public static final int MSG_CODE_06 = 0x0C;     //公会管理
    public static final int MSG_CODE_22 = 0x16;     //公会管理
    public static final int MSG_CODE_13 = 0x17;     //   手游礼包消息 & 游戏中模板消息
    public static final int MSG_CODE_09 = 0x05;     //频道录像开启消息
    public static final int MSG_CODE_07 = 0x04;     //公聊
    public static final int MSG_CODE_08 = 0x0E;     //公聊跑道
    public static final int MSG_CODE_14 = 0x00;     //普通消息
    public static final int MSG_CODE_15 = 0x01;     //频道自定义表情消息2
    public static final int MSG_CODE_16 = 0x02;     //砸金蛋消息
    public static final int MSG_CODE_19 = 0x11;     //频道自动离麦
    public static final int MSG_CODE_20 = 0x13;     //麦上表态表情消息
    public static final int MSG_CODE_21 = 0x12;     //神秘人中奖消息
    public static final int MSG_CODE_23 = 0x14;     //霸屏消息
    public static final int MSG_CODE_24 = 0x18;     //系统礼物消息(无人机)
    public static final int MSG_CODE_26 = 0x32;     //私聊消息
    public static final int MSG_CODE_25 = 0x15;     //主播角色使用声音变声

    /**
     * CLASS_NAME_KEY holds the plain class name as a string key, and it is not referenced inside
     * this class.
     */
    public static final String CLASS_NAME_KEY = "ChannelMessageModel";
    public static final String AUDIO_MEMBERSHIP_KEY = "audio_membership";
    /**
     * TYPE_KEY and LEVEL_KEY are shared field names inside nested JSON objects, read by
     * parseAudioMembership, parseAudioLevel and parseRoleBarrageType.
     */
    public static final String TYPE_KEY = "type";
    public static final String LEVEL_KEY = "level";

    /**
     * Stays 0 until parseBadgeInfo finds a "badgeInfo" object, and copyOf carries it across
     * unchanged.
     */
    public int badgeLevel = 0;//徽章等级
    public String badgeName = null;//徽章名称
    public int protector;//守护id
    public int nameplateId; // 铭牌Id
    public boolean disableSvga; // 铭牌只用静态图
    public int tailampId; //尾灯Id
    /**
     * parseBadgeInfo replaces this with whatever JsonModel builds from the "custom_info" string.
     * copyOf rebuilds it from pic and big_pic alone, so any other state on the badge model is not
     * carried into a copy.
     */
    public CustomBadgeInfoModel customBadgeInfoModel = null;//自定义徽章信息模型

    public String nickName;//用户昵称
    public int vip;//vip等级
    public int wealth;//土豪等级
    public int active; //活跃等级
    public int type;//账号类型
    /**
     * copyOf gives the copy its own MessageFormat wrapper, but that wrapper still points at the
     * same spannable and content objects as the source.
     */
    public MessageFormat chatMsg;//聊天消息
    public long time;
    public boolean isRoomAdmin;//是否管理员
    public boolean isPresident;//是否主播
    public int beautifulIdGrade = 0; // 靓号等级
    public int roleBarrageType = 0; // 角色弹幕类型
    /**
     * Typed int, unlike uid, which is a String.
     */
    public int senderCcid = 0; // 公聊消息，记录发送者的ccid
    public int audioLevel = 0; // 开播等级
    public String audioOfficialTitle; // 语音官方头衔

    public Spanned systemMsg;//系统消息
    public Spanned gift;//礼物
    public Spanned generalMsg;//普通消息
    public Spanned customFaceMsg; // 自定义表情消息
    public Spanned businessFaceMsg;//业务自定义表情消息
    public Spanned secondListMsg;//普通聊天消息(超级弹幕)

    public String extraInfo;
    public String sendChatColor;

    public Spanned msgWithEndBtn;//含有结束按钮的消息(系统消息)
    public Spanned msgWithEndBtnDisable;//置灰的按钮
    /**
     * Only toString, equals and hashCode read this flag here. copyOf does not carry it, so a copy
     * starts at false.
     */
    public boolean canPass = false;//是置灰的还是可点击的(为true时为可点击的)

    public String bubbleImageUrl; // 气泡url
    public int bubbleActivityId; // 气泡id
    public int bubbleLevel; //气泡等级

    public EventMsgObj eventMsg = null;//开启事件消息的余光数据obj

    //单屏
    public CapturePhotoInfo capturePhotoInfo;
    public AudioCapturePhotoInfo audioCapturePhotoInfo; // 电台单屏信息
    public boolean isLianMaiGongPingLinkage = false;    // 是否是联麦公屏

    public String teaseUserType;//赠送特权类型
    /**
     * Never null at construction, because it is initialised to an empty PrivilegeInfo.
     * parseBadgeInfo replaces it only when a "badgeInfo" object is present. copyOf hands the same
     * instance to the copy, so a change made through one model shows in the other.
     */
    private PrivilegeInfo privilegeInfo = new PrivilegeInfo();
    /**
     * Written only through setOfficial or by copyOf, and read through isOfficial().
     */
    private boolean isOfficial;//是否是官方
    private boolean isBlueV; // 是否是蓝V
    public ParsedSeatInfo pendingInfo;
    public String followText; // 跟踪主播

    /**
     * Defaults to true. It is not copied by copyOf and is left out of equals, hashCode and
     * toString.
     */
    public boolean enabled = true;
    /** Set on cheap gifts that filterGiftMessages folds out of the normal message flow. */
    public boolean filtered;
    public boolean isRobot = false;//机器人信息中是否为官方
    public boolean hasEndBtn = false;//系统消息，是否有'结束'按钮

    public String uid;//发消息人的uid
    public String teaseThanksText;
    public String messageId; //消息id

    public String purl; //头像地址
    public int ptype;
    public int userRole;
    public GiftMessageModel giftMsg;//礼物消息大类
    public CustomFaceModel customFaceModel;//自定义表情实体
    public Spanned colorDanmakuMsg;//彩色弹幕消息
    public boolean reachColorDanmaku;//彩色弹幕是否已送达
    public int chatTime;//彩色弹幕的展示时间
    public int protectLv;
    public String entStarUpgradeUrl; // 新星升级的url
    public boolean isStealth; //是否是隐身消息
    public boolean userListGiftMsg; //是否是用户列表里面的礼物消息
    public String toNick;//对方的昵称
    public int toUid;//对方的ID
    public String msgContent;//消息内容
    public String faceUrl;//头像地址
    public String topNick;//top榜第一名的昵称
    public boolean isMliving;//是否在手机开播
    public String giftPic;//礼物的图片地址
    /**
     * Starts at 10 rather than 0. It is compared in equals but not copied, so a copy holds 10
     * whatever value the source had.
     */
    public int limitLevel = 10;//此功能开启白名单的等级限制
    /**
     * Both audio membership fields stay 0 unless parseAudioMembership runs while the channel
     * controller reports special mode.
     */
    public int audioMembershipType = 0; // 电台体系用户身份
    public int audioMembershipLevel = 0; // 电台体系用户等级
    public List<NickModel> nickModels;//@列表
    public boolean isHistory;//是否热门盘点消息
    public int saleId;
    public boolean pendingFlag = false;

    // 界面数据
    public GamePluginConfigModel gamePluginConfigModel;

    public int footHeight = 0;//底部高度

    // 工会图标url
    public String userCCGangIconUrl;

    @Nullable
    public ChatActivityModel chatActivityModel;

    /**
     * True only when the list exists and has at least one entry. An entry may still be null, which
     * isCurrentUserInNickList skips.
     */
    public boolean hasNickModels() {
        return nickModels != null && nickModels.size() > 0;

    }

    /**
     * Answers whether the logged-in user is @-mentioned in this message. The checks run cheapest
     * first: no session uid, an empty list, or a history message each give false before any list
     * scan starts.
     */
    public boolean isCurrentUserInNickList() {
        String currentUserUid = UserDataManager.getUidStr();
        if (StringUtils.isEmpty(currentUserUid)) {
            return false;
        }
        if (nickModels == null || nickModels.size() <= 0) {
            return false;
        }
        // History messages never count as a mention, even when the user's uid appears in the list.
        if (isHistory) { //ignore the history msg.
            return false;
        }
        // Linear scan with an exact String comparison, so a uid that differs only in case or
        // surrounding spaces does not match.
        for (NickModel model : nickModels) {
            if (model != null && currentUserUid.equals(model.uid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies field by field into a new instance, and other must be non-null because it is
     * dereferenced right away. Fields not assigned below keep their declared defaults in the copy,
     * among them canPass, followText, msgWithEndBtnDisable, enabled, filtered, toNick, toUid,
     * limitLevel, nickModels and the audio membership fields. As a result, equals returns true
     * between a copy and its source only when those compared fields also hold their defaults in
     * the source.
     */
    public static ChannelMessageModel copyOf(ChannelMessageModel other) {
        ChannelMessageModel copyMessageModel = new ChannelMessageModel();
        copyMessageModel.nickName = other.nickName;
        copyMessageModel.protector = other.protector;
        copyMessageModel.nameplateId = other.nameplateId;
        copyMessageModel.tailampId = other.tailampId;
        copyMessageModel.badgeLevel = other.badgeLevel;
        copyMessageModel.badgeName = other.badgeName;

        // A null badge stays null. Otherwise a new badge model is built from just the two picture
        // fields.
        if (other.customBadgeInfoModel != null) {
            copyMessageModel.customBadgeInfoModel =
                    new CustomBadgeInfoModel(other.customBadgeInfoModel.pic,
                            other.customBadgeInfoModel.big_pic);
        }

        copyMessageModel.vip = other.vip;
        copyMessageModel.wealth = other.wealth;
        copyMessageModel.active = other.active;
        copyMessageModel.type = other.type;

        // Copies the wrapper only. The Spanned text itself stays shared between the copy and the
        // source.
        if (other.chatMsg != null) {
            MessageFormat messageFormat = new MessageFormat();
            messageFormat.spannable = other.chatMsg.spannable;
            messageFormat.content = other.chatMsg.content;
            copyMessageModel.chatMsg = messageFormat;
        }

        copyMessageModel.time = other.time;
        copyMessageModel.isRoomAdmin = other.isRoomAdmin;
        copyMessageModel.isPresident = other.isPresident;
        copyMessageModel.beautifulIdGrade = other.beautifulIdGrade;
        copyMessageModel.senderCcid = other.senderCcid;

        // Every Spanned field below is assigned by reference, so the copy and the source share
        // these text objects.
        copyMessageModel.systemMsg = other.systemMsg;
        copyMessageModel.gift = other.gift;
        copyMessageModel.generalMsg = other.generalMsg;
        copyMessageModel.customFaceMsg = other.customFaceMsg;
        copyMessageModel.businessFaceMsg = other.businessFaceMsg;

        copyMessageModel.secondListMsg = other.secondListMsg;
        copyMessageModel.msgWithEndBtn = other.msgWithEndBtn;

        copyMessageModel.bubbleImageUrl = other.bubbleImageUrl;
        copyMessageModel.bubbleActivityId = other.bubbleActivityId;
        copyMessageModel.bubbleLevel = other.bubbleLevel;

        copyMessageModel.eventMsg = other.eventMsg;
        copyMessageModel.capturePhotoInfo = other.capturePhotoInfo;

        copyMessageModel.isLianMaiGongPingLinkage = other.isLianMaiGongPingLinkage;

        copyMessageModel.teaseUserType = other.teaseUserType;
        // Goes through the private getter and setter, which pass the same PrivilegeInfo reference
        // along without copying it.
        copyMessageModel.setPrivilegeInfo(other.getPrivilegeInfo());
        // isOfficial is read through its getter, while isBlueV on the next line is read from the
        // field directly; both give the same stored boolean.
        copyMessageModel.isOfficial = other.isOfficial();
        copyMessageModel.isBlueV = other.isBlueV;

        copyMessageModel.uid = other.uid;
        copyMessageModel.teaseThanksText = other.teaseThanksText;

        copyMessageModel.messageId = other.messageId;
        copyMessageModel.purl = other.purl;
        copyMessageModel.ptype = other.ptype;
        copyMessageModel.userRole = other.userRole;
        copyMessageModel.giftMsg = other.giftMsg;
        copyMessageModel.customFaceModel = other.customFaceModel;
        copyMessageModel.colorDanmakuMsg = other.colorDanmakuMsg;
        copyMessageModel.reachColorDanmaku = other.reachColorDanmaku;
        copyMessageModel.chatTime = other.chatTime;
        copyMessageModel.protectLv = other.protectLv;
        copyMessageModel.isStealth = other.isStealth;
        copyMessageModel.gamePluginConfigModel = other.gamePluginConfigModel;
        copyMessageModel.pendingFlag = other.pendingFlag;

        copyMessageModel.userCCGangIconUrl = other.userCCGangIconUrl;
        copyMessageModel.pendingFlag = other.pendingFlag;

        copyMessageModel.audioLevel = other.audioLevel;
        copyMessageModel.audioOfficialTitle = other.audioOfficialTitle;
        return copyMessageModel;
    }

    //region json解析数据
    public void parseGangInfo(JSONObject jsonData) {
        // A null input or a missing "gang" object leaves userCCGangIconUrl unchanged. When "gang"
        // exists but lacks "flag_icon", org.json's optString sets the field to an empty string
        // rather than null.
        if (jsonData == null) {
            return;
        }
        JSONObject gangInfo = jsonData.optJSONObject("gang");
        if (gangInfo == null) {
            return;
        }
        userCCGangIconUrl = gangInfo.optString("flag_icon");
    }

    public void parseBubbleInfo(JSONObject jsonData) {
        // Reads the numeric keys "97" and "98" from the top-level object, and optInt yields 0 for
        // a missing or non-numeric value. Unlike the other parsers, this one has no null guard, so
        // callers must pass a non-null object.
        bubbleActivityId = jsonData.optInt("97");
        bubbleLevel = jsonData.optInt("98");
    }

    public void parseActiveLevel(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // The active level sits one level down, under "active", and its absence leaves the current
        // value in place.
        JSONObject activeInfo = jsonData.optJSONObject("active");
        if (activeInfo == null) {
            return;
        }

        active = activeInfo.optInt("level");

    }

    public void parseTaillampId(JSONObject jsonData) {
        // Unlike most parsers here, a null input resets the field to 0 instead of keeping its
        // earlier value. A missing key also gives 0, through optInt.
        tailampId = jsonData == null ? 0 : jsonData.optInt("taillamp_id");
    }

    public void parseAudioLevel(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        // Reads "audio_level" and then LEVEL_KEY inside it. If either is absent, audioLevel keeps
        // its previous value, which is 0 on a fresh model.
        JSONObject audioLevelObj = jsonData.optJSONObject("audio_level");
        if (audioLevelObj == null) {
            return;
        }

        audioLevel = audioLevelObj.optInt(LEVEL_KEY);
    }

    public void parseAudioOfficialCertified(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        // Reads the "title" string from the "audio_official_certified" object. When the object is
        // present but has no title, optString yields an empty string.
        JSONObject titleObj = jsonData.optJSONObject("audio_official_certified");
        if (titleObj == null) {
            return;
        }

        audioOfficialTitle = titleObj.optString("title");
    }

    public void parseAudioMembership(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        // Membership is parsed only in the controller's special mode. In any other mode both
        // fields keep whatever they already held, even when the JSON carries the data.
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }

        JSONObject membershipObj = jsonData.optJSONObject(AUDIO_MEMBERSHIP_KEY);
        if (membershipObj == null) {
            return;
        }

        // An explicit default of 0 matches the field initialisers, so a membership object that
        // omits either key resets that field to 0.
        audioMembershipType = membershipObj.optInt(TYPE_KEY, 0);
        audioMembershipLevel = membershipObj.optInt(LEVEL_KEY, 0);
    }

    public void parseChatStyle(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        // A non-empty value gets a leading "#", so "ff6600" is stored as "#ff6600". An empty or
        // missing value leaves any earlier sendChatColor in place.
        String chatColor = jsonData.optString("send_chat_color_str");
        if (StringUtils.isNotEmpty(chatColor)) {
            sendChatColor = StringUtils.format("#%s", chatColor);
        }

        // chatActivityModel is replaced only when a "chat_activity" object is present. Otherwise
        // it keeps its previous value, which can be null, as the @Nullable on the field states.
        JSONObject chatActivity = jsonData.optJSONObject("chat_activity");
        if (chatActivity != null) {
            chatActivityModel = JsonModel.parseObject(chatActivity, ChatActivityModel.class);
        }
    }

    /**
     * Looks up a picture URL for the "owl" object by asking the business face config for a "team"
     * match first. It tries "hero" only when "team" is absent, so an object with both keys
     * resolves by team. It returns null when the input, the "owl" object, the FaceService or its
     * config repository is missing, and also when no key matches.
     */
    public String getOwlFaceUrl(JSONObject jsonData) {
        String result = null;
        if (jsonData == null) {
            return result;
        }
        JSONObject owlData = jsonData.optJSONObject("owl");
        if (owlData == null) {
            return result;
        }

        FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService != null) {
            FaceConfigRepository businessFaceConfigInfo = faceService.getBusinessFaceConfigInfo();
            if (businessFaceConfigInfo != null) {
                if (owlData.has("team")) {
                    result = businessFaceConfigInfo.findPngUrl("team", owlData.optString("team"));
                } else if (owlData.has("hero")) {
                    result = businessFaceConfigInfo.findPngUrl("hero", owlData.optString("hero"));
                }
            }
        }
        return result;
    }

    /**
     * Returns the large PNG URL of a business face, but only when the top-level "type" is 1 and
     * the "data" object holds both "pack_id" and "emoji_id". Any missing piece along the way,
     * whether data, FaceService, repository or a matching config, gives null.
     */
    public String getBusinessFaceUrl(JSONObject jsonData) {
        String result = null;
        if (jsonData == null) {
            return result;
        }

        if (jsonData.optInt("type") == 1) {
            JSONObject faceData = jsonData.optJSONObject("data");
            if (faceData == null) {
                return result;
            }

            if (faceData.has("pack_id") && faceData.has("emoji_id")) {
                FaceService faceService = ServiceRegistry.getService(FaceService.class);
                if (faceService == null) {
                    return result;
                }

                FaceConfigRepository businessFaceConfigInfo = faceService.getBusinessFaceConfigInfo();
                if (businessFaceConfigInfo == null) {
                    return result;
                }

                BusinessFaceConfigModel businessFaceConfigModel = businessFaceConfigInfo.findFaceConfig(faceData.optString("pack_id"), faceData.optString("emoji_id"));
                if (businessFaceConfigModel != null) {
                    result = businessFaceConfigModel.pngBig;
                }
            }
        }

        return result;
    }

    public void parseRoleBarrage(JSONObject jsonData) {
        // Always overwrites roleBarrageType, so a null input or a missing "roleBarrage" object
        // resets it to 0 rather than keeping its earlier value.
        roleBarrageType = parseRoleBarrageType(jsonData);
    }

    /**
     * A static method, so callers can read the type from JSON without building a model first.
     */
    public static int parseRoleBarrageType(JSONObject jsonData) {
        if (jsonData == null) {
            return 0;
        }

        JSONObject roleBarrage = jsonData.optJSONObject("roleBarrage");
        if (roleBarrage == null) {
            return 0;
        }

        return roleBarrage.optInt(TYPE_KEY);
    }

    public void parseRobotInfo(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // isRobot becomes true only when "official" equals 1. Any other value, or a missing key,
        // sets it to false, while a missing "robot_info" object leaves it unchanged.
        JSONObject robotInfo = jsonData.optJSONObject("robot_info");
        if (robotInfo == null) {
            return;
        }
        isRobot = robotInfo.optInt("official") == 1;
    }

    public void parsePrettyCcidInfo(JSONObject jsonData) {

        if (jsonData == null) {
            return;
        }
        // The grade comes from "pretty_id_lv" inside "pretty_ccid_info" and becomes 0 when that
        // key is missing but the object exists.
        JSONObject prettyInfo = jsonData.optJSONObject("pretty_ccid_info");

        if (prettyInfo == null) {
            return;
        }

        beautifulIdGrade = prettyInfo.optInt("pretty_id_lv");
    }

    /**
     * Delegates straight to parseBadgeInfo, so either name gives the same result.
     */
    public void parseBadge(JSONObject jsonData) {
        parseBadgeInfo(jsonData);
    }

    /**
     * Four fields are written, and only when "badgeInfo" exists. Without it, both the badge fields
     * and privilegeInfo keep their current values.
     */
    public void parseBadgeInfo(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        JSONObject badgeInfo = jsonData.optJSONObject("badgeInfo");
        if (badgeInfo == null) {
            return;
        }

        badgeLevel = badgeInfo.optInt("level");
        badgeName = badgeInfo.optString("badgename");
        // The custom badge is parsed from a string value, not a nested object. A missing key gives
        // optString's empty string to JsonModel.
        customBadgeInfoModel = JsonModel.parseObject(badgeInfo.optString("custom_info"), CustomBadgeInfoModel.class);
        // privilegeInfo is read from the outer object, beside "badgeInfo" and not inside it, yet
        // it is refreshed only on this path. optJSONObject gives null when that key is absent, and
        // null is what gets passed to the constructor.
        setPrivilegeInfo(new PrivilegeInfo(jsonData.optJSONObject("privilegeInfo")));
    }

    //endregion

    // region getter && setter

    private PrivilegeInfo getPrivilegeInfo() {
        return privilegeInfo;
    }

    private void setPrivilegeInfo(PrivilegeInfo privilegeInfo) {
        this.privilegeInfo = privilegeInfo;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    /**
     * Keeps only bit 0x01 of the tag. For example, a tag of 3 (binary 11) sets official, while 2
     * (binary 10) clears it.
     */
    public void setOfficial(int spanTag) {
        isOfficial = (spanTag & 0x01) == 0x01;
    }

    public boolean isBlueV() {
        return isBlueV;
    }

    /**
     * Keeps only bit 0x02 of the same tag, so one tag value feeds both flags. For example, 3 sets
     * both isBlueV and isOfficial, 2 sets only isBlueV, and 1 sets only isOfficial.
     */
    public void setBlueV(int spanTag) {
        isBlueV = (spanTag & 0x02) == 0x02;
    }

    //endregion

    @Override
    public String toString() {
        // Several labels differ from the field names: nameplateID, mCustomBadgeInfoModel, id for
        // messageId, saleid and others. Keep this in mind when searching logs. The string leaves
        // out enabled, filtered, pendingFlag, extraInfo, sendChatColor and the audio fields.
        return "ChannelMessageModel{" +
                "nickName='" + nickName + '\'' +
                ", protector=" + protector +
                ", nameplateID=" + nameplateId +
                ", tailampId=" + tailampId +
                ", badgeLevel=" + badgeLevel +
                ", badgeName='" + badgeName + '\'' +
                ", mCustomBadgeInfoModel=" + customBadgeInfoModel +
                ", vip=" + vip +
                ", wealth=" + wealth +
                ", active=" + active +
                ", type=" + type +
                ", chatMsg=" + chatMsg +
                ", time=" + time +
                ", isRoomAdmin=" + isRoomAdmin +
                ", isPresident=" + isPresident +
                ", mBeautifulIdGrade=" + beautifulIdGrade +
                ", mRoleBarrageType=" + roleBarrageType +
                ", mSenderCcid=" + senderCcid +
                ", systemMsg=" + systemMsg +
                ", gift=" + gift +
                ", generalMsg=" + generalMsg +
                ", customFaceMsg=" + customFaceMsg +
                ", businessFaceMsg=" + businessFaceMsg +
                ", secondListMsg=" + secondListMsg +
                ", msgWithEndBtn=" + msgWithEndBtn +
                ", msgWithEndBtnDisable=" + msgWithEndBtnDisable +
                ", canPass=" + canPass +
                ", bubbleImageUrl='" + bubbleImageUrl + '\'' +
                ", bubbleActivityId=" + bubbleActivityId +
                ", bubbleLevel=" + bubbleLevel +
                ", mEventMsg=" + eventMsg +
                ", mCapturePhotoInfo=" + capturePhotoInfo +
                ", isLianMaiGongPingLinkage=" + isLianMaiGongPingLinkage +
                ", teaseUserType='" + teaseUserType + '\'' +
                ", privilegeInfo=" + privilegeInfo +
                ", isOfficial=" + isOfficial +
                ", isBlueV=" + isBlueV +
                ", followText='" + followText + '\'' +
                ", isRobot=" + isRobot +
                ", hasEndBtn=" + hasEndBtn +
                ", uid='" + uid + '\'' +
                ", teaseThanksText='" + teaseThanksText + '\'' +
                ", id='" + messageId + '\'' +
                ", purl='" + purl + '\'' +
                ", ptype=" + ptype +
                ", userRole=" + userRole +
                ", giftMsg=" + giftMsg +
                ", customFaceModel=" + customFaceModel +
                ", colorDanmakuMsg=" + colorDanmakuMsg +
                ", reachColorDanmaku=" + reachColorDanmaku +
                ", mChatTime=" + chatTime +
                ", protectLv=" + protectLv +
                ", mEntStarUpgradeUrl='" + entStarUpgradeUrl + '\'' +
                ", isStealth=" + isStealth +
                ", bUserListGiftMsg=" + userListGiftMsg +
                ", toNick='" + toNick + '\'' +
                ", toUid=" + toUid +
                ", msgContent='" + msgContent + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", topNick='" + topNick + '\'' +
                ", isMliving=" + isMliving +
                ", giftPic='" + giftPic + '\'' +
                ", limitLevel=" + limitLevel +
                ", nickModels=" + nickModels +
                ", isHistory=" + isHistory +
                ", saleid=" + saleId +
                ", gamePluginConfigModel=" + gamePluginConfigModel +
                ", footHeight=" + footHeight +
                ", userCCGangIconUrl=" + userCCGangIconUrl +
                '}';
    }

    /**
     * Value equality over a fixed set of fields, namely primitives first and then objects with
     * null-safe checks. enabled, filtered, pendingFlag, extraInfo, sendChatColor,
     * msgWithEndBtnDisable, chatActivityModel and the audio fields are not compared. Two models
     * that differ only in those fields count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelMessageModel)) return false;

        ChannelMessageModel that = (ChannelMessageModel) o;

        if (protector != that.protector) return false;
        if (nameplateId != that.nameplateId) return false;
        if (tailampId != that.tailampId) return false;
        if (badgeLevel != that.badgeLevel) return false;
        if (vip != that.vip) return false;
        if (wealth != that.wealth) return false;
        if (active != that.active) return false;
        if (type != that.type) return false;
        if (time != that.time) return false;
        if (isRoomAdmin != that.isRoomAdmin) return false;
        if (isPresident != that.isPresident) return false;
        if (beautifulIdGrade != that.beautifulIdGrade) return false;
        if (roleBarrageType != that.roleBarrageType) return false;
        if (senderCcid != that.senderCcid) return false;
        if (canPass != that.canPass) return false;
        if (bubbleActivityId != that.bubbleActivityId) return false;
        if (bubbleLevel != that.bubbleLevel) return false;
        if (isLianMaiGongPingLinkage != that.isLianMaiGongPingLinkage) return false;
        if (isOfficial != that.isOfficial) return false;
        if (isBlueV != that.isBlueV) return false;
        if (isRobot != that.isRobot) return false;
        if (hasEndBtn != that.hasEndBtn) return false;
        if (ptype != that.ptype) return false;
        if (userRole != that.userRole) return false;
        if (reachColorDanmaku != that.reachColorDanmaku) return false;
        if (chatTime != that.chatTime) return false;
        if (protectLv != that.protectLv) return false;
        if (isStealth != that.isStealth) return false;
        if (userListGiftMsg != that.userListGiftMsg) return false;
        if (toUid != that.toUid) return false;
        if (isMliving != that.isMliving) return false;
        if (limitLevel != that.limitLevel) return false;
        if (isHistory != that.isHistory) return false;
        if (saleId != that.saleId) return false;
        if (footHeight != that.footHeight) return false;
        // Every reference field below uses the same pattern: two nulls are equal, one null is
        // unequal, and otherwise the field's own equals decides. For the Spanned and model fields,
        // that means the result depends on those classes' equals.
        if (nickName != null ? !nickName.equals(that.nickName) : that.nickName != null)
            return false;
        if (badgeName != null ? !badgeName.equals(that.badgeName) : that.badgeName != null)
            return false;
        if (customBadgeInfoModel != null ? !customBadgeInfoModel.equals(that.customBadgeInfoModel) : that.customBadgeInfoModel != null)
            return false;
        if (chatMsg != null ? !chatMsg.equals(that.chatMsg) : that.chatMsg != null)
            return false;
        if (systemMsg != null ? !systemMsg.equals(that.systemMsg) : that.systemMsg != null)
            return false;
        if (gift != null ? !gift.equals(that.gift) : that.gift != null) return false;
        if (generalMsg != null ? !generalMsg.equals(that.generalMsg) : that.generalMsg != null)
            return false;
        if (customFaceMsg != null ? !customFaceMsg.equals(that.customFaceMsg) : that.customFaceMsg != null)
            return false;
        if (businessFaceMsg != null ? !businessFaceMsg.equals(that.businessFaceMsg) : that.businessFaceMsg != null)
            return false;
        if (secondListMsg != null ? !secondListMsg.equals(that.secondListMsg) : that.secondListMsg != null)
            return false;
        if (msgWithEndBtn != null ? !msgWithEndBtn.equals(that.msgWithEndBtn) : that.msgWithEndBtn != null)
            return false;
        if (bubbleImageUrl != null ? !bubbleImageUrl.equals(that.bubbleImageUrl) : that.bubbleImageUrl != null)
            return false;
        if (eventMsg != null ? !eventMsg.equals(that.eventMsg) : that.eventMsg != null)
            return false;

        if (capturePhotoInfo != null ? !capturePhotoInfo.equals(that.capturePhotoInfo) : that.capturePhotoInfo != null)
            return false;
        if (teaseUserType != null ? !teaseUserType.equals(that.teaseUserType) : that.teaseUserType != null)
            return false;
        if (privilegeInfo != null ? !privilegeInfo.equals(that.privilegeInfo) : that.privilegeInfo != null)
            return false;
        if (followText != null ? !followText.equals(that.followText) : that.followText != null)
            return false;
        if (uid != null ? !uid.equals(that.uid) : that.uid != null)
            return false;
        if (teaseThanksText != null ? !teaseThanksText.equals(that.teaseThanksText) : that.teaseThanksText != null)
            return false;
        if (messageId != null ? !messageId.equals(that.messageId) : that.messageId != null)
            return false;
        if (purl != null ? !purl.equals(that.purl) : that.purl != null) return false;
        if (giftMsg != null ? !giftMsg.equals(that.giftMsg) : that.giftMsg != null)
            return false;
        if (customFaceModel != null ? !customFaceModel.equals(that.customFaceModel) : that.customFaceModel != null)
            return false;
        if (colorDanmakuMsg != null ? !colorDanmakuMsg.equals(that.colorDanmakuMsg) : that.colorDanmakuMsg != null)
            return false;
        if (entStarUpgradeUrl != null ? !entStarUpgradeUrl.equals(that.entStarUpgradeUrl) : that.entStarUpgradeUrl != null)
            return false;
        if (toNick != null ? !toNick.equals(that.toNick) : that.toNick != null)
            return false;
        if (msgContent != null ? !msgContent.equals(that.msgContent) : that.msgContent != null)
            return false;
        if (faceUrl != null ? !faceUrl.equals(that.faceUrl) : that.faceUrl != null)
            return false;
        if (topNick != null ? !topNick.equals(that.topNick) : that.topNick != null)
            return false;
        if (giftPic != null ? !giftPic.equals(that.giftPic) : that.giftPic != null)
            return false;
        if (nickModels != null ? !nickModels.equals(that.nickModels) : that.nickModels != null)
            return false;
        if (userCCGangIconUrl != null ? !userCCGangIconUrl.equals(that.userCCGangIconUrl) : that.userCCGangIconUrl != null)
            return false;
        return gamePluginConfigModel != null ? gamePluginConfigModel.equals(that.gamePluginConfigModel) : that.gamePluginConfigModel == null;

    }

    /**
     * Folds the same fields that equals compares, using the usual multiply-by-31 chain, so models
     * that are equal always get equal hashes. All of these fields are public and mutable. Changing
     * one after the model is placed in a HashSet or used as a HashMap key changes its hash and can
     * make it unfindable there.
     */
    @Override
    public int hashCode() {
        int result = nickName != null ? nickName.hashCode() : 0;
        result = 31 * result + protector;
        result = 31 * result + nameplateId;
        result = 31 * result + tailampId;
        result = 31 * result + badgeLevel;
        result = 31 * result + (badgeName != null ? badgeName.hashCode() : 0);
        result = 31 * result + (customBadgeInfoModel != null ? customBadgeInfoModel.hashCode() : 0);
        result = 31 * result + vip;
        result = 31 * result + wealth;
        result = 31 * result + active;
        result = 31 * result + type;
        result = 31 * result + (chatMsg != null ? chatMsg.hashCode() : 0);
        // The long time is folded to an int by XOR-ing its upper 32 bits into the lower 32. For
        // example, 0x0000000100000002 becomes 1 ^ 2 = 3.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (isRoomAdmin ? 1 : 0);
        result = 31 * result + (isPresident ? 1 : 0);
        result = 31 * result + beautifulIdGrade;
        result = 31 * result + roleBarrageType;
        result = 31 * result + senderCcid;
        result = 31 * result + (systemMsg != null ? systemMsg.hashCode() : 0);
        result = 31 * result + (gift != null ? gift.hashCode() : 0);
        result = 31 * result + (generalMsg != null ? generalMsg.hashCode() : 0);
        result = 31 * result + (customFaceMsg != null ? customFaceMsg.hashCode() : 0);
        result = 31 * result + (businessFaceMsg != null ? businessFaceMsg.hashCode() : 0);
        result = 31 * result + (secondListMsg != null ? secondListMsg.hashCode() : 0);
        result = 31 * result + (msgWithEndBtn != null ? msgWithEndBtn.hashCode() : 0);
        result = 31 * result + (canPass ? 1 : 0);
        result = 31 * result + (bubbleImageUrl != null ? bubbleImageUrl.hashCode() : 0);
        result = 31 * result + bubbleActivityId;
        result = 31 * result + bubbleLevel;
        result = 31 * result + (eventMsg != null ? eventMsg.hashCode() : 0);
        result = 31 * result + (capturePhotoInfo != null ? capturePhotoInfo.hashCode() : 0);
        result = 31 * result + (isLianMaiGongPingLinkage ? 1 : 0);
        result = 31 * result + (teaseUserType != null ? teaseUserType.hashCode() : 0);
        result = 31 * result + (privilegeInfo != null ? privilegeInfo.hashCode() : 0);
        result = 31 * result + (isOfficial ? 1 : 0);
        result = 31 * result + (isBlueV ? 1 : 0);
        result = 31 * result + (followText != null ? followText.hashCode() : 0);
        result = 31 * result + (isRobot ? 1 : 0);
        result = 31 * result + (hasEndBtn ? 1 : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (teaseThanksText != null ? teaseThanksText.hashCode() : 0);
        result = 31 * result + (messageId != null ? messageId.hashCode() : 0);
        result = 31 * result + (purl != null ? purl.hashCode() : 0);
        result = 31 * result + ptype;
        result = 31 * result + userRole;
        result = 31 * result + (giftMsg != null ? giftMsg.hashCode() : 0);
        result = 31 * result + (customFaceModel != null ? customFaceModel.hashCode() : 0);
        result = 31 * result + (colorDanmakuMsg != null ? colorDanmakuMsg.hashCode() : 0);
        result = 31 * result + (reachColorDanmaku ? 1 : 0);
        result = 31 * result + chatTime;
        result = 31 * result + protectLv;
        result = 31 * result + (entStarUpgradeUrl != null ? entStarUpgradeUrl.hashCode() : 0);
        result = 31 * result + (isStealth ? 1 : 0);
        result = 31 * result + (userListGiftMsg ? 1 : 0);
        result = 31 * result + (toNick != null ? toNick.hashCode() : 0);
        result = 31 * result + toUid;
        result = 31 * result + (msgContent != null ? msgContent.hashCode() : 0);
        result = 31 * result + (faceUrl != null ? faceUrl.hashCode() : 0);
        result = 31 * result + (topNick != null ? topNick.hashCode() : 0);
        result = 31 * result + (isMliving ? 1 : 0);
        result = 31 * result + (giftPic != null ? giftPic.hashCode() : 0);
        result = 31 * result + limitLevel;
        result = 31 * result + (nickModels != null ? nickModels.hashCode() : 0);
        result = 31 * result + (isHistory ? 1 : 0);
        result = 31 * result + saleId;
        result = 31 * result + (gamePluginConfigModel != null ? gamePluginConfigModel.hashCode() : 0);
        result = 31 * result + footHeight;
        result = 31 * result + (userCCGangIconUrl != null ? userCCGangIconUrl.hashCode() : 0);
        return result;
    }

    /**
     * Single-method listener that receives one finished ChannelMessageModel per call.
     */
    public interface ChannelMessageCallback {

        void onChannelMessage(ChannelMessageModel data);
    }
}
