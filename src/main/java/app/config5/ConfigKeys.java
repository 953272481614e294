/*
 * Holds string keys as public static final String constants, with no methods or state. The key
 * strings follow the constant names in lower case, so a search for either form finds the other.
 * Each is a compile-time constant, so code using one must be rebuilt to pick up a changed value.
 * Editing a string points readers at a different entry, while renaming a constant leaves the key
 * text as it was.
 */
package app.config5;

public class ConfigKeys
{
	public static final String ONLINE_LOG_RATE = "online_log_rate";

	/**
	 * Keys in this class are grouped loosely by feature prefix rather than sorted, so search by
	 * name instead of relying on position.
	 */
	public static final String GIFT_PETTY_PRICE = "gift_petty_price";
	//礼物连点数量
	public static final String GIFT_COMBO_COUNT = "gift_combo_count";

	/**
	 * These two keys differ only by the trailing _audio segment, so they are easy to swap by
	 * mistake.
	 */
	public static final String DISABLE_GIFT_SEND_COMBO = "disable_gift_send_combo";
	public static final String DISABLE_GIFT_SEND_COMBO_AUDIO = "disable_gift_send_combo_audio";
	public static final String CUSTOM_EMOTION_SEND_MAX_LIMIT = "custom_emotion_send_max_limit";
	public static final String ENABLE_CC_PUSH_MSG = "enable_cc_push_msg";
	public static final String WECHAT_SHARE_B_TEST_RATIO = "wechat_share_b_test_ratio";
	public static final String GAMEROOM_SAME_MSG_LIMITED = "gameroom_same_msg_limited";
	/**
	 * A version suffix such as _v2 is part of the key text itself, so it names a different entry
	 * from any key without the suffix.
	 */
	public static final String ENABLE_ZHIMA_AUTH_V2 = "enable_zhima_auth_v2";
	public static final String ENABLE_CORE_LOG = "enable_core_log";
	/**
	 * Four keys share the free_flow_ prefix: telecom has both _on and _tip variants, while unicom
	 * has only a _tip key.
	 */
	public static final String FREE_FLOW_CARD_PURCHASE_URL = "free_flow_card_purchase_url";
	public static final String FREE_FLOW_TELECOM_ON = "free_flow_telecom_on";
	public static final String FREE_FLOW_TELECOM_TIP = "free_flow_telecom_tip";
	public static final String FREE_FLOW_UNICOM_TIP = "free_flow_unicom_tip";
	public static final String CCYY_LIVE_ANCHOR_ENTRANCE_URL_V2 = "ccyy_live_anchor_entrance_url_v2";
	public static final String MLIVE_TOOL_DOWNLOAD_URL = "mlive_tool_download_url";
	public static final String ENABLE_SPEECH_RECOGNIZE = "enable_speech_recognize";
	/**
	 * This pair differs only in the last segment, bos versus eos.
	 */
	public static final String SPEECH_RECOGNIZE_VAD_BOS = "speech_recognize_vad_bos";
	public static final String SPEECH_RECOGNIZE_VAD_EOS = "speech_recognize_vad_eos";
	/**
	 * These three keys differ only in the word after open_: protector, manage_protector and
	 * i_protect.
	 */
	public static final String OPEN_PROTECTOR_URL = "open_protector_url";
	public static final String OPEN_MANAGE_PROTECTOR_URL = "open_manage_protector_url";
	public static final String OPEN_I_PROTECT_URL = "open_i_protect_url";
	public static final String GIFT_BAIXIAOSHENG_ACTIVITY_URL = "gift_baixiaosheng_activity_url";
	public static final String EVENTBUS_TIME_OUT_DURATION = "eventbus_time_out_duration";
	/**
	 * The _v3 suffix belongs to the key text, so this entry is distinct from any unsuffixed or
	 * differently numbered one.
	 */
	public static final String EVENTBUS_TIME_OUT_SWITCH_V3 = "eventbus_time_out_switch_v3";
	public static final String TCP_TIME_OUT_BLACK = "tcp_time_out_black";
	public static final String ENABLE_LAUNCH_SELECT_GAME_CATEGORY = "enable_launch_select_game_category";
	public static final String CC_PROTOCOL_JOIN_ROOM_NO_DELAY = "cc_protocol_join_room_no_delay";
	public static final String APP_BACKGROUND_TIMEOUT = "app_background_timeout";
	public static final String TCP_CALL_JS_TIMEOUT = "tcp_call_js_timeout";
	public static final String CCAUDIO_STRANGER_MSG_SEND_SUCCESS_TIPS = "ccaudio_stranger_msg_send_success_tips";
	public static final String GAME_WEB_PLUGIN_DELAY = "game_web_plugin_delay";
	public static final String ENABLE_ALBUM_QRCODE_DETECT = "enable_album_qrcode_detect";
	public static final String ENABLE_MLIVE_SIGNING_ENTRANCE = "enable_mlive_signing_entrance";
	public static final String SEARCH_TIME_INTERVAL = "search_time_interval";
	public static final String ENABLE_CCTV_ENTRANCE = "enable_cctv_entrance";
	public static final String ENABLE_X5_WEBVIEW = "enable_x5_webview";
	/**
	 * These two differ only by the _sdk_ segment in the middle.
	 */
	public static final String X5_BLACK_LIST = "x5_black_list";
	public static final String X5_SDK_BLACK_LIST = "x5_sdk_black_list";
	/**
	 * The four union-pay keys do not share one leading prefix: one starts with union_pay_, one
	 * with label_ and two with tip_, so a prefix search finds only some of them.
	 */
	public static final String UNION_PAY_ACTIVITY_TIP_ON = "union_pay_activity_tip_on";
	public static final String LABEL_UNION_PAY_ACTIVITY_TIP = "label_union_pay_activity_tip";
	public static final String TIP_UNION_PAY_ACTIVITY_TAB = "tip_union_pay_activity_tab";
	public static final String TIP_UNION_PAY_ACTIVITY_RECHARGE_RIGHT = "tip_union_pay_activity_recharge_right";
	public static final String CC_DETECT_SERVICE = "cc_detect_service";
	public static final String ENABLE_GIFT_SOUND = "enable_gift_sound";
	public static final String ENABLE_MP4_EFFECT = "enable_mp4_effect";
	public static final String ROOM_PRELOAD_MODE = "room_preload_mode";
	public static final String ENABLE_PLATE_GATHER = "enable_plate_gather";
	/**
	 * Three keys share the bind_big_god_ prefix; this one places enable at the end rather than the
	 * start.
	 */
	public static final String BIND_BIG_GOD_ENABLE = "bind_big_god_enable";
	public static final String BIND_BIG_GOD_URL = "bind_big_god_url";
	public static final String BIND_BIG_GOD_UID_WHITE_LIST = "bind_big_god_uid_white_list";
	public static final String HTTP_RECORD = "http_record";
	public static final String ENABLE_BEHAVIOR_LOG = "enable_behavior_log";
	/**
	 * Like bind_big_god_enable and apps_scheme_can_open_check_enable, this key ends with enable
	 * instead of starting with it.
	 */
	public static final String AGREED_USER_LICENCE_BY_DEFAULT_ENABLE = "agreed_user_licence_by_default_enable";
	public static final String ENABLE_POINT_MALL_ENTRANCE = "enable_point_mall_entrance";
	public static final String ENABLE_MY_DRESS_UP = "enable_my_dress_up";
	public static final String ENABLE_AUDIO_SEND_GIFT_TO_ME = "enable_audio_send_gift_to_me";
	public static final String IS_BACKUP_DB_AFTER_EXCEPTION = "is_backup_db_after_exception";
	public static final String NETWORK_STATUS_RECORD_SWITCH = "network_status_record_switch";
	public static final String TCP_TIMEOUT_PROPORTION_SWITCH = "tcp_timeout_proportion_switch";
	public static final String ROOM_AT_MSG_LIMITED = "room_at_msg_limited";
	public static final String MINE_TAB_ALL_REFRESH_INTERVAL_MIN = "mine_tab_all_refresh_interval_min";

