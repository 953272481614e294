/*
 * Builds a lookup from PATH_ constant names to route keys, the same key strings the CCRouterPath_
 * register methods map to activity classes. Resolving a route is therefore two steps: constant
 * name to route key here, then route key to class name in the registered map. For example
 * PATH_FEEDBACK gives "customservice", which the main component maps to FeedBackActivity.
 */
package com.netease.cc.router.apt;

import java.util.HashMap;
import java.util.Map;

public final class RouterKey {
    /**
     * Each call builds and returns a new HashMap, so a caller may change its copy without
     * affecting what later calls return.
     */
    public static Map<String, String> getRegisterKey() {
        Map<String, String> map = new HashMap<>();
        map.put("PATH_NTGM_ACTIVITY", "NtGmActivity");
        map.put("PATH_FEEDBACK_SETTING", "FeedbackSettingActivity");
        map.put("PATH_FEEDBACK_UPLOAD", "FeedBackUploadActivity");
        // The value is a full class name because the payment component registers its routes under
        // full class names; a simple name would not match.
        map.put("PATH_NEW_PAYMENT", "com.netease.cc.pay.PaymentActivity");
        map.put("PATH_CC_MALL", "GMallActivity");
        map.put("PATH_ANTI_CHANNEL", "anti_channel");
        map.put("PATH_USER_INFO", "UserInfoActivity");
        map.put("PATH_PLAY_ROOM", "PlayRoomActivity");
        map.put("PATH_CCJUN_MSG_LIST", "CCJunMsgListActivity");
        map.put("PATH_MY_CIRCLE", "MyCircleActivity");
        map.put("PATH_FEEDBACK_RECORD", "FeedBackRecordActivity");
        map.put("PATH_EXCHANGE", "exchange");
        map.put("PATH_FRIEND_CHAT", "friendchat");
        map.put("PATH_SWITCH_ACCOUNT", "SwitchActivity");
        map.put("PATH_ACCOMPANY_PLAY_ORDERS", "AccompanyPlayOrdersActivity");
        map.put("PATH_ACCOMPANY_TRAINING", "AccompanyTrainingActivity");
        map.put("PATH_ANCHOR_HELPER", "AnchorHelperActivity");
        map.put("PATH_MESSAGE_ENTRY", "MessageEnterActivity");
        map.put("PATH_USERFANS_GUADRDIAN", "UserFansAndGuadrdianListActivity");
        map.put("PATH_SETTINGS", "SettingActivity");
        map.put("PATH_MAIN_TAB_RECENT_WATCH", "MineTabRecentWatchActivity");
        // Constant names keep their own spellings ("HIGHRLIGHT", "LISI"), and lookup is by exact
        // string, so callers must use them as written.
        map.put("PATH_HIGHRLIGHT_PHOTO_LISI", "UserHighlightPhotoListActivity");
        map.put("PATH_ANTI_MAIN", "anti_main");
        map.put("PATH_NAMEPLATE_MANAGER", "NameplateManagerActivity");
        map.put("PATH_BIND_PHONE", "BindPhoneActivity");
        map.put("PATH_ANCHOR_CARE_LIST", "UserCareListActivity");
        map.put("PATH_GAME_AUDIO_SEARCH", "GameAudioSearchActivity");
        map.put("PATH_WALLET_MESSAGE", "walletmessage");
        map.put("PATH_FEEDBACK", "customservice");
        map.put("PATH_ANTI_OFFICIAL_MAIN", "anti_official_main");
        map.put("PATH_WEBKIT_PAGE", "SystemBrowserActivity");
        map.put("PATH_MAIN", "main");
        map.put("PATH_QR_CAPTURE", "QrCaptureActivity");
        map.put("PATH_BANNER_WEB", "bannerweb");
        map.put("PATH_LOGIN", "loginactivity");
        map.put("PATH_BIND_BIG_BOD_ACTIVITY", "BindBigGodActivity");
        map.put("PATH_INCOME", "income");
        map.put("PATH_MY_CARE_LIST", "MyCareListActivity");
        map.put("PATH_SOUND_IDENTIFY_ACTIVITY", "SoundIdentifyActivity");
        // Constant and value differ in wording here: PATH_PLAY_HALL_INFO gives
        // "IxtaRiaInfoActivity", which the main component resolves to AccompanyInfoActivity.
        map.put("PATH_PLAY_HALL_INFO", "IxtaRiaInfoActivity");
        map.put("PATH_PIN_CODE_BANNER_WEB", "pin_code_bannerweb");
        map.put("PATH_SHARE", "CCShareActivity");
        map.put("PATH_MESSAGE_NOTIFICATION_SETTINGS", "MessageNotificationSettingActivity");
        map.put("PATH_EDIT_PERSONAL_INFO", "EditPersonalInfoActivity");
        map.put("PATH_AUDIO_HIGHRLIGHT_PHOTO_LISI", "AudioHighlightPhotoListActivity");
        map.put("PATH_USER_AGREEMENT", "UserAgreementActivity");
        map.put("PATH_ACCOMPANY_AUTH", "EltaTraActivity");
        map.put("PATH_ZHIMA_AUTH", "zhimaauth");
        map.put("PATH_GENDER", "CCUserGenderActivity");
        map.put("PATH_ADDRESS_BOOK", "AddressBookActivity");
        map.put("PATH_FANS_BADGE_LIST", "MyFansBadgeListActivity");
        return map;
    }
}
