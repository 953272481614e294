/*
 * Holds the statistics event IDs as public string constants, grouped by screen or feature under
 * the Chinese section comments. Nearly every value is the constant's name in lower case, in a
 * mob_<area>_<action> shape; the two that differ are noted where declared. As compile-time
 * constants the values are copied into calling classes when they compile, so changing a value
 * means rebuilding every user. A new key must not reuse an existing value, or the two events could
 * not be told apart by whoever receives them.
 */
package app.stats2;

public class MobEventKeys {

    public static final String EMPTY = "";

    /**
     * Room keys start here and continue in the 直播间 section further down; both runs share the
     * mob_room_ prefix, so check both before adding or renaming one.
     */
    public static final String MOB_ROOM_GAMETYPE_PAGE_FOLLOW = "mob_room_gametype_page_follow";
    public static final String MOB_ROOM_DRAW = "mob_room_draw";
    public static final String MOB_ROOM_LUCKY_LOTTERY_BEGIN = "mob_room_lucky_lottery_begin";
    public static final String MOB_ROOM_RECORDING = "mob_room_recording";
    /**
     * Portrait and landscape input are separate keys, so the same action in the two orientations
     * is reported under different IDs.
     */
    public static final String MOB_ROOM_MSG_INPUT = "mob_room_msg_input";
    public static final String MOB_ROOM_MSG_INPUT_LANDSCAPE = "mob_room_msg_input_landscape";
    public static final String MOB_ROOM_RESTRICTION_MALL = "mob_room_restriction_mall";
    /**
     * Only a landscape variant exists here; this class has no plain mob_room_barrage key.
     */
    public static final String MOB_ROOM_BARRAGE_LANDSCAPE = "mob_room_barrage_landscape";
    public static final String MOB_ROOM_BOTTOM_PLUS_SIGN = "mob_room_bottom_plus_sign";
    public static final String MOB_ROOM_LINK_PK_BOX = "mob_room_link_pk_box";
    public static final String MOB_ROOM_VIDEO_HIGHER_DEFINITION = "mob_room_video_higher_definition";
    public static final String MOB_ROOM_VIDEO_LOGIN_GUIDE = "mob_room_video_login_guide";
    public static final String MOB_ROOM_MIKE_QUEUE = "mob_room_mike_queue";
    public static final String MOB_ROOM_SUB_CHANNEL_FOLLOW = "mob_room_sub_channel_follow";
    /**
     * Share and report after a screenshot are two separate keys under the same
     * mob_room_screen_shot_ prefix.
     */
    public static final String MOB_ROOM_SCREEN_SHOT_SHARE = "mob_room_screen_shot_share";
    public static final String MOB_ROOM_SCREEN_SHOT_REPORT = "mob_room_screen_shot_report";
    public static final String MOB_ROOM_SHARE_CC = "mob_room_share_cc";
    /**
     * Replay keys use the mob_replay_ prefix, distinct from the mob_room_ keys with similar
     * actions such as gift and follow.
     */
    public static final String MOB_REPLAY_FANS_GROUP = "mob_replay_fans_group";
    public static final String MOB_REPLAY_COMMENT_RELEASE = "mob_replay_comment_release";
    public static final String MOB_REPLAY_GIFT = "mob_replay_gift";
    public static final String MOB_REPLAY_FOLLOW = "mob_replay_follow";
    /**
     * Note the prefix order: mob_offline_room_, not mob_room_offline_.
     */
    public static final String MOB_OFFLINE_ROOM_FOLLOW = "mob_offline_room_follow";
    public static final String MOB_MINI_CARD_REPORT = "mob_mini_card_report";// 举报
    public static final String MOB_MINI_CARD_BOTTOM_BUTTON = "mob_mini_card_bottom_button";
    /**
     * Circle keys: mob_circle_like and mob_circle_like_comment are different IDs, and the
     * post-detail page has its own like, forward and comment keys apart from the plain ones.
     */
    public static final String MOB_CIRCLE_HOMEPAGE = "mob_circle_homepage";
    public static final String MOB_CIRCLE_CLICK_COMMENT = "mob_circle_click_comment";
    public static final String MOB_CIRCLE_LONG_PRESS_COMMENT = "mob_circle_long_press_comment";
    public static final String MOB_CIRCLE_LIKE_COMMENT = "mob_circle_like_comment";
    public static final String MOB_CIRCLE_FORWARD = "mob_circle_forward";
    public static final String MOB_CIRCLE_LIKE = "mob_circle_like";
    public static final String MOB_CIRCLE_POST_DETAIL_FORWARD = "mob_circle_post_detail_forward";
    public static final String MOB_CIRCLE_POST_DETAIL_LIKE = "mob_circle_post_detail_like";
    public static final String MOB_CIRCLE_POST_DETAIL_COMMENT = "mob_circle_post_detail_comment";
    public static final String MOB_CIRCLE_MORE = "mob_circle_more";
    public static final String MOB_CIRCLE_TOPIC_JOIN = "mob_circle_topic_join";
    public static final String MOB_CIRCLE_FOLLOW = "mob_circle_follow";
    /**
     * mob_vod_ keys repeat the like, comment, follow and like-comment actions under their own
     * prefix.
     */
    public static final String MOB_VOD_PIA = "mob_vod_pia";
    public static final String MOB_VOD_COMMENT = "mob_vod_comment";
    public static final String MOB_VOD_LIKE = "mob_vod_like";
    public static final String MOB_VOD_FOLLOW = "mob_vod_follow";
    public static final String MOB_VOD_LIKE_COMMENT = "mob_vod_like_comment";
    /**
     * Community, ent and game each have a top_msg_button and top_follow pair; the find area's
     * matching pair sits in the 发现 section below, and ent also has a top_live key.
     */
    public static final String MOB_COMMUNITY_TOP_MSG_BUTTON = "mob_community_top_msg_button";
    public static final String MOB_COMMUNITY_TOP_FOLLOW = "mob_community_top_follow";
    public static final String MOB_ENT_TOP_MSG_BUTTON = "mob_ent_top_msg_button";
    public static final String MOB_ENT_TOP_FOLLOW = "mob_ent_top_follow";
    public static final String MOB_ENT_TOP_LIVE = "mob_ent_top_live";
    public static final String MOB_GAME_TOP_MSG_BUTTON = "mob_game_top_msg_button";
    public static final String MOB_GAME_TOP_FOLLOW = "mob_game_top_follow";
    /**
     * Further game keys; mob_game_follow_page is a different ID from mob_game_top_follow.
     */
    public static final String MOB_GAME_LOGIN_REMIND = "mob_game_login_remind";
    public static final String MOB_GAME_BANNER_PIA = "mob_game_banner_pia";
    public static final String MOB_GAME_FOLLOW_PAGE = "mob_game_follow_page";
    /**
     * Search follow is split into all, anchor and room keys, each with its own ID.
     */
    public static final String MOB_SEARCH_ALL_FOLLOW = "mob_search_all_follow";
    public static final String MOB_SEARCH_ANCHOR_FOLLOW = "mob_search_anchor_follow";
    public static final String MOB_SEARCH_ROOM_FOLLOW = "mob_search_room_follow";

