/*
 * Holds the server addresses the app talks to: paths of HTTP calls and pages that ApiUrls puts
 * behind a host, whole addresses used as they are, and the TCP host and port read from system
 * properties. Server choice runs in a fixed order: DebugEnvUtil sets debugMode, then
 * initServerConfig copies it to the other debug flags, which stay false until that call. The small
 * helpers pick a TCP host from the configured list, parse the port with a fallback, and pad room
 * codes for display.
 */
package com.netease.cc.constants;

import java.util.Locale;
import java.util.Random;

/**
 * Backend paths, page links and the default TCP address.
 *
 * Fields named ...Path or used with ApiUrls/UrlUtil hold a path only; ApiUrls puts the host in
 * front. The ...Url and upper-case link fields are whole addresses. %s/%d slots are filled by the
 * callers in the order their comments give.
 */
public class ApiConstants {

    /** Test servers when true; DebugEnvUtil sets it and then calls initServerConfig(). */
    public static boolean debugMode = false;
    /**
     * Two copies of debugMode read elsewhere; they change only when initServerConfig runs, so a
     * later change to debugMode alone leaves them stale.
     */
    public static boolean isDebugMode = false;
    public static boolean IS_DEBUG = false;

    /**
     * The TCP link host and port. They are settings (system properties cc.tcp.host and
     * cc.tcp.port, or a comma list of hosts in cc.tcp.host), so a run can point the link at this
     * machine; the fallback is the local host.
     */
    public static final String DEFAULT_TCP_HOST = System.getProperty("cc.tcp.host", "localhost");
    /**
     * With cc.tcp.port unset or not a number the port is 8888; " 9000 " gives 9000, because
     * parsePort trims first.
     */
    public static final int DEFAULT_TCP_PORT = parsePort(System.getProperty("cc.tcp.port"), 8888);

    /**
     * Base of the whole page addresses further down that are built as H5 plus a page path.
     */
    private static final String H5 = "https://h5.service.example";
    /** The host ApiUrls.feUrl puts in front of a path. */
    private static final String FE = "https://service.example";

    /** Tags passed to ImageLoaderUtil with avatar and resource addresses. */
    public static final String cgiSignatureValue = "https://img.service.example/avatar";
    /**
     * SIGNATURE_VALUE, AVATAR_URL_PREFIX and AVATAR_BASE_URL are the same string as
     * cgiSignatureValue, so changing that one changes all four.
     */
    public static final String SIGNATURE_VALUE = cgiSignatureValue;
    public static final String AVATAR_URL_PREFIX = cgiSignatureValue;
    public static final String AVATAR_BASE_URL = cgiSignatureValue;
    /**
     * Ends in a slash, so whatever is appended to it should start without one.
     */
    public static final String RES_URL_PREFIX = "http://res.service.example/";

