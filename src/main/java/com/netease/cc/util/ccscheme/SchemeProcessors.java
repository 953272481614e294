/*
 * Holds the static registry that maps a scheme's type string to the processor that handles it,
 * filled once in the static initialiser. Lookups are exact string matches, so the mix of hyphens
 * and underscores in the keys matters: "room_oper" is registered but "room-oper" is not and would
 * get the default processor. CcSchemeHelper extends this class and reaches the registry through
 * getProcessor, which never returns null.
 */
package com.netease.cc.util.ccscheme;

import account.LoginSchemeProcessor;
import account.QrLoginSchemeProcessor;
import app.route.BannerWebRoute;
import app.route.BindPhoneRoute;
import app.route.CustomServiceRoute;
import app.route.EditProfileRoute;
import app.route.NoopRoute;
import app.route.RoomJumpRoute;
import app.scheme.AbstractSchemeProcessor;
import app.scheme.ActivitySchemeProcessor;
import app.scheme.OpenNativePageSchemeProcessor;
import app.scheme.WebSchemeProcessor;
import com.netease.cc.util.ccscheme.processor.common.CommonRedirectSchemeProcessor;
import com.netease.cc.util.ccscheme.processor.room.EnterRoomSchemeProcessor;
import com.netease.cc.util.ccscheme.processor.room.LiveCheckSchemeProcessor;
import intent.route.IntentPathHandler;
import torvaro.IncomeIntentHandler;
import torvaro.PayIntentHandler;
import torvaro.ZhimaAuthIntentHandler;
import pincodescheme.PinCodeSchemeProcessor;
import roomscheme.SolneNiaCoverSchemeProcessor;
import roomscheme.CreateSolneNiaSchemeProcessor;
import roomscheme.CreateRoomInTeamGameSchemeProcessor;
import roomscheme.ManageSolneNiaSchemeProcessor;
import roomscheme.OpenGiftBoardSchemeProcessor;
import roomscheme.RoomOperSchemeProcessor;
import roomscheme.TeamGameDenoiseSettingSchemeProcessor;
import roomscheme.TeamGameVolumeSettingSchemeProcessor;
import scheme.MainTabSchemeProcessor;
import social.CcTeamSchemeProcessor;
import social.CustomerServiceFeedbackSchemeProcessor;
import social.FriendSchemeProcessor;
import social.GameMsgSchemeProcessor;
import social.QunSchemeProcessor;

import java.util.HashMap;
import java.util.Map;

class SchemeProcessors {
    /**
     * One processor instance per type is created when the class loads, and every scheme of that
     * type shares it. getProcessors hands out this live HashMap, so changes made through it affect
     * later lookups.
     */
    private static Map<String, AbstractSchemeProcessor> PROCESSORS = new HashMap<>();

    static {
        // Every key in this block is distinct. Putting an existing key again would replace the
        // earlier processor, because HashMap keeps only the last value for a key.
        PROCESSORS.put("maintab", new MainTabSchemeProcessor());
        PROCESSORS.put("room-play", new IntentPathHandler());
        PROCESSORS.put("pincode", new PinCodeSchemeProcessor());
        PROCESSORS.put("redirect-protocol", new CommonRedirectSchemeProcessor());

        PROCESSORS.put("recharge", new PayIntentHandler());

        PROCESSORS.put("zhimaauth", new ZhimaAuthIntentHandler());
        PROCESSORS.put("income", new IncomeIntentHandler());

        PROCESSORS.put("friend", new FriendSchemeProcessor());

        PROCESSORS.put("ccteam", new CcTeamSchemeProcessor());
        PROCESSORS.put("qun", new QunSchemeProcessor());
        PROCESSORS.put("customer-service-feedback", new CustomerServiceFeedbackSchemeProcessor());
        PROCESSORS.put("gamemsg", new GameMsgSchemeProcessor());

        PROCESSORS.put("qrlogin", new QrLoginSchemeProcessor());
        PROCESSORS.put("login", new LoginSchemeProcessor());

        //绑定角色
        PROCESSORS.put("bind-game-role", new BannerWebRoute());
        //绑定手机
        PROCESSORS.put("bind-phone", new BindPhoneRoute());
        PROCESSORS.put("personal", new RoomJumpRoute());
        // This type is mapped to NoopRoute, so it is routed there and never reaches the default
        // ActivitySchemeProcessor.
        PROCESSORS.put("personal_zalrebex_paidan", new NoopRoute());
        //客服
        PROCESSORS.put("customservice", new CustomServiceRoute());
        //编辑资料
        PROCESSORS.put("personal-edit", new EditProfileRoute());

        PROCESSORS.put("web", new WebSchemeProcessor());

        //跳转音量设置
        PROCESSORS.put("team-game-volume-setting", new TeamGameVolumeSettingSchemeProcessor());


        PROCESSORS.put("join-room", new EnterRoomSchemeProcessor());

        //跳转创建声音直播间界面
        PROCESSORS.put("create-audio-hall", new CreateSolneNiaSchemeProcessor());

        //打开礼物面板
        PROCESSORS.put("open-gift-board", new OpenGiftBoardSchemeProcessor());

        PROCESSORS.put("room_oper", new RoomOperSchemeProcessor());

        //跳转降噪级别的设置面板
        PROCESSORS.put("team_game_denoise_setting", new TeamGameDenoiseSettingSchemeProcessor());

        //在组队房内创建房间
        PROCESSORS.put("create-room-in-team-game-room", new CreateRoomInTeamGameSchemeProcessor());

        //跳转修改声音房封面
        PROCESSORS.put("audio-hall-cover", new SolneNiaCoverSchemeProcessor());

        //跳转声音房管理面板
        PROCESSORS.put("manage-audio-hall", new ManageSolneNiaSchemeProcessor());

        PROCESSORS.put("querylive", new LiveCheckSchemeProcessor());

        PROCESSORS.put("open-native-page", new OpenNativePageSchemeProcessor());
    }

    /**
     * All state is static, so every instance, including CcSchemeHelper, shares the one registry.
     */
    public SchemeProcessors() {

    }

    // 未注册的类型使用默认处理器
    public static AbstractSchemeProcessor getProcessor(String type) {
        // An unregistered or null type gets a new ActivitySchemeProcessor on every call (HashMap
        // accepts a null key), so state set on it does not carry over to later calls. A registered
        // type returns its shared instance.
        AbstractSchemeProcessor processor = PROCESSORS.get(type);
        return processor == null ? new ActivitySchemeProcessor() : processor;
    }

    public static Map<String, AbstractSchemeProcessor> getProcessors() {
        // Returns the map itself rather than a copy, so callers can add or replace processors.
        return PROCESSORS;
    }
}