    // 新加事件ID比较多的话，可以按照功能进行注释分组，方便查找管理
    // 我的tab
    public static final String MOB_MINE_WALLET = "mob_mine_wallet";// 点 我的钱包
    public static final String MOB_MINE_RECHARGE = "mob_mine_recharge"; // 我的钱包 点 充值按钮
    public static final String MOB_MINE_LOTTERY = "mob_mine_lottery";
    public static final String MOB_MINE_LEVEL = "mob_mine_level";
    public static final String MOB_MINE_DAILYTASK = "mob_mine_dailytask";
    public static final String MOB_MINE_SIGN = "mob_mine_sign";
    public static final String MOB_MINE_GAME_ROLE = "mob_mine_game_role";// 点游戏角色
    public static final String MOB_MINE_HELP = "mob_mine_help";// 点帮助与反馈
    public static final String MOB_MINE_ACCOUNT_MANAGE = "mob_mine_account_manage";// 点 账户管理
    /**
     * Account switch and login here are separate from the login keys in the 其他 section.
     */
    public static final String MOB_MINE_ACCOUNT_SWITCH = "mob_mine_account_switch";
    public static final String MOB_MINE_LOGIN = "mob_mine_login";
    public static final String MOB_MINE_FANSOFWHOM = "mob_mine_fansofwhom";
    public static final String MOB_MINE_GUARDSOFWHOM = "mob_mine_guardsofwhom";
    public static final String MOB_MINE_MYFOLLOW = "mob_mine_myfollow";
    public static final String MOB_MINE_MESSAGE = "mob_mine_message";// 点我的消息
    public static final String MOB_MINE_MYFANSANDGUARDS = "mob_mine_myfansandguards";// 点 我的粉丝&守护
    public static final String MOB_MINE_RECENT = "mob_mine_recent";
    public static final String MOB_MINE_MOUNT = "mob_mine_mount";
    public static final String MOB_MINE_HOLD_HEAD = "mob_mine_hold_head";
    public static final String MOB_MINE_JIFENSHANGCHENG = "mob_mine_jifenshangcheng";
    public static final String MOB_MINE_MINGPAITUJIAN = "mob_mine_mingpaitujian";
    public static final String MOB_MINE_BANGDINGDASHEN = "mob_mine_bangdingdashen";
    public static final String MOB_MINE_ARISTOCRACY = "mob_mine_aristocracy";
    public static final String MOB_MINE_SOUND_IDENTIFY = "mob_mine_sound_identify";
    /**
     * The value keeps the mixed-case QRscan, unlike the all-lowercase keys around it, so a
     * case-sensitive comparison with mob_mine_qrscan does not match.
     */
    public static final String MOB_MINE_QRSCAN = "mob_mine_QRscan";// 点"扫一扫"
    public static final String MOB_MINE_LIVE = "mob_mine_live";// 点"直播"
    /**
     * Personal-page keys sit in the 我的tab group but use the mob_personal_page_ prefix, not
     * mob_mine_.
     */
    public static final String MOB_PERSONAL_PAGE_FANS_GROUP = "mob_personal_page_fans_group";
    public static final String MOB_PERSONAL_PAGE_REPORT = "mob_personal_page_report";
    public static final String MOB_PERSONAL_PAGE_BOTTOM_FOLLOW = "mob_personal_page_bottom_follow";
    public static final String MOB_PERSONAL_PAGE_BOTTOM_CHAT = "mob_personal_page_bottom_chat";
    public static final String MOB_PERSONAL_PAGE_SKILL_ORDER = "mob_personal_page_skill_order";