    // http api paths
    public static final String MLBS_PATH = "/mlbs/tcp_address";
    public static final String errorReportPath = "/error/report";
    public static final String LOG_UPLOAD_INFO_PATH = "/log/upload_info";
    /** Versioned online data sets (app config, gift configs, online strings): OnlineDataManager. */
    public static final String ONLINE_DATA_PATH = "/v1/online_data";
    public static final String jwtPath = "/v1/jwt/token";
    public static final String loginCheckPath = "/v1/login/check";
    public static final String scanPath = "/qrcode/scan";
    public static final String rescanPath = "/qrcode/rescan";
    public static final String liveNavbarPath = "/v1/live/navbar";
    public static final String followFriendNumPath = "/v1/follow/friend_num";
    public static final String gameProppath = "/v1/game/props";
    /**
     * One slot: the uid of the user in question.
     */
    public static final String blackUserPathFormat = "/v1/user/black?uid=%s";
    public static final String gameMsgListPath = "/v1/game/msg_list";
    public static final String soundUidUrl = "/v1/sound/uid";
    public static final String wordListUrl = "/v1/sound/word_list";
    public static final String soundSubmitUrl = "/v1/sound/submit";
    public static final String favoriteHistoryPath = "/v1/emotion/favorite_history";
    public static final String userEmotionPacksPath = "/v1/emotion/user_packs";
    public static final String emotionSearchPath = "/v1/emotion/search";
    public static final String emotionAssociatePath = "/v1/emotion/associate";
    public static final String emotionsConfPath = "/v1/emotion/conf";
    public static final String emojiResourcePath = "/v1/emoji/resource";
    public static final String s3StoreInfoPath = "/v1/log/s3_store_info";
    public static final String uploadLinkPath = "/v1/upload/link";
    public static final String pincodeActPath = "/v1/pincode/act";
    public static final String autoHintConfigPath = "/v1/auto_hint/config";
    public static final String autoHintPath = "/v1/auto_hint";
    public static final String userLevelConfigPath = "/v1/user_level/config";
    public static final String userLevelGetPath = "/v1/user_level/get";
    public static final String queryAnchorContractPath = "/v1/anchor/contract/query";
    public static final String anchorContractPath = "/v1/anchor/contract";
    public static final String signAnchorContractPath = "/v1/anchor/contract/sign";
    public static final String zhimaRealnameSubmitPath = "/v1/realname/zhima/submit";
    public static final String withdrawalOrdersTotalPath = "/v1/withdrawal/orders/total";
    public static final String withdrawalOrdersPath = "/v1/withdrawal/orders";
    public static final String sanrenGiftHistoryPath = "/v1/withdrawal/sanren_gift_history";
    public static final String giftOnlineTimePath = "/v1/gift/online_time";
    public static final String resourceToUpdatePath = "/v1/resource/to_update";
    /**
     * Ends in "ccid=" with no value, so callers append the id directly rather than formatting it.
     */
    public static final String audioStreamPath = "/v1/audio/stream?ccid=";
    public static final String giftBagVersionPath = "/v1/gift_bag/version";
    public static final String bannerGetPath = "/v1/banner/get";
    public static final String actConfigPath = "/v1/act/config";
    public static final String aggregateDiscoverListPath = "/v1/discover/aggregate_list";
    public static final String roomLiveAdvPath = "/v1/room/live_adv";
    public static final String lorlenoIndexPath = "/v1/lorleno/index";
    public static final String lorlenoSearchSuggestPath = "/v1/lorleno/search_suggest";
    public static final String lorlenoInteractiveSuggestPath = "/v1/lorleno/interactive_suggest";
    /** Pages of playmates for the find-lordanor dialog (uid, start, size). */
    public static final String FIND_PLAYMATES = "/v1/find_playmates";
    public static final String zalrebexSkillFilterPath = "/v1/accompany/skill_filter";
    public static final String showBookListPath = "/v1/program/book_list";
    public static final String USER_VISIT_ROOM_PATH = "/v1/room/user_visit";
    public static final String photosTypePath = "/v1/photos/type";
    public static final String anchorCoversPath = "/v1/anchor/covers";
    public static final String coverUploadPath = "/v1/cover/upload";
    public static final String updatePrivacyStatePath = "/v1/privacy/update_state";
    public static final String url_not_transplantable_query = "/v1/account/not_transplantable";
    /**
     * Six slots, filled in order: index, uid, room id, channel id, version, sid.
     */
    public static final String yxActivePathFormat = "/yx/active?index=%s&uid=%s&roomid=%s&channelid=%s&version=%s&sid=%s";