	/**
	 * The zalrebex segment appears in three keys here, each with a different prefix or suffix
	 * around it.
	 */
	public static final String ENABLE_ZALREBEX_ORDER = "enable_zalrebex_order";

	public static final String ENABLE_NOT_LOGIN_ZALREBEX_CERTIFY = "enable_not_login_zalrebex_certify";

	public static final String AUDIO_SEND_GIFT_GUIDE_STAY_TIME = "audio_send_gift_guide_stay_time";

	public static final String ROOM_CHAT_MESSAGE_QUEUE_MAX_LIMIT_COUNT = "room_chat_message_queue_max_limit_count";

	public static final String ENABLE_SANREN_WITHDRAW = "enable_sanren_withdraw";

	/**
	 * The _new suffix is part of the key text, so it names a separate entry from any key without
	 * it.
	 */
	public static final String CCYY_SANREN_GIFT_INCOME_URL_NEW = "ccyy_sanren_gift_income_url_new";

	public static final String ENABLE_ZALREBEX_PAIDAN_ENTRANCE = "enable_zalrebex_paidan_entrance";

	public static final String PICTURE_SIZE_REPORT = "picture_size_report";

	public static final String TCP_COUNT_TOP_N = "tcp_count_top_n";

	public static final String MINE_RECOMMEND_CLOSE_COUNT_INTERVAL = "mine_recommend_close_count_interval";

