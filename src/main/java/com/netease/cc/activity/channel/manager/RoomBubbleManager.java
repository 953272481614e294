/*
 * Holds, as a single shared instance, the chat bubble state of the current user: the catalogue of
 * bubble styles, and the bubbles the user owns and has selected. The catalogue comes from a cached
 * JSON config that an RxJava chain parses. Locally built sets are then pushed to the front of its
 * list before its map is built: member sets, legacy and current privilege and nobility sets, and
 * three kinds of empty style. The user's bubbles arrive through TCP events and are completed with
 * local entries derived from privilege and nobility levels, which come from another event;
 * selection changes are sent back over TCP. Each update is announced on the default EventBus
 * wrapped in EventWrapper, and logout clears the per-user fields.
 */
package com.netease.cc.activity.channel.manager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo;
import com.netease.cc.activity.channel.game.model.ColorDanmakuModel;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.SettingConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.BubbleConfigModel;
import com.netease.cc.common.model.BubbleConfigSummary;
import com.netease.cc.common.model.BubbleConfigTypeSet;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID40983Event;
import com.netease.cc.common.tcp.event.SID41646ChatBubbleEvent;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.ResultErrorException;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import channel.message.EventWrapper;

import user.session.UserDataManager;

import danmaku.ColorDanmakuManager;

import app.component.ServiceRegistry;

import telmevia.SolneNiaView;

import io.reactivex.ObservableSource;

/**
 * The constructor is private, so instances come only from getInstance. Building one registers it
 * on EventBus, so the onEvent methods below receive events from that moment on.
 */
public class RoomBubbleManager {

    private static final String TAG = "RoomBubbleManager";

    /**
     * Set from the latest matching SID40983Event with cid 146 and reset to 0 on logout.
     * initNativeBubbles adds a type 2 entry only when this is above 0.
     */
    public int privilegeLevel = 0;

    /**
     * Set from the same SID40983Event as privilegeLevel and reset to 0 on logout.
     * initNativeBubbles adds a type 1 entry only when this is above 0.
     */
    public int nobilityLevel = 0;

    /**
     * The current user's bubbles and selection. It stays null until a TCP reply or
     * getUserBubbleInfo fills it, and logout sets it back to null. Handlers on the EventBus
     * background thread write it, and so do main-thread ones.
     */
    private UserBubbleInfo userBubbleInfo;

    /**
     * Bubble catalogue; once loaded it is kept for the life of the instance, and logout does not
     * clear it.
     */
    private BubbleConfigSummary bubbleConfigSummary;

    private static RoomBubbleManager sInstance;

    /**
     * Empty-style model of type 0. It is rebuilt on construction and again each time addNoneSet
     * runs, so references taken earlier keep pointing at the older object.
     */
    public BubbleConfigModel noneBubbleConfig;

    /**
     * Empty-style model of type 504, rebuilt on construction and each time addGameNoneSet runs.
     */
    public BubbleConfigModel noneGameBubbleConfig;

    /**
     * Empty-style model of type 503, rebuilt on construction and each time addChatNoneSet runs.
     */
    public BubbleConfigModel noneChatBubbleConfig;

    private RoomBubbleManager() {
        // Registration comes first so events reach the instance as soon as it exists. The three
        // empty models are built right after, so the public fields are not null once construction
        // ends.
        EventBusRegisterUtil.register(this);
        initNoneConfig();
        initChatNoneConfig();
        initGameNoneConfig();
    }

    /**
     * Each helper below inserts its set at index 0, so the final order is the reverse of the call
     * order. Traced through: the list ends up starting with sets 504, 503, 502, 501, 0, legacy 1,
     * legacy 2 and 4, followed by the sets that came from the config. Reordering these calls
     * reorders the sets that anything walking the list will see.
     */
    private void addNativeConfigs(BubbleConfigSummary bubbleConfigSummary) {
        Logger.info(TAG, "initNativeBubbleConfig");
        // Without a list there is nowhere to insert, so the summary is left as parsed.
        if (bubbleConfigSummary == null || bubbleConfigSummary.bubbleConfigTypeSets == null) {
            return;
        }

        addMemberBubbleSet(bubbleConfigSummary);
        addPlaceholderSet(bubbleConfigSummary);
        addLegacyPrivilegeSet(bubbleConfigSummary);

        addLegacyNobilitySet(bubbleConfigSummary);

        addNoneSet(bubbleConfigSummary);

        addPrivilegeBubbleSets(bubbleConfigSummary);

        addNobilityBubbleSets(bubbleConfigSummary);

        addChatNoneSet(bubbleConfigSummary);

        addGameNoneSet(bubbleConfigSummary);
    }

    private void addPlaceholderSet(BubbleConfigSummary bubbleConfigSummary) {
    }