    public static final String URL_USER_INFO = "/v1/user/info";
    public static final String URL_ROOM_LIST = "/v1/room/list";
    public static final String URL_ANCHOR_LIST = "/v1/anchor/list";
    public static final String URL_USER_LIST = "/v1/user/list";
    public static final String URL_LIVE_ROOM_INFO = "/v1/room/live_info";
    public static final String URL_ROOM_STATUS = "/v1/room/status";
    public static final String URL_ROOM_TAB_CONFIG = "/v1/room/tab_config";
    public static final String URL_ENTER_ROOM_REPORT = "/v1/room/enter_report";
    public static final String URL_GUILD_INFO = "/v1/guild/info";
    public static final String URL_CHANNEL_INFO = "/v1/channel/info";
    public static final String URL_GAME_MINE_CLICK_ENTRANCE = "/v1/game_mine/click_entrance";
    public static final String URL_GAME_MINE_CLICK_MODULE = "/v1/game_mine/click_module";
    public static final String URL_OTP_VERIFY = "/v1/otp/verify";
    public static final String URL_FETCH_BY_COOKIE = "/v1/account/fetch_by_cookie";
    public static final String URL_PARTY_HALLS = "/v1/party/halls";
    public static final String USER_INFO = "/v1/user/get";
    public static final String DEFAULT_USER_INFO = "/v1/user/default";
    public static final String DEVICE_INFO = "/v1/device/info";
    /** One slot: the room id. */
    public static final String ROOM_DETAIL = "/v1/room/detail?roomid=%s";
    public static final String APP_INFO = "/v1/app/info";
    public static final String REPORT_INFO = "/v1/report/info";
    public static final String ROOM_USER_LIST = "/v1/room/user_list";
    public static final String USER_SUB_CHANNEL = "/v1/user/sub_channel";
    public static final String USER_DETAIL = "/v1/user/detail";
    public static final String ROOM_MEMBERS_SPECIAL = "/v1/room/members/special";
    public static final String ROOM_MEMBERS = "/v1/room/members";
    public static final String ANCHOR_INFO = "/v1/anchor/info";
    public static final String ROOM_URL = "/room";
    public static final String BUSINESS_REPORT = "/v1/business/report";
    public static final String CONFIG = "/v1/config";
    public static final String CHECK_INFO = "/v1/check/info";
    /**
     * A whole address, unlike the paths around it, so it is used as it stands.
     */
    public static final String USER_ROOM_STATE = "http://api.service.example/v1/user/room_state";
    public static final String APP_UPDATE = "/v1/app/update";
    public static final String HOME_CONFIG = "/v1/home/config";
    public static final String ROOM_COMMENTS = "/room/comments";
    public static final String CATEGORY_INFO = "/category/info";
    public static final String SHARE_INFO = "/v1/share/info";
    public static final String NOTICE = "/v1/notice";
    /** One slot: the channel id. */
    public static final String DETAIL_BY_CID = "/v1/room/detail_by_cid?cid=%s";
    public static final String ROOM_SLIDE_GUIDE_STATE = "/v1/room/slide_guide_state";
    public static final String ENT_SLIDE_USER_TYPE = "/v1/room/ent_slide_user_type";
    public static final String CONTRIBUTE_RANK_URL = "/v1/rank/contribute";
    public static final String CHECK_MORE_THAN_ONE_SKILL = "/v1/accompany/check_skills";
    public static final String GET_SKILL_INFO = "/v1/accompany/skill_info";
    public static final String GET_ACCOMPANY_CONFIG = "/v1/accompany/config";
    public static final String SUBMIT_ACCOMPANY_AUTH = "/v1/accompany/auth/submit";
    public static final String UPDATE_ACCEPT_ORDER = "/v1/accompany/accept_order";
    public static final String CHECK_IF_IS_ACCOMPANY = "/v1/accompany/check";
    public static final String ACCOMPANY_SKILL_BY_GAMETYPE = "/v1/accompany/skill_by_gametype";
    public static final String ACCOMPANY_SKILL_BY_UID = "/v1/accompany/skill_by_uid";
    public static final String SEARCH_DETAIL_REPORT = "/v1/search/detail_report";
    public static final String LUCKY_STAR_RANK = "/v1/gift/lucky_star_rank";
    public static final String RECHARGE_REBATE_INFO = "/v1/recharge/rebate_info";
    public static final String RECHARGE_REBATE_SWITCH_INFO = "/v1/recharge/rebate_switch";

    // whole addresses of api calls
    public static final String accompanyPlayersUrl = "https://api.service.example/v1/accompany/players";
    public static final String accompanyHallsUrl = "https://api.service.example/v1/accompany/halls";
    public static final String accompanyTabsUrl = "https://api.service.example/v1/accompany/tabs";
    public static final String businessShieldConfigUrl = "https://api.service.example/v1/business/shield_config";
    public static final String ticketExchangeUrl = "https://api.service.example/v1/ticket/exchange";
    public static final String CLICK_EVENT_URL = "https://api.service.example/v1/dm/click_event";
    public static final String GAME_LIST_URL = "https://api.service.example/v1/game/list";
    public static final String REAL_NAME_INFO_URL = "https://api.service.example/v1/realname/info";
    public static final String QUERY_GAME_ROLES_URL = "https://api.service.example/v1/game_role/query";
    public static final String QUERY_GAME_ROLES_V2_URL = "https://api.service.example/v2/game_role/query";
    public static final String SWITCH_GAME_ROLE_SERVER_URL = "https://api.service.example/v1/game_role/switch_server";
    public static final String TEAM_AUDIO_BIND_ROLE_URL = "https://api.service.example/v1/team_audio/bind_role";