    // 发现
    public static final String MOB_FIND_TOP_MSG_BUTTON = "mob_find_top_msg_button";
    /**
     * Pairs with the find top_msg_button key above, matching the community, ent and game top
     * pairs.
     */
    public static final String MOB_FIND_TOP_FOLLOW = "mob_find_top_follow";
    public static final String MOB_FIND_MYFOLLOW_VIDEO = "mob_find_myfollow_video";
    public static final String MOB_FIND_CHAT_ROOM = "mob_find_chat_room";
    // 消息
    public static final String MOB_MSG_FRIEND = "mob_msg_friend";
    /**
     * Fans-group join and create are separate keys here; the room and replay fans-group keys
     * elsewhere are other IDs.
     */
    public static final String MOB_MSG_FANS_GROUP_JOIN = "mob_msg_fans_group_join";
    public static final String MOB_MSG_FANS_GROUP_CREATE = "mob_msg_fans_group_create";
    // 意见反馈相关
    public static final String MOB_FEEDBACK_FEEDBACK = "mob_feedback_feedback";
    /**
     * Feedback keys all share the mob_feedback_ prefix, including mob_feedback_feedback.
     */
    public static final String MOB_FEEDBACK_RECORD = "mob_feedback_record";
    public static final String MOB_FEEDBACK_BRIDGE_MANAGER = "mob_feedback_bridge_manager";
    // 直播间
    public static final String MOB_ROOM_DECREE = "mob_room_decree";
    /**
     * Second run of mob_room_ keys; mob_room_follow, mob_room_follow_guide and
     * mob_quit_room_follow_guide are three different IDs.
     */
    public static final String MOB_ROOM_LIGHT = "mob_room_light";
    public static final String MOB_ROOM_FEIDAO_GAME = "mob_room_feidao_game";
    public static final String MOB_ROOM_ANCHOR_PROFILE_FANS_GROUP = "mob_room_anchor_profile_fans_group";
    public static final String MOB_ROOM_GIFT = "mob_room_gift";
    public static final String MOB_ROOM_EXPRESSION = "mob_room_expression";
    public static final String MOB_ROOM_VOICE_GIFT_SEND = "mob_room_voice_gift_send";
    public static final String MOB_ROOM_SEAT_ORDER = "mob_room_seat_order";
    public static final String MOB_ROOM_FOLLOW = "mob_room_follow";
    public static final String MOB_ROOM_FANS_GROUP = "mob_room_fans_group";
    public static final String MOB_ROOM_FOLLOW_GUIDE = "mob_room_follow_guide";
    /**
     * Landscape gift has its own key beside mob_room_gift, as message input does.
     */
    public static final String MOB_ROOM_GIFT_LANDSCAPE = "mob_room_gift_landscape";
    public static final String MOB_ROOM_CUSTOM_EXPRESSION = "mob_room_custom_expression";
    public static final String MOB_ROOM_HOT_WORD_LANDSCAPE = "mob_room_hot_word_landscape";
    public static final String MOB_ROOM_ROCKET_OPEN = "mob_room_rocket_open";
    /**
     * The trailing space is part of the value, so trimming it or comparing with the spaceless text
     * gives a different ID.
     */
    public static final String MOB_ROOM_ROCKET_NO_OPEN = "mob_room_rocket_no_open ";// 末尾有一个空格
    /**
     * The room-scoped accompany-card order key differs from mob_accompany_card_order in the 陪玩
     * section.
     */
    public static final String MOB_ROOM_ACCOMPANY_CARD_ORDER = "mob_room_accompany_card_order";
    public static final String MOB_QUIT_ROOM_FOLLOW_GUIDE = "mob_quit_room_follow_guide";
    // 陪玩
    public static final String MOB_PLAY_FASK_MATCH = "mob_play_fask_match";// 快速匹配
    public static final String MOB_ACCOMPANY_CARD_FOLLOW = "mob_accompany_card_follow";
    public static final String MOB_ACCOMPANY_CARD_CHAT = "mob_accompany_card_chat";
    /**
     * CCMainPageDelegate passes this same string as a literal to UserInfoHelper.checkLogin; the
     * two are not linked, so a change here does not reach that call.
     */
    public static final String MOB_ACCOMPANY_CARD_ORDER = "mob_accompany_card_order";
    // 登录页
    public static final String MOB_LOGIN_POP_MOBILE = "mob_login_pop_mobile";
    /**
     * Three separate login-pop keys: mobile, account and no_account_mobile.
     */
    public static final String MOB_LOGIN_POP_ACCOUNT = "mob_login_pop_account";
    public static final String MOB_LOGIN_POP_NO_ACCOUNT_MOBILE = "mob_login_pop_no_account_mobile";
    // jssdk
    public static final String MOB_JSSDK_ALL = "mob_jssdk_all";
    // 自动登录
    public static final String MOB_AUTO_LOGIN = "mob_auto_login";
    // 其他
    public static final String MOB_OTHER_LOGIN_AGAIN = "mob_other_login_again";
    /**
     * The 其他 keys share the mob_other_ prefix; login again and login switch account are separate
     * IDs.
     */
    public static final String MOB_OTHER_LOGIN_SWITCH_ACCOUNT = "mob_other_login_switch_account";
    public static final String MOB_OTHER_LIVE = "mob_other_live";
    public static final String MOB_OTHER_BOOK = "mob_other_book";
}
