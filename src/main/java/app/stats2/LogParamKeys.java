/*
 * Field names used as keys in tracking events; ClickEventJsonBuilder writes its seeded, common and
 * room fields under these exact strings.
 */
package app.stats2;

public interface LogParamKeys {
    /**
     * main_info, other_info and items are written by every ClickEventJsonBuilder at construction,
     * as an empty map, an empty map and an empty list.
     */
    String MAIN_INFO = "main_info";

    String OTHER_INFO = "other_info";

    String ITEMS = "items";

    /**
     * 内容的坑位
     */
    String POSITION = "position";

    /**
     * 推荐内容的来源
     */
    String REC_FROM = "rec_from";


    /**
     * 推荐标识
     */
    String RECOM_TOKEN = "recom_token";

    /**
     * 状态
     */
    String STATUS = "status";

    /**
     * 优先级
     */
    String PRIORITY = "priority";

    String HIGHLY_RECOM = "highly_recom";

    /**
     * 是否潜在
     */
    String IS_POTENTIAL = "is_potential";

    String DISACCOUNT_TYPE = "disaccount_type";

    /**
     * 点击事件的tab名字
     */
    String TAB_NAME = "tab_name";

    /**
     * 点击事件的项目名字
     */
    String NAME = "name";

    /**
     * 标签
     */
    String TAG = "tag";

    /**
     * 来源
     */
    String SOURCE = "source";


    /**
     * 算法名称
     */
    String ALGO = "algo";

    /**
     * 子算法名
     */
    String SUB_ALGO = "sub_algo";

    /**
     * 分值
     */
    String SCORE = "score";

    /**
     * 数据坑 ID
     */
    String ITEM_ID = "item_id";

    /**
     * 标题
     */
    String TITLE = "title";

    /**
     * 频道Id
     */
    String CHANNEL_ID = "channel_id";

    /**
     * 主播Id
     */
    String ANCHOR_UID = "anchor_uid";

    /**
     * 游戏id
     */
    String GAME_TYPE = "game_type";
    /**
     * 游戏名
     */
    String GAME_NAME = "game_name";

    /**
     * 访问的唯一ID
     */
    String LOG_UNIQUE_ID = "log_unique_id";

    /**
     * 用户登录Session
     */
    String LOGIN_SESSID = "login_sessid";

    String KEY_EMPTY_A = "";

    /**
     * 房间Session
     */
    String ROOM_SESSID = "room_sessid";

    String TIME = "time";

    String UID = "uid";

    /**
     * ClickEventJsonBuilder.addClientType writes this same string as a literal instead of using
     * the constant.
     */
    String CLIENT_TYPE = "client_type";

    String TEMPLATE1 = "template1";

    String TEMPLATE2 = "template2";

    String ROOM1_ID = "room1_id";

    String ROOM2_ID = "room2_id";

    String SUB1_ID = "sub1_id";

    String SUB2_ID = "sub2_id";

    String INFO = "info";

    /**
     * Written by addLogFrom and, through it, by addLogFromPage.
     */
    String LOG_FROM = "log_from";

    String KEY_EMPTY_M = "";

    String KEY_EMPTY_N = "";

    String MODEL = "model";

    String NETWORK = "network";

    String KEY_EMPTY_Q = "";

    String VERSION = "version";

    String UNISDK_DEVICE_ID = "unisdk_device_id";

    /**
     * Written by setEventId alongside the builder's eventId field.
     */
    String EVENT_ID = "event_id";

    /**
     * 客户端时间
     */
    String LOGTIME = "logtime";

    /**
     * 用户ID
     */
    String ACCOUNT_UID = "account_uid";

    String ACCOUNT_URS = "account_urs";

    /**
     * 用户ccid
     */
    String ACCOUNT_CCID = "account_ccid";

    /**
     * Filled by addClientNo from AppConfig.getDeviceSN.
     */
    String CLIENT_NO = "client_no";

    /**
     * 房间id
     */
    String ROOM_ID= "room_id";

}