    // page paths, put behind a host by ApiUrls
    public static final String REDIRECT_APP_URL = "/act/m/daily/redirect_app/index.html";
    // Agreement pages on the fe host, as whole addresses: Router opens them bare in-app and through
    // ApiUrls.feUrl, which leaves a whole address as it is, in the system page.
    public static final String childPrivacyUrl = FE + "/act/m/daily/child_privacy/index.html";
    public static final String privacyPolicyUrl = FE + "/act/m/daily/privacy_policy/index.html";
    public static final String thirdPartyAgreementUrl = FE + "/act/m/daily/third_party_agreement/index.html";
    public static final String thirdPartyShareListUrl = FE + "/act/m/daily/third_party_share_list/index.html";
    public static final String audioUserAgreementUrl = FE + "/act/m/daily/audio_user_agreement/index.html";
    /**
     * Paths only, unlike the agreement addresses above, so they still need a host in front.
     */
    public static final String userAgreementUrl = "/web/htdocs/user_agreement/index.html";
    public static final String anchorAgreementUrl = "/web/htdocs/user_agreement/anchor.html";
    public static final String ANCHOR_AGREEMENT_URL = "/act/m/daily/anchor_agreement/index.html";
    public static final String BLESS_RANK_RULE_URL = "/act/m/daily/bless_rank_rule/index.html";
    public static final String BLESS_RANK_URL = "/act/m/daily/bless_rank/index.html";
    public static final String runtimePathF0 = "/act/m/daily/bun_shout/index.html";
    /** One slot: the user uid. */
    public static final String RANK_BANNER_URL = "/act/m/daily/rank_banner/index.html?uid=%s";
    public static final String runtimeUrlP3 = "/act/m/daily/wealth_level/index.html";
    public static final String runtimeUrlE1 = "/act/m/daily/video_auth_rule/index.html";
    public static final String runtimeUrlB1x = "/act/m/daily/gdpr/index.html";
    public static final String runtimeUrlG2 = "/act/m/daily/feedback_record/index.html";
    /** One slot: the uid text. */
    public static final String runtimeUrlK2x = "/act/m/daily/msg_center/index.html?uid=%s";
    /** One slot: the skill name. */
    public static final String officeChatUrl = "/act/m/daily/office_chat/index.html?name=%s";
    /**
     * The same page path as url_feedback, but without a host; url_feedback and its aliases are
     * whole addresses.
     */
    public static final String FEEDBACK_INDEX = "/act/m/daily/feedback/index.html";
    public static final String PAY_FEEDBACK_URL = "/act/m/daily/pay_feedback/index.html";
    public static final String PICK_UP_PROTOCOL_URL = "/act/m/daily/pick_up_protocol/index.html";
    public static final String activeLevelPagePath = "/act/m/daily/active_level/index.html";
    public static final String pointsShopPath = "/act/m/daily/points_shop/index.html";
    /** Two slots: room id, then channel id. */
    public static final String activityPluginPath = "/act/m/daily/activity_plugin/index.html?roomid=%s&channelid=%s";
    public static final String xiangqinPopGiftPath = "/act/m/daily/xiangqin_pop_gift/index.html";
    /** Three slots: anchor id, room id, channel id. */
    public static final String roomSharePathFormat = "/share/room?anchor=%s&roomid=%s&channelid=%s";
    /**
     * Same three slots in the same order as roomSharePathFormat: anchor id, room id, channel id.
     */
    public static final String defaultSharePathFormat = "/share/live?anchor=%s&roomid=%s&channelid=%s";
    /** Two slots: the room cover, then the room id. */
    public static final String dailyVoiceSharePathFormat = "/act/m/daily/voice_share/index.html?cover=%s&roomid=%s";

