/*
 * Holds the route table that maps route keys to Activity class names, plus string constants for
 * the keys, most marked @CCRouterKey. The class initializer fills ROUTE_TABLE by having
 * RouterRegisterHelper run each module's generated registration. It then stores the entry for main
 * as DEFAULT_ROUTE. Router and RouterRequest read both fields, so the first read of either field
 * triggers that registration.
 */
package login.tcp2;

import com.netease.cc.annotations.CCRouterKey;

import java.util.HashMap;
import java.util.Map;

public class RouterPaths {

    @CCRouterKey
    public static final String GMALL_ACTIVITY = "GMallActivity";

    @CCRouterKey
    public static final String USER_FANS_AND_GUARDIAN_LIST_ACTIVITY = "UserFansAndGuadrdianListActivity";

    @CCRouterKey
    public static final String ADDRESS_BOOK_ACTIVITY = "AddressBookActivity";

    @CCRouterKey
    public static final String FEEDBACK_RECORD_ACTIVITY = "FeedBackRecordActivity";

    @CCRouterKey
    public static final String CC_SHARE_ACTIVITY = "CCShareActivity";

    @CCRouterKey
    public static final String NT_GM_ACTIVITY = "NtGmActivity";

    @CCRouterKey
    public static final String BIND_BIG_GOD_ACTIVITY = "BindBigGodActivity";

    @CCRouterKey
    public static final String SOUND_IDENTIFY_ACTIVITY = "SoundIdentifyActivity";

    @CCRouterKey
    public static final String ROUTER_FRIEND_CHAT = "friendchat";

    @CCRouterKey
    public static final String ANCHOR_HELPER_ACTIVITY = "AnchorHelperActivity";
    /**
     * Assigned only in the static block; being final, it keeps the value seen at load time even if
     * registerRoute later changes the main entry.
     */
    public static final String DEFAULT_ROUTE;
    /**
     * Declared before the static block, so it already exists when registerModules fills it; keys
     * are route names and values are class names passed to Intent.setClassName.
     */
    public static final Map<String, String> ROUTE_TABLE = new HashMap();

    @CCRouterKey
    public static final String ACCOMPANY_PLAY_ORDERS_ACTIVITY = "AccompanyPlayOrdersActivity";

    @CCRouterKey
    public static final String MESSAGE_ENTER_ACTIVITY = "MessageEnterActivity";

    @CCRouterKey
    public static final String CC_JUN_MSG_LIST_ACTIVITY = "CCJunMsgListActivity";

    @CCRouterKey
    public static final String MINE_TAB_RECENT_WATCH_ACTIVITY = "MineTabRecentWatchActivity";

    @CCRouterKey
    public static final String WALLET_MESSAGE = "walletmessage";

    @CCRouterKey
    public static final String MESSAGE_NOTIFICATION_SETTING_ACTIVITY = "MessageNotificationSettingActivity";

    /**
     * Router.getLoginRoute returns this same text as a literal, so the two must be changed
     * together.
     */
    @CCRouterKey
    public static final String LOGIN_ACTIVITY = "loginactivity";

    @CCRouterKey
    public static final String CC_USER_GENDER_ACTIVITY = "CCUserGenderActivity";

    @CCRouterKey
    public static final String SWITCH_ACTIVITY = "SwitchActivity";

    @CCRouterKey
    public static final String EDIT_PERSONAL_INFO_ACTIVITY = "EditPersonalInfoActivity";

    @CCRouterKey
    public static final String USER_INFO_ACTIVITY = "UserInfoActivity";

    @CCRouterKey
    public static final String ACCOMPANY_TRAINING_ACTIVITY = "AccompanyTrainingActivity";

    @CCRouterKey
    public static final String USER_CARE_LIST_ACTIVITY = "UserCareListActivity";

    @CCRouterKey
    public static final String MY_CARE_LIST_ACTIVITY = "MyCareListActivity";

    @CCRouterKey
    public static final String MY_FANS_BADGE_LIST_ACTIVITY = "MyFansBadgeListActivity";