	public static final String STRANGER_CHAT_ROOM_TYPE_LIST = "stranger_chat_room_type_list";

	/**
	 * The two svga_ warn thresholds differ only by mem versus fps; ENABLE_SVGA further down is a
	 * third key sharing the svga segment.
	 */
	public static final String SVGA_MEM_WARN_THRESHOLD = "svga_mem_warn_threshold";

	public static final String SVGA_FPS_WARN_THRESHOLD = "svga_fps_warn_threshold";
	//荣誉成就入口
	public static final String HONOR_ACHIEVEMENT_URL = "honor_achievement_url";
	//荣誉成就开关
	public static final String HONOR_ACHIEVEMENT_SWITCH = "honor_achievement_switch";

	public static final String ENABLE_MY_TAB_CC_GANG = "enable_my_tab_cc_gang";

	public static final String ENABLE_AUDIO_HALL_GUARD = "enable_audio_hall_guard";

	public static final String APPS_SCHEME_CAN_OPEN_CHECK_ENABLE = "apps_scheme_can_open_check_enable";

	/**
	 * Both game_audio_ keys share that prefix and differ in their last segments, no_vad and
	 * quality.
	 */
	public static final String GAME_AUDIO_NO_VAD = "game_audio_no_vad";

	public static final String GAME_AUDIO_QUALITY = "game_audio_quality";

	public static final String ENABLE_AUDIO_HALL_MARRIAGE_RANK = "enable_audio_hall_marriage_rank";

	public static final String ENABLE_ROOM_WEBVIEW_FULLSCREEN_PLAY_VIDEO = "enable_room_webview_fullscreen_play_video";

	public static final String ENABLE_AUDIO_HALL_BLESSING = "enable_audio_hall_blessing";

	public static final String ENABLE_ALPHA_PLAYER = "enable_alpha_player";

	public static final String ENABLE_HAND_PAINT_DIY_GIFT = "enable_hand_paint_diy_gift";

	/**
	 * This key's prefix reads ccauiod, while CCAUDIO_STRANGER_MSG_SEND_SUCCESS_TIPS uses ccaudio,
	 * so a search for either spelling finds only one of them.
	 */
	public static final String CCAUIOD_ENABLE_VERSION_UPDATE = "ccauiod_enable_version_update";

	/**
	 * Like the two gift combo keys, this one starts with disable_, unlike the many enable_ keys
	 * around it.
	 */
	public static final String DISABLE_FULLSCREEN_AR_EFFECT = "disable_fullscreen_ar_effect";

	public static final String ENABLE_SVGA = "enable_svga";

	/**
	 * Here audio_hall comes at the end of the key, while the other audio hall keys place it right
	 * after enable_, so search for the bare segment to find them all.
	 */
	public static final String ENABLE_CCYY_CONTRIBUTION_RANK_LEVEL_AUDIO_HALL = "enable_ccyy_contribution_rank_level_audio_hall";
}