    /**
     * Builds the type 2 set with three models at levels 1, 2 and 6. Each vertical config takes its
     * solid and stroke colours from string resources plus the default content insets, and each
     * horizontal config takes the video colour resources. Because later helpers also insert at
     * index 0, this set ends up behind the type 0 and 1 sets.
     */
    private void addLegacyPrivilegeSet(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(2, "守护", 2, ResHelper.getString4(R.string.privilege_bubble_tips));
            set.moreTitle = "开通守护";
            // 月守护
            BubbleConfigModel monthModel = new BubbleConfigModel();
            monthModel.type(2).level(1).name("月费守护").settingDrawableId(R.drawable.bg_bubble_privilege_month);
            monthModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            monthModel.defaultConfig.backgroundColor = ResHelper.getString4(R.string.color_protect_month_bubble_solid);
            monthModel.defaultConfig.borderColor = ResHelper.getString4(R.string.color_protect_month_bubble_stroke);
            monthModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            monthModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            monthModel.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_month_bubble_solid);
            monthModel.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_month_bubble_stroke);
            set.bubbleConfigModels.add(monthModel);

            // 年守护
            BubbleConfigModel yearModel = new BubbleConfigModel();
            yearModel.type(2).level(2).name("年费守护").settingDrawableId(R.drawable.bg_bubble_privilege_year);
            yearModel.type = 2;
            yearModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            yearModel.defaultConfig.backgroundColor = ResHelper.getString4(R.string.color_protect_year_bubble_solid);
            yearModel.defaultConfig.borderColor = ResHelper.getString4(R.string.color_protect_year_bubble_stroke);
            yearModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            yearModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            yearModel.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_year_bubble_solid);
            yearModel.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_year_bubble_stroke);
            set.bubbleConfigModels.add(yearModel);

            // 至尊守护
            BubbleConfigModel kingModel = new BubbleConfigModel();
            kingModel.type(2).level(6).name("至尊守护").settingDrawableId(R.drawable.bg_bubble_privilege_king);
            kingModel.type = 2;
            kingModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            kingModel.defaultConfig.backgroundColor = ResHelper.getString4(R.string.color_protect_king_bubble_solid);
            kingModel.defaultConfig.borderColor = ResHelper.getString4(R.string.color_protect_king_bubble_stroke);
            kingModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            kingModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            kingModel.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_king_bubble_solid);
            kingModel.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_king_bubble_stroke);
            set.bubbleConfigModels.add(kingModel);

            // Inserted at the front; sets added by later calls will push it further back.
            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * Builds the type 1 set with six models. These use local drawables instead of colours: both
     * the vertical and horizontal configs use the same nativeImageId as the settings picture.
     * Levels run 50, 1, 2, 300, 350 and 400. The second and third entries also carry extraLevel
     * 100 and 200, and the type 502 set below repeats the same level scheme.
     */
    private void addLegacyNobilitySet(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(1, "贵族", 50, ResHelper.getString4(R.string.nobility_bubble_tips));

            // 伯爵
            BubbleConfigModel baiModel = new BubbleConfigModel();
            baiModel.type(1).level(50).name("伯爵贵族").settingDrawableId(R.drawable.bg_chat_bubble_nobility_50);

            baiModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            baiModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            baiModel.defaultConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_50;

            baiModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            baiModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultHorizonalContentCapInset();
            baiModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            baiModel.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_50;

            set.bubbleConfigModels.add(baiModel);

            // 公爵
            BubbleConfigModel gongModel = new BubbleConfigModel();
            gongModel.type(1).level(1).extraLevel(100).name("公爵贵族").settingDrawableId(R.drawable.bg_chat_bubble_nobility_100);
            gongModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            gongModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            gongModel.defaultConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_100;

            gongModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            gongModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultHorizonalContentCapInset();
            gongModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            gongModel.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_100;
            set.bubbleConfigModels.add(gongModel);

            // 国王
            BubbleConfigModel kingModel = new BubbleConfigModel();
            kingModel.type(1).level(2).extraLevel(200).name("国王贵族").settingDrawableId(R.drawable.bg_chat_bubble_nobility_200);
            kingModel.type = 1;
            kingModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            kingModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            kingModel.defaultConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_200;

            kingModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            kingModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultHorizonalContentCapInset();
            kingModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            kingModel.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_200;

            set.bubbleConfigModels.add(kingModel);

            // 至尊
            BubbleConfigModel zhizunModel = new BubbleConfigModel();
            zhizunModel.type(1).level(300).name("至尊帝王").settingDrawableId(R.drawable.bg_chat_bubble_nobility_300);
            zhizunModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            zhizunModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            zhizunModel.defaultConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_300;

            zhizunModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            zhizunModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            zhizunModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            zhizunModel.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_300;
            set.bubbleConfigModels.add(zhizunModel);

            // 天神
            BubbleConfigModel skyModel = new BubbleConfigModel();
            skyModel.type(1).level(350).name("傲世天神").settingDrawableId(R.drawable.bg_chat_bubble_nobility_350);
            skyModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            skyModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            skyModel.defaultConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_350;

            skyModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            skyModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            skyModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            skyModel.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_350;
            set.bubbleConfigModels.add(skyModel);

            // 年度至尊帝王
            BubbleConfigModel firstYearModel = new BubbleConfigModel();
            // Reuses the level 300 drawables and differs from that entry only in level and name.
            firstYearModel.type(1).level(400).name("年度至尊帝王").settingDrawableId(R.drawable.bg_chat_bubble_nobility_300);
            firstYearModel.defaultConfig = new BubbleConfigModel.BubbleConfig();
            firstYearModel.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            firstYearModel.defaultConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_300;

            firstYearModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            firstYearModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            firstYearModel.horizonalConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            firstYearModel.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_300;
            set.bubbleConfigModels.add(firstYearModel);

            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * 初始化一个空的配置
     */
    private void addNoneSet(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(0, "无", 0, "");
            initNoneConfig();
            set.bubbleConfigModels.add(noneBubbleConfig);
            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * Builds the type 4 set with two models, at levels 400 and 600. Each starts from
     * with2020Nobility() and then sets its own tail image, colours and a half-dp border; the
     * horizontal configs use a local drawable instead. This helper is called first in
     * addNativeConfigs, so its set ends up behind every other native set.
     */
    private void addMemberBubbleSet(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(4, "厅会员", 400, ResHelper.getString4(R.string.audio_hall_member_bubble_tips));
            BubbleConfigModel bubbleModel = new BubbleConfigModel();
            bubbleModel.type(4).level(400).name("金卡专属").settingDrawableId(R.drawable.bubble_solnenia_member_gold_v_chat_bg);
            // The same colour strings go into the normal and the light fields, so the model
            // carries the same values whichever pair a renderer reads.
            BubbleConfigModel.BubbleConfig defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            defaultConfig.tailImageId = R.drawable.bubble_audio_hall_member_gold_tail;
            defaultConfig.backgroundColor = "7FE9BF7B";
            defaultConfig.borderColor = "F9DA9A";
            defaultConfig.lightBackgroundColor = "7FE9BF7B";
            defaultConfig.lightBorderColor = "F9DA9A";
            defaultConfig.borderWidth = DensityUtil.dpToPxScreen(0.5f);
            bubbleModel.defaultConfig = defaultConfig;

            bubbleModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            bubbleModel.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            bubbleModel.horizonalConfig.nativeImageId = R.drawable.bubble_solnenia_member_gold_v_chat_bg;

            set.bubbleConfigModels.add(bubbleModel);

            // The variable is reused for the second model only after the first is already in the
            // set, so the first keeps its own object.
            bubbleModel = new BubbleConfigModel();
            bubbleModel.type(4).level(600).name("黑卡专属").settingDrawableId(R.drawable.bubble_solnenia_member_black_v_chat_bg);
            defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            defaultConfig.tailImageId = R.drawable.bubble_audio_hall_member_black_tail;
            defaultConfig.backgroundColor = "7F0C0D12";
            defaultConfig.borderColor = "E9C185";
            defaultConfig.lightBackgroundColor = "7F0C0D12";
            defaultConfig.lightBorderColor = "E9C185";
            defaultConfig.borderWidth = DensityUtil.dpToPxScreen(0.5f);
            bubbleModel.defaultConfig = defaultConfig;

            bubbleModel.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            bubbleModel.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            bubbleModel.horizonalConfig.nativeImageId = R.drawable.bubble_solnenia_member_black_v_chat_bg;

            set.bubbleConfigModels.add(bubbleModel);

            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * 守护气泡配置
     */
    private void addPrivilegeBubbleSets(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(501, "守护", 0, ResHelper.getString4(R.string.privilege_bubble_tips));
            set.moreTitle = "开通守护";

            BubbleConfigModel model1 = new BubbleConfigModel();
            model1.type(501).level(1).name("月费守护").settingDrawableId(R.drawable.bg_bubble_2020_protect_month);
            model1.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Protect();
            model1.defaultConfig.backgroundColor = "4D6828BB";
            model1.defaultConfig.borderColor = "4D6828BB";
            model1.defaultConfig.lightBackgroundColor = "4DC6AFE7";
            model1.defaultConfig.lightBorderColor = "4DC6AFE7";
            model1.defaultConfig.tailImageId = R.drawable.icon_bubble_protect_month_tail;
            model1.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model1.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuProtectCapInset();
            model1.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_month_bubble_solid);
            model1.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_month_bubble_stroke);
            set.bubbleConfigModels.add(model1);

            BubbleConfigModel model2 = new BubbleConfigModel();
            model2.type(501).level(2).name("年费守护").settingDrawableId(R.drawable.bg_bubble_2020_protect_year);
            model2.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Protect();
            model2.defaultConfig.backgroundColor = "4DF09D00";
            model2.defaultConfig.borderColor = "4DF09D00";
            model2.defaultConfig.lightBackgroundColor = "4DFFD485";
            model2.defaultConfig.lightBorderColor = "4DFFD485";
            model2.defaultConfig.tailImageId = R.drawable.icon_bubble_protect_year_tail;
            model2.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model2.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuProtectCapInset();
            model2.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_year_bubble_solid);
            model2.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_year_bubble_stroke);
            set.bubbleConfigModels.add(model2);

            BubbleConfigModel model3 = new BubbleConfigModel();
            // Unlike the first two models, this one takes its vertical colours from the king
            // string resources and sets the default insets explicitly.
            model3.type(501).level(6).name("至尊守护").settingDrawableId(R.drawable.bg_bubble_2020_protect_king);
            model3.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Protect();
            model3.defaultConfig.backgroundColor = ResHelper.getString4(R.string.color_protect_king_bubble_solid);
            model3.defaultConfig.borderColor = ResHelper.getString4(R.string.color_protect_king_bubble_stroke);
            model3.defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
            model3.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model3.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_king_bubble_solid);
            model3.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_king_bubble_stroke);
            model3.defaultConfig.tailImageId = R.drawable.icon_bubble_protect_king_tail;
            model3.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model3.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuProtectCapInset();
            model3.horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_protect_king_bubble_solid);
            model3.horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_protect_king_bubble_stroke);
            set.bubbleConfigModels.add(model3);

            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * 贵族气泡配置
     */
    private void addNobilityBubbleSets(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(502, "贵族", 0, ResHelper.getString4(R.string.nobility_bubble_tips));

            BubbleConfigModel model1 = new BubbleConfigModel();
            model1.type(502).level(50).name("伯爵贵族").settingDrawableId(R.drawable.bg_chat_bubble_nobility_50);
            model1.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            model1.defaultConfig.tailImageId = R.drawable.icon_bubble_nobility_50_tail;
            model1.defaultConfig.backgroundColor = "4cab7c56";
            model1.defaultConfig.borderColor = "4cab7c56";
            model1.defaultConfig.lightBackgroundColor = "4cab7c56";
            model1.defaultConfig.lightBorderColor = "4cab7c56";
            model1.defaultConfig.borderWidth = DensityUtil.dpToPxScreen(0.5f);
            model1.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model1.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuNobilityCapInset();
            model1.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            model1.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_50;
            set.bubbleConfigModels.add(model1);

            BubbleConfigModel model2 = new BubbleConfigModel();
            model2.type(502).level(1).extraLevel(100).name("公爵贵族").settingDrawableId(R.drawable.bg_chat_bubble_nobility_100);
            model2.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            model2.defaultConfig.tailImageId = R.drawable.icon_bubble_nobility_100_tail;
            model2.defaultConfig.backgroundColor = "4c5686ab";
            model2.defaultConfig.borderColor = "4c5686ab";
            model2.defaultConfig.lightBackgroundColor = "4c5686ab";
            model2.defaultConfig.lightBorderColor = "4c5686ab";
            model2.defaultConfig.borderWidth = DensityUtil.dpToPxScreen(0.5f);
            model2.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model2.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuNobilityCapInset();
            model2.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            model2.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_100;
            set.bubbleConfigModels.add(model2);

            BubbleConfigModel model3 = new BubbleConfigModel();
            model3.type(502).level(2).extraLevel(200).name("国王贵族").settingDrawableId(R.drawable.bg_chat_bubble_nobility_200);
            model3.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            model3.defaultConfig.tailImageId = R.drawable.icon_bubble_nobility_200_tail;
            model3.defaultConfig.backgroundColor = "4cbb81f1";
            model3.defaultConfig.borderColor = "4cbb81f1";
            model3.defaultConfig.lightBackgroundColor = "4cbb81f1";
            model3.defaultConfig.lightBorderColor = "4cbb81f1";
            model3.defaultConfig.borderWidth = DensityUtil.dpToPxScreen(0.5f);
            model3.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model3.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuNobilityCapInset();
            model3.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            model3.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_200;
            set.bubbleConfigModels.add(model3);

            BubbleConfigModel model4 = new BubbleConfigModel();
            model4.type(502).level(300).name("至尊帝王").settingDrawableId(R.drawable.bg_chat_bubble_nobility_300);
            model4.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            model4.defaultConfig.tailImageId = R.drawable.icon_bubble_nobility_300_tail;
            model4.defaultConfig.backgroundColor = "4cf93535";
            model4.defaultConfig.borderColor = "4cf93535";
            model4.defaultConfig.lightBackgroundColor = "4cf93535";
            model4.defaultConfig.lightBorderColor = "4cf93535";
            model4.defaultConfig.borderWidth = DensityUtil.dpIntToPx(1);
            model4.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model4.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuNobilityCapInset();
            model4.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            model4.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_300;
            set.bubbleConfigModels.add(model4);

            BubbleConfigModel model5 = new BubbleConfigModel();
            model5.type(502).level(350).name("傲世天神").settingDrawableId(R.drawable.bg_chat_bubble_nobility_350);
            model5.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            model5.defaultConfig.tailImageId = R.drawable.icon_bubble_nobility_350_tail;
            model5.defaultConfig.backgroundColor = "4c605cf3";
            model5.defaultConfig.borderColor = "4c605cf3";
            model5.defaultConfig.lightBackgroundColor = "4c605cf3";
            model5.defaultConfig.lightBorderColor = "4c605cf3";
            model5.defaultConfig.borderWidth = DensityUtil.dpIntToPx(1);
            // Only this model sets vertical content insets after with2020Nobility(); the others
            // keep whatever that call leaves.
            model5.defaultConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            model5.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            model5.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuNobilityCapInset();
            model5.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_350;
            set.bubbleConfigModels.add(model5);

            // 年度至尊帝王
            BubbleConfigModel modelFirstY = new BubbleConfigModel();
            modelFirstY.type(502).level(400).name("年度至尊帝王").settingDrawableId(R.drawable.bg_chat_bubble_nobility_300);
            modelFirstY.defaultConfig = new BubbleConfigModel.BubbleConfig().with2020Nobility();
            modelFirstY.defaultConfig.tailImageId = R.drawable.icon_bubble_nobility_300_tail;
            modelFirstY.defaultConfig.backgroundColor = "4cf93535";
            modelFirstY.defaultConfig.borderColor = "4cf93535";
            modelFirstY.defaultConfig.lightBackgroundColor = "4cf93535";
            modelFirstY.defaultConfig.lightBorderColor = "4cf93535";
            modelFirstY.defaultConfig.borderWidth = DensityUtil.dpIntToPx(1);
            modelFirstY.horizonalConfig = new BubbleConfigModel.BubbleConfig();
            modelFirstY.horizonalConfig.contentInsets = BubbleConfigModel.get2020DanmukuNobilityCapInset();
            modelFirstY.horizonalConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
            modelFirstY.horizonalConfig.nativeImageId = R.drawable.bg_chat_bubble_nobility_300;
            set.bubbleConfigModels.add(modelFirstY);

            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * 聊天气泡无配置
     */
    private void addChatNoneSet(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(503, "无", 0, "");
            initChatNoneConfig();
            set.bubbleConfigModels.add(noneChatBubbleConfig);
            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }


    /**
     * 游戏气泡无配置
     */
    private void addGameNoneSet(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            BubbleConfigTypeSet set = BubbleConfigTypeSet.newInstance(504, "无", 0, "");
            initGameNoneConfig();
            set.bubbleConfigModels.add(noneGameBubbleConfig);
            bubbleConfigSummary.bubbleConfigTypeSets.add(0, set);
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each building, and registering on
     * EventBus, an instance of their own.
     */
    public static RoomBubbleManager getInstance() {
        if (sInstance == null) {
            synchronized (RoomBubbleManager.class) {
                if (sInstance == null) {
                    sInstance = new RoomBubbleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads only while the field is still null. If loading leaves it null (empty cached config,
     * non-zero code or unparseable JSON), an empty summary is created and still passed through
     * handleBubbleConfigSummary. Callers then get a non-null summary that has gone through the
     * same native-set and map steps.
     */
    public BubbleConfigSummary getOrLoadBubbleConfigSummary() {
        if (bubbleConfigSummary == null) {
            loadBubbleConfigSummary();
            if (bubbleConfigSummary == null) {
                bubbleConfigSummary = new BubbleConfigSummary();
                handleBubbleConfigSummary();
            }
        }
        return this.bubbleConfigSummary;
    }

    /**
     * Order matters here. The native sets must be in the list before initMap() runs, and listeners
     * receive the tag 2 event only after both steps, so the posted summary already holds the
     * native sets.
     */
    private void handleBubbleConfigSummary() {
        Logger.info(TAG, "handleBubbleConfigSummary");
        if (this.bubbleConfigSummary != null) {
            addNativeConfigs(bubbleConfigSummary);
            this.bubbleConfigSummary.initMap();
            EventBus.getDefault().post(EventWrapper.of(2, this.bubbleConfigSummary));
        }
    }


    /**
     * Replaces userBubbleInfo with a fresh object parsed from the string, or with an empty object
     * when the string is null or empty. A missing selection is filled in before listeners are told
     * through EventWrapper tag 1.
     */
    private void handleUserBubbleInfo(String info) {
        Logger.info(TAG, "handleUserBubbleInfo info:" + info);
        if (StringUtils.isEmpty(info)) {
            userBubbleInfo = new UserBubbleInfo();
        } else {
            userBubbleInfo = JsonModel.parseObject(info, UserBubbleInfo.class);
            // initExpireTime runs only on parsed data; the empty object built above skips it.
            userBubbleInfo.initExpireTime();
        }

        // When no selection was given, the starting one comes from the ColorDanmakuManager model.
        // Each bean that is both activated and equipped sets colorBarrage to its cbId and effect
        // to 2. Example: beans {cbId 7, activate 1, equip 0} and {cbId 9, activate 1, equip 1}
        // leave colorBarrage 9 and effect 2. With several matches the last one in the list wins;
        // with none, all three fields stay 0.
        if (userBubbleInfo.select == null) {
            userBubbleInfo.select = new UserBubbleInfo.SelectInfo();
            userBubbleInfo.select.type = 0;
            userBubbleInfo.select.effect = 0;
            userBubbleInfo.select.colorBarrage = 0;
            // 第一次遍历所有彩色弹幕气泡，获取配戴的气泡数据
            ColorDanmakuModel colorDanmakuModel = ColorDanmakuManager.getInstance().getModel();
            if (colorDanmakuModel != null) {
                if (CollectionUtils.isNotEmpty(colorDanmakuModel.data)) {
                    for (ColorDanmakuModel.ColorDanmakuBean colorDanmakuBean : colorDanmakuModel.data) {
                        if (colorDanmakuBean.activate == 1 && colorDanmakuBean.equip == 1) {
                            userBubbleInfo.select.colorBarrage = colorDanmakuBean.cbId;
                            userBubbleInfo.select.effect = 2;
                        }
                    }
                }
            }
        }
        // Posted whether or not the data came from a server reply, so getUserBubbleInfo on an
        // empty manager also triggers listeners.
        EventBus.getDefault().post(EventWrapper.of(1, userBubbleInfo));
    }

    /**
     * Builds the type 503 empty model. Its default config takes the dark and light colours from
     * the chat settings returned by ChannelDataController.getCydeLia(), using each colour for both
     * background and border; its horizontal config sets only insets. The colours are read at call
     * time, which is why addChatNoneSet calls this again.
     */
    private void initChatNoneConfig() {
        BubbleConfigModel.BubbleConfig darkConfig = new BubbleConfigModel.BubbleConfig();
        darkConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
        darkConfig.backgroundColor = ChannelDataController.getCydeLia().chat.darkChatBubbleBg;
        darkConfig.borderColor = ChannelDataController.getCydeLia().chat.darkChatBubbleBg;
        darkConfig.lightBackgroundColor = ChannelDataController.getCydeLia().chat.lightChatBubbleBg;
        darkConfig.lightBorderColor = ChannelDataController.getCydeLia().chat.lightChatBubbleBg;
        BubbleConfigModel.BubbleConfig portraitConfig = new BubbleConfigModel.BubbleConfig();
        portraitConfig.contentInsets = BubbleConfigModel.get2020EntDefaultContentCapInset();
        // 无效果
        noneChatBubbleConfig = new BubbleConfigModel();
        noneChatBubbleConfig.type(503).level(0).name("无")
                .settingDrawableId(R.drawable.bg_bubble_empty).defaultConfig(darkConfig).horizonalConfig(portraitConfig);
    }

    /**
     * Builds the type 504 empty model from colour string resources. The default config uses
     * game-specific insets and the horizontal config uses the horizontal default insets, with the
     * same value in each normal and light pair.
     */
    private void initGameNoneConfig() {
        BubbleConfigModel.BubbleConfig defaultConfig = new BubbleConfigModel.BubbleConfig();
        defaultConfig.contentInsets = BubbleConfigModel.get2020GameDefaultContentCapInset();
        defaultConfig.backgroundColor = ResHelper.getString4(R.string.color_default_bubble_solid);
        defaultConfig.lightBackgroundColor = ResHelper.getString4(R.string.color_default_bubble_solid);

        BubbleConfigModel.BubbleConfig horizonalConfig = new BubbleConfigModel.BubbleConfig();
        horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_bubble_solid);
        horizonalConfig.lightBackgroundColor = ResHelper.getString4(R.string.color_video_bubble_solid);
        horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_bubble_stroke);
        horizonalConfig.lightBorderColor = ResHelper.getString4(R.string.color_video_bubble_stroke);
        horizonalConfig.contentInsets = BubbleConfigModel.getDefaultHorizonalContentCapInset();

        // 无效果
        noneGameBubbleConfig = new BubbleConfigModel();
        noneGameBubbleConfig.type(504).level(0).name("无")
                .settingDrawableId(R.drawable.bg_bubble_empty).defaultConfig(defaultConfig).horizonalConfig(horizonalConfig);
    }

    /**
     * Builds the type 0 empty model. Its default config sets only insets and a background colour;
     * its horizontal config takes the video colours for background and border.
     */
    private void initNoneConfig() {
        BubbleConfigModel.BubbleConfig defaultConfig = new BubbleConfigModel.BubbleConfig();
        defaultConfig.contentInsets = BubbleConfigModel.getDefaultContentCapInset();
        defaultConfig.backgroundColor = ResHelper.getString4(R.string.color_default_bubble_solid);

        BubbleConfigModel.BubbleConfig horizonalConfig = new BubbleConfigModel.BubbleConfig();
        horizonalConfig.contentInsets = BubbleConfigModel.getDefaultHorizonalContentCapInset();
        horizonalConfig.backgroundColor = ResHelper.getString4(R.string.color_video_bubble_solid);
        horizonalConfig.borderColor = ResHelper.getString4(R.string.color_video_bubble_stroke);
        // 无效果
        noneBubbleConfig = new BubbleConfigModel();
        noneBubbleConfig.type(0).level(0).name("无")
                .settingDrawableId(R.drawable.bg_bubble_empty).defaultConfig(defaultConfig).horizonalConfig(horizonalConfig);

    }

    /**
     * Parses the config string cached by AppConfig. No scheduler is applied, so the whole chain
     * runs on the calling thread before the return statement, and the result tells whether the
     * field is set after the attempt. An empty string is filtered out, so nothing is emitted and
     * the field keeps any earlier value. Because the method is synchronized, two callers cannot
     * parse and handle a summary at the same time.
     */
    public synchronized boolean loadBubbleConfigSummary() {
        String config = com.netease.cc.common.config.AppConfig.getRoomBubbleConfig();
        Logger.info(TAG,"initBubbleConfigSummary config:"+config);
        // Malformed JSON makes the JSONObject constructor throw inside map, and a non-zero code
        // turns into an error in parseBubbleConfigResponse. Both cases end in onError, and the
        // field is left unchanged.
        Observable.just(config)
                .filter(StringUtils::isNotEmpty)
                .map(JSONObject::new)
                .flatMap(this::parseBubbleConfigResponse)
                .subscribe(new NoErrorConsumer<BubbleConfigSummary>() {
                    @Override
                    public void onNext(@NotNull BubbleConfigSummary bscs) {
                        // The field is assigned before init() and handleBubbleConfigSummary run,
                        // because the latter reads it through this.bubbleConfigSummary.
                        bubbleConfigSummary = bscs;
                        bubbleConfigSummary.init();
                        handleBubbleConfigSummary();

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // For a ResultErrorException the logged value is its getReason(); for
                        // anything else it is the exception message.
                        Logger.error("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "fetchBubblesConf error " +
                                " errorCode=" + ((throwable instanceof ResultErrorException) ? ((ResultErrorException) throwable).getReason() : throwable.getMessage()), throwable, true);
                    }
                });
        return bubbleConfigSummary != null;
    }

    /**
     * A missing code reads as -1 and counts as failure, while code 0 parses the whole response
     * into a summary. A null parse result is replaced by an empty summary, so success always emits
     * exactly one object; any other code becomes an error carrying the code and the response.
     */
    private ObservableSource<BubbleConfigSummary> parseBubbleConfigResponse(JSONObject response) throws Exception {
        Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "fetchBubblesConf onResponse response=" + response.toString(), false);
        int errorCode = response.optInt("code", -1);
        if (errorCode == 0) {
            BubbleConfigSummary bc = JsonModel.parseObject(response, BubbleConfigSummary.class);
            // Called before the null check because fillSettingConfigs returns early on null by
            // itself.
            fillSettingConfigs(bc);
            if (bc != null) {
                return Observable.just(bc);
            } else {
                return Observable.just(new BubbleConfigSummary());
            }
        } else {
            return Observable.error(new ResultErrorException(errorCode, response));
        }
    }

    /**
     * For each style config from the server, sets level 1, a vertical config with insets (20, 0,
     * 70, 0) that uses the style's image as sufImage, and a horizontal config with insets (0, 0,
     * 70, 0). It then adds a setting entry with the same type and name, showInSelect 0 and empty
     * texts. settingConfigs is replaced with a new list only when styleConfigs has entries, so a
     * response without them keeps its parsed settingConfigs.
     */
    private void fillSettingConfigs(BubbleConfigSummary bubbleConfigSummary) {
        if (bubbleConfigSummary != null) {
            if (CollectionUtils.isNotEmpty(bubbleConfigSummary.styleConfigs)) {
                bubbleConfigSummary.settingConfigs = new ArrayList<>();
                for (BubbleConfigTypeSet.BubbleStyleConfig styleConfig : bubbleConfigSummary.styleConfigs) {
                    styleConfig.level = 1;
                    styleConfig.defaultConfig = new BubbleConfigModel.BubbleConfig();
                    styleConfig.defaultConfig.contentInsets = new BubbleConfigModel.CapInset(20, 0, 70, 0);
                    styleConfig.defaultConfig.sufImage = styleConfig.image;
                    styleConfig.defaultConfig.backgroundColor = "33000000";

                    styleConfig.horizonalConfig = new BubbleConfigModel.BubbleConfig();
                    styleConfig.horizonalConfig.contentInsets = new BubbleConfigModel.CapInset(0, 0, 70, 0);
                    styleConfig.horizonalConfig.backgroundColor = "80000000";

                    BubbleConfigTypeSet.BubbleSettingConfig bubbleSettingConfig = new BubbleConfigTypeSet.BubbleSettingConfig();
                    bubbleSettingConfig.type = styleConfig.type;
                    bubbleSettingConfig.name = styleConfig.name;
                    bubbleSettingConfig.showInSelect = 0;
                    bubbleSettingConfig.selectTips = "";
                    bubbleSettingConfig.moreTitle = "";
                    bubbleSettingConfig.moreTitleLink = "";
                    bubbleConfigSummary.settingConfigs.add(bubbleSettingConfig);
                }
            }
        }
    }

    /**
     * Does nothing until userBubbleInfo and its selection exist. A changed effect first resets the
     * role barrage type to 0. Each differing field is then copied in, and only if at least one
     * changed is the selection sent and tag 1 posted, with this manager as the payload. Example:
     * with selection (effect 0, type 0, colorBarrage 0), a call with (2, 0, 5) updates effect and
     * colorBarrage, sends once and posts once; repeating the same call sends nothing.
     */
    public void updateSelectInfo(int effect, int type, int colorBarrage) {
        if (userBubbleInfo != null && userBubbleInfo.select != null) {
            boolean needSend = false;
            UserBubbleInfo.SelectInfo select = userBubbleInfo.select;
            if (select.getEffect() != effect) {
                RoleBarrageManager.getInstance().setRoleBarrageType(0);
            }
            if (select.effect != effect) {
                select.effect = effect;
                needSend = true;
            }
            if (select.type != type) {
                select.type = type;
                needSend = true;
            }
            if (select.colorBarrage != colorBarrage) {
                select.colorBarrage = colorBarrage;
                needSend = true;
            }
            if (needSend) {
                // The object sent is the one stored in userBubbleInfo, so the sent data matches
                // the state this manager holds.
                RoomBubbleManager.getInstance().sendSelectInfo(select);
                EventBus.getDefault().post(EventWrapper.of(1, RoomBubbleManager.this));
            }
        }
    }

    /**
     * Sends only while the TCP session is logged in; otherwise the change stays local. The
     * selection is serialised with Gson, parsed into a JSONObject and placed under the key select,
     * then sent with sid 41646 and cid 2. A JSONException is logged and nothing is sent.
     */
    private void sendSelectInfo(UserBubbleInfo.SelectInfo info) {
        if (UserInfoHelper.isTcpLogin()) {
            JsonData mJsonData = JsonData.obtain();
            try {
                mJsonData.mJsonData.put("select", new JSONObject(new Gson().toJson(info)));
                TCPClient.getInstance(AppContext2.getApplication()).send(41646, 2, 41646, 2, mJsonData, true, false);
            } catch (JSONException e) {
                Logger.error(TAG, e.toString());
            }
        }
    }

    /**
     * Prepends locally derived bubbles to info.bubbles. The hasInitNative flag limits this to once
     * per info object, so repeated calls add no duplicates. The entries are a type 0 level 0 entry
     * first, then type 1 at nobilityLevel and type 2 at privilegeLevel when those are above 0,
     * then type 4 at the seat position when the room is in special mode and the SolneNiaView
     * service is connected. Example: nobilityLevel 50, privilegeLevel 0 and no special mode give
     * [type 0, type 1 level 50] ahead of the server's bubbles.
     */
    public void initNativeBubbles(UserBubbleInfo info) {
        if (info == null) return;
        if (info.hasInitNative) return;
        Logger.info(TAG, "initNativeBubble");

        List<UserBubbleInfo.UserBubbleModel> natives = new ArrayList<>();

        UserBubbleInfo.UserBubbleModel defaultModel = new UserBubbleInfo.UserBubbleModel();
        defaultModel.type = 0;
        defaultModel.level = 0;
        // 2147483647 is Integer.MAX_VALUE, and every native entry gets that invalidTime.
        defaultModel.invalidTime = 2147483647L;
        natives.add(defaultModel);

        if (nobilityLevel > 0) {
            UserBubbleInfo.UserBubbleModel model = new UserBubbleInfo.UserBubbleModel();
            model.type = 1;
            model.level = nobilityLevel;
            model.invalidTime = 2147483647L;
            natives.add(model);
        }

        if (privilegeLevel > 0) {
            UserBubbleInfo.UserBubbleModel model = new UserBubbleInfo.UserBubbleModel();
            model.type = 2;
            model.level = privilegeLevel;
            model.invalidTime = 2147483647L;
            natives.add(model);
        }

        // 厅会员气泡数据
        if (ChannelDataController.getInstance().isSpecialMode()) {
            // The service may be absent from ServiceRegistry, so null is checked before
            // isConnected().
            SolneNiaView audio = ServiceRegistry.getService(SolneNiaView.class);
            if (audio != null && audio.isConnected()) {
                final UserBubbleInfo.UserBubbleModel model = new UserBubbleInfo.UserBubbleModel();
                model.type = 4;
                model.level = audio.getSeatPosition();
                model.invalidTime = 2147483647L;
                natives.add(model);
            }
        }

        // A null list is replaced so addAll has a target. Adding at index 0 keeps the native
        // entries ahead of the server ones, in the order they were built.
        if (info.bubbles == null) {
            info.bubbles = new ArrayList<>();
        }
        info.bubbles.addAll(0, natives);
        info.hasInitNative = true;
    }

    /**
     * Runs on an EventBus background thread. Only successful replies with a data object are
     * handled: cid 1 replaces the user's bubble info and cid 4 updates one activity bubble. Other
     * cids are ignored, and failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41646ChatBubbleEvent event) {
        if (event.success()) {
            JSONObject jsonData = event.mData.mJsonData.optJSONObject("data");
            if (jsonData == null) {
                return;
            }
            switch (event.cid) {
                case 1:
                    handleUserBubbleInfo(jsonData.toString());
                    break;
                case 4:
                    handleActivityBubble(jsonData);
                    break;
            }
        } else {
            Logger.error("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "fail onEvent(SID41646ChatBubbleEvent) cid=" + event.cid, true);
        }
    }

    /**
     * Asks for the user's bubbles only when the TCP session is logged in and a uid above 0 is
     * known. Sid 41646 with cid 1 is the same pair that onEvent handles as user bubble info.
     */
    public void requestUserBubbleInfo() {
        if (UserInfoHelper.isTcpLogin() && UserDataManager.getUid(-1) > 0) {
            TCPClient.getInstance(AppContext2.getApplication()).send(41646, 1, 41646, 1, JsonData.obtain(), true, false);
        }
    }

    /**
     * When nothing has arrived yet, builds a default info through handleUserBubbleInfo(null),
     * which also posts tag 1. Callers get a new object from the UserBubbleInfo constructor rather
     * than the held reference.
     */
    public UserBubbleInfo getUserBubbleInfo() {
        if (userBubbleInfo == null) {
            handleUserBubbleInfo(null);
        }
        if (userBubbleInfo != null) {
            return new UserBubbleInfo(userBubbleInfo);
        }
        return null;
    }

    /**
     * 活动气泡
     */
    public void handleActivityBubble(JSONObject info) {
        Logger.info(TAG, "hanleActivityBubble info:" + info);
        // Applies only when logged in and the event's uid equals the current uid, and only once
        // user info with a bubble list exists; otherwise the update is dropped without an event.
        if (info != null && UserInfoHelper.isTcpLogin() && UserDataManager.getUid() == info.optInt("uid")) {
            if (userBubbleInfo == null) {
                return;
            }
            // Missing type, level or exp keys read as 0 through optInt.
            int bubbleId = info.optInt("type", 0);
            int bubbleLevel = info.optInt("level", 0);
            int exp = info.optInt("exp");
            if (userBubbleInfo.bubbles == null) {
                return;
            }
            // initMap() runs before each lookup, since earlier updates may have appended entries
            // to bubbles.
            userBubbleInfo.initMap();
            UserBubbleInfo.UserBubbleModel bubbleModel = userBubbleInfo.getUserBubbleModelById(bubbleId);
            // A known type gets the new level and exp; an unknown type is appended. Example: {type
            // 12, level 3, exp 40} with no type 12 entry appends a model with those values, then
            // tag 1 is posted.
            if (bubbleModel != null) {
                bubbleModel.level = bubbleLevel;
                bubbleModel.exp = exp;
            } else {
                bubbleModel = new UserBubbleInfo.UserBubbleModel();
                bubbleModel.type = bubbleId;
                bubbleModel.exp = exp;
                bubbleModel.level = bubbleLevel;
                userBubbleInfo.bubbles.add(bubbleModel);
            }
            EventBus.getDefault().post(EventWrapper.of(1, userBubbleInfo));
        }
    }

    /**
     * 隐藏弹窗
     */
    private static boolean dismissDialog(ActionDialog alertDialog, ActionDialog.ButtonAction buttonAction) {
        alertDialog.dismiss();
        return false;
    }

    public void showColorBubbleMutualExclusiveTip(FragmentActivity activity) {
        // Shows nothing when the activity is null or finishing. The AppConfig flag is set right
        // after show(), so it records that the tip was displayed, not that the user tapped the
        // button.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog2 tip = new AlertDialog2.AlertDialogBuilder(activity)
                    .setMessageText(ResHelper.getString4(R.string.txt_bubble_color_bubble_mutual_exclusion_tip))
                    .setPositiveText("我知道了")
                    .setPositiveFocus()
                    .setPositiveClickListener(RoomBubbleManager::dismissDialog)
                    .setCancelable3(true)
                    .setCanceledOnTouchOutside2(true)
                    .build();
            tip.show();
            AppConfig.setHasShowColorAndBubbleMutuallyExclusiveTip(true);
        }
    }

    /**
     * Only logs timeouts for sid 41646; no retry is made here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41646) {
            Logger.error("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "TCPTimeoutEvent cid= " + event.cid, true);
        }
    }

    /**
     * Clears per-user state on the main thread while the catalogue and the three empty models
     * stay. The next getUserBubbleInfo call builds a default info again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent loginOutEvent) {
        privilegeLevel = 0;
        nobilityLevel = 0;
        userBubbleInfo = null;
    }

    /**
     * Accepts only successful cid 146 events whose data uid string equals the current user's. Any
     * other event leaves both levels as they are and posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID40983Event event) {
        if (event.cid != 146) {
            return;
        }
        if (!event.success()) {
            return;
        }
        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data == null || !UserDataManager.getUidStr().equals(data.optString("uid"))) {
            return;
        }
        Logger.info(TAG, "recv privilege and nobility = " + data.toString());
        // optInt gives 0 for a missing key, and a 0 level later keeps initNativeBubbles from
        // adding that entry.
        privilegeLevel = data.optInt("privilege_lv");
        nobilityLevel = data.optInt("v_lv");

        //回调更新气泡列表
        EventBus.getDefault().post(EventWrapper.of(1, this));
    }
}