    @CCRouterKey
    public static final String MY_CIRCLE_ACTIVITY = "MyCircleActivity";

    /**
     * A key may be a full class name; the table value still decides which class is launched.
     */
    @CCRouterKey
    public static final String PAYMENT_ACTIVITY = "com.netease.cc.pay.PaymentActivity";
    public static final String PAY_HISTORY_ACTIVITY = "com.netease.cc.pay.history.PayHistoryActivity";

    @CCRouterKey
    public static final String PLAY_HALL_INFO_ACTIVITY = "IxtaRiaInfoActivity";

    @CCRouterKey
    public static final String ACCOMPANY_AUTH_ACTIVITY = "EltaTraActivity";

    @CCRouterKey
    public static final String NAMEPLATE_MANAGER_ACTIVITY = "NameplateManagerActivity";

    @CCRouterKey
    public static final String PLAY_ROOM_ACTIVITY = "PlayRoomActivity";

    @CCRouterKey
    public static final String PIN_CODE_BANNERWEB = "pin_code_bannerweb";

    @CCRouterKey
    public static final String GAME_AUDIO_SEARCH_ACTIVITY = "GameAudioSearchActivity";

    @CCRouterKey
    public static final String FEEDBACK_SETTING_ACTIVITY = "FeedbackSettingActivity";

    @CCRouterKey
    public static final String USER_HIGHLIGHT_PHOTO_LIST_ACTIVITY = "UserHighlightPhotoListActivity";

    @CCRouterKey
    public static final String AUDIO_HIGHLIGHT_PHOTO_LIST_ACTIVITY = "AudioHighlightPhotoListActivity";

    /**
     * Router.createMain, Router.createMainNewTask and RouterRequest.setRoute write this key as the
     * literal main instead of using the constant.
     */
    @CCRouterKey
    public static final String ROUTE_MAIN = "main";

    @CCRouterKey
    public static final String ROUTE_ANTI_MAIN = "anti_main";

    @CCRouterKey
    public static final String ROUTE_ANTI_OFFICIAL_MAIN = "anti_official_main";

    @CCRouterKey
    public static final String ROUTE_ANTI_CHANNEL = "anti_channel";

    @CCRouterKey
    public static final String ROUTE_EXCHANGE = "exchange";

    @CCRouterKey
    public static final String SETTING_ACTIVITY = "SettingActivity";

    @CCRouterKey
    public static final String ROUTE_INCOME = "income";

    /**
     * Router sends every in-app web page to this route, with the address under the linkurl extra.
     */
    @CCRouterKey
    public static final String ROUTE_BANNERWEB = "bannerweb";

    @CCRouterKey
    public static final String ROUTE_ZHIMA_AUTH = "zhimaauth";

    @CCRouterKey
    public static final String USER_AGREEMENT_ACTIVITY = "UserAgreementActivity";

    @CCRouterKey
    public static final String SYSTEM_BROWSER_ACTIVITY = "SystemBrowserActivity";

    @CCRouterKey
    public static final String ROUTE_CUSTOM_SERVICE = "customservice";

    @CCRouterKey
    public static final String FEEDBACK_UPLOAD_ACTIVITY = "FeedBackUploadActivity";

    @CCRouterKey
    public static final String BIND_PHONE_ACTIVITY = "BindPhoneActivity";

    @CCRouterKey
    public static final String QR_CAPTURE_ACTIVITY = "QrCaptureActivity";

    /**
     * Adds or replaces one entry; later lookups by resolveRoute and isRegisteredRoute see it, but
     * DEFAULT_ROUTE does not. Example: registerRoute(main, X) makes resolveRoute(main) return X,
     * while setRoute(main) still targets the old DEFAULT_ROUTE.
     */
    public static void registerRoute(String route, String className) {
        ROUTE_TABLE.put(route, className);
    }

    static {
        // Module registration has to finish before the next line, because DEFAULT_ROUTE is read
        // from the filled table.
        RouterRegisterHelper.registerModules(ROUTE_TABLE);
        // If no module registers main, this stores null.
        DEFAULT_ROUTE = ROUTE_TABLE.get("main");
    }
}