    // whole page addresses
    public static final String CATALOG_DETAIL_URL = H5 + "/act/m/daily/catalog_detail/index.html";
    public static final String runtimeUrlY4 = H5 + "/act/m/daily/live_play_gift/index.html";
    public static final String WALLET_INTRODUCTION_URL = H5 + "/act/m/daily/wallet_introduction/index.html";
    public static final String TEAM_AUDIO_RULES_URL = H5 + "/act/m/daily/team_audio_rules/index.html";
    public static final String TEAM_AUDIO_HELP_URL = H5 + "/act/m/daily/team_audio_help/index.html";
    public static final String AUDIO_HALL_WEB_URL = H5 + "/act/m/daily/audio_hall/index.html";
    public static final String ANCHOR_INFO_URL = H5 + "/act/m/daily/anchor_info/index.html";
    public static final String runtimeUrlQ4 = H5 + "/act/m/daily/wedding_moment/index.html";
    public static final String aboutPageUrl = H5 + "/act/m/daily/about/index.html";
    /** Noble rights page; %s is the uid of the anchor on mic, 0 outside a room. */
    public static final String noblePageUrl = H5 + "/act/pc/daily/noble-right/mobile.html?micuid=%s&hiddenNavigationBar=1";
    public static final String loveRankUrl = H5 + "/act/m/daily/love_rank/index.html";
    public static final String nameplateHelpUrl = H5 + "/act/m/daily/nameplate_help/index.html";
    /** One slot: the user uid. */
    public static final String PLATE_BOOK_URL = H5 + "/act/m/daily/plate_book/index.html?uid=%s";
    public static final String CANCEL_ACCOUNT_URL = H5 + "/act/m/daily/cancel_account/index.html";
    /**
     * An alias: both names hold the same address.
     */
    public static final String url_cancel_account = CANCEL_ACCOUNT_URL;
    public static final String ACCOUNT_LINK_URL = H5 + "/act/m/daily/account_link/index.html";
    public static final String url_feedback = H5 + "/act/m/daily/feedback/index.html";
    /**
     * URL_FEEDBACK and feedbackUrl are aliases of url_feedback.
     */
    public static final String URL_FEEDBACK = url_feedback;
    public static final String feedbackUrl = url_feedback;
    public static final String ccAudioFeedbackUrl = H5 + "/act/m/daily/audio_feedback/index.html";
    public static final String URL_INVITE_CODE = H5 + "/act/m/daily/invite_code/index.html";
    /** Holds a query already: callers append "&gametype=". */
    public static final String GAME_PAGE_URL = H5 + "/act/m/daily/game_page/index.html?from=app";
    /**
     * Already holds a query, so further parameters go after an "&", as with GAME_PAGE_URL.
     */
    public static final String GAME_ROLE_DETAIL_URL = H5 + "/act/m/daily/game_role_detail/index.html?from=app";
    public static final String ACCOMPANY_DETAIL_URL = H5 + "/act/m/daily/accompany_detail/index.html";
    public static final String ACCOMPANY_ORDER_URL = H5 + "/act/m/daily/accompany_order/index.html";
    public static final String ACCOMPANY_AUTH_BANNER_URL = H5 + "/act/m/daily/accompany_auth/index.html";
    public static final String BILL_LINK_URL = H5 + "/act/m/daily/bill/index.html";
    public static final String MEMBER_MANAGE_URL = H5 + "/act/m/daily/member_manage/index.html";
    public static final String CREATE_GAME_ROOM_URL = H5 + "/act/m/daily/create_game_room/index.html";
    public static final String runtimeUrlF4 = H5 + "/act/m/daily/star7days_clock_in/index.html";
    public static final String runtimeUrlL5 = H5 + "/act/m/daily/linking_gift/index.html";
    /** One slot: the user id. */
    public static final String GIVE_VIP_CARD_URL = H5 + "/act/m/daily/give_vip_card/index.html?uid=%s";
    public static final String solneNiaApplyUrl = H5 + "/act/m/daily/solnenia_apply/index.html";
    public static final String solneNiaCoverUrl = H5 + "/act/m/daily/solnenia_cover/index.html";
    public static final String weddingCandyWebUrl = H5 + "/act/m/daily/wedding_candy/index.html";
    /** Page of one public account; %s is the account id. */
    public static final String url_public_accounts = H5 + "/act/m/daily/public_accounts/index.html?id=%s";
    /** Script run in the activity plugin page on refresh: room id, then channel id. */
    public static final String runtimeUrlFormat = "javascript:window.onRoomRefresh && window.onRoomRefresh(%s, %s)";

    /**
     * One generator shared by every call of randomDefaultHost.
     */
    private static final Random sRandom = new Random();

    /**
     * A null value gives the fallback without parsing; a value that does not parse as an int, such
     * as "abc" or "", also gives the fallback.
     */
    private static int parsePort(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * One host of the DEFAULT_TCP_HOST list, picked at random.
     */
    public static String randomDefaultHost() {
        // The list is split on commas and the chosen entry trimmed, so "a, b" yields "a" or "b"; a
        // value with no comma always yields itself.
        String[] hosts = DEFAULT_TCP_HOST.split(",");
        return hosts[sRandom.nextInt(hosts.length)].trim();
    }

    /**
     * Makes the debug flags follow debugMode.
     */
    public static void initServerConfig() {
        // Must run after debugMode has its final value, which is why AppConfigInit calls it right
        // after DebugEnvUtil.
        isDebugMode = debugMode;
        IS_DEBUG = debugMode;
    }

    /**
     * Room codes show at least four digits, e.g. "12" gives "0012"; an empty code stays empty.
     */
    public static String formatRoomCode(String code) {
        // Null and empty codes return "" without reaching the parse.
        if (code == null || code.isEmpty()) {
            return "";
        }
        try {
            // The width is a minimum: "12" gives "0012", "012" also gives "0012", "12345" stays
            // "12345" and "-5" gives "-005". Digits follow the default locale.
            return String.format(Locale.getDefault(), "%04d", Long.parseLong(code));
        } catch (NumberFormatException e) {
            // Text that is not a whole number, or one too long for a long, comes back unchanged.
            return code;
        }
    }
}
