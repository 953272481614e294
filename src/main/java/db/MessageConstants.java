/*
 * Shared constants for the message module: ids, numeric flags, show types, send states,
 * bundle-style keys and source tags. It also has toFromType, which turns a source tag into a
 * number. Three of the string constants are read from Android string resources when the class is
 * initialised, through the application context. The rest are literals.
 */
package db;

import app.ui.common.AppContext2;

import com.netease.cc.businessutil.R;

public class MessageConstants {
    /**
     * Resolved once during static initialisation, so AppContext2.getApplication() must already
     * return the application when this class is first touched. The text then stays fixed for the
     * life of the class.
     */
    public static final String CONTACTS_NOTIFICATION = AppContext2.getApplication().getString(R.string.message_constants_contacts_notification);
    public static final String ID_MINUS_1001 = "-1001";
    public static final int LEVEL_2 = 2;
    public static final int BOUND_LOWER = 0;
    public static final int BOUND_UPPER = 4;
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    /**
     * Each SHOW_TYPE_ constant equals its suffix. MessageBeanFactory writes the same numbers as
     * literals, for example 1, 3, 5, 9, 10 and 14.
     */
    public static final int SHOW_TYPE_0 = 0;
    public static final int SHOW_TYPE_1 = 1;
    public static final int SHOW_TYPE_2 = 2;
    public static final int SHOW_TYPE_3 = 3;
    public static final int SHOW_TYPE_4 = 4;
    public static final int SHOW_TYPE_5 = 5;
    public static final int SHOW_TYPE_6 = 6;
    public static final int SHOW_TYPE_7 = 7;
    public static final int SHOW_TYPE_8 = 8;
    public static final int SHOW_TYPE_9 = 9;
    public static final int SHOW_TYPE_10 = 10;
    /**
     * Read from resources at class initialisation, like CONTACTS_NOTIFICATION.
     */
    public static final String PLAY_NOTIFICATION = AppContext2.getApplication().getString(R.string.message_constants_play_notification);
    public static final String MESSAGE_FROM_APP = AppContext2.getApplication().getString(R.string.message_from_cc);
    public static final String ID_MINUS_2001 = "-2001";
    public static final String ID_MINUS_4001 = "-4001";
    public static final String PA4 = "PA4";
    public static final String PA7 = "PA7";
    public static final String PA3 = "PA3";
    public static final String PA2 = "PA2";
    public static final String PA1 = "PA1";
    public static final String PA10 = "PA10";
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int SIGN_NEGATIVE = -1;
    public static final int SIGN_POSITIVE = 1;
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATE_NONE = -1;
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final String KEY_UID = "uid";
    public static final String KEY_ITEM_UUID = "item_uuid";
    public static final String PARAM_GROUP_NAME = "param_group_name";
    public static final String KEY_CHAT_FROM = "chat_from";
    public static final int DEFAULT_CHAT_FROM = 1;
    public static final String FROM_MSG_LIST = "from_msg_list";
    public static final String FROM_USER_INFO = "from_user_info";
    public static final String FROM_ACCOMPANY_PAGE = "from_accompany_page";
    public static final String FROM_ACCOMPANY_USER_INFO = "from_accompany_user_info";
    public static final String FROM_ORDER_RESULT_PAGE = "from_order_result_page";
    public static final String FROM_ORDER_CENTER = "from_order_center";
    public static final String REC_LORDANOR = "REC_LORDANOR";
    public static final String PLAY_MATCH_IM = "PLAY_MATCH_IM";

    /**
     * Maps the eight source tags above to 3 through 10 in the order listed, and any other string
     * returns -2. Example: "from_order_center" gives 8. A null input throws NullPointerException,
     * as any switch on a String does.
     */
    public static int toFromType(String input) {
        switch (input) {
            case FROM_MSG_LIST:
                return 3;
            case FROM_USER_INFO:
                return 4;
            case FROM_ACCOMPANY_PAGE:
                return 5;
            case FROM_ACCOMPANY_USER_INFO:
                return 6;
            case FROM_ORDER_RESULT_PAGE:
                return 7;
            case FROM_ORDER_CENTER:
                return 8;
            case REC_LORDANOR:
                return 9;
            case PLAY_MATCH_IM:
                return 10;
            default:
                return -2;
        }
    }

    /**
     * This second block of show types jumps from 11 to 14, so no constant here equals 12 or 13.
     */
    public static final int SHOW_TYPE_11 = 11;
    public static final int SHOW_TYPE_14 = 14;
    public static final int SHOW_TYPE_15 = 15;
    public static final int SHOW_TYPE_16 = 16;
    public static final int SHOW_TYPE_17 = 17;
    public static final int SHOW_TYPE_18 = 18;
    public static final int SHOW_TYPE_19 = 19;
    public static final int SHOW_TYPE_20 = 20;
    public static final int SHOW_TYPE_21 = 21;
    public static final int SHOW_TYPE_22 = 22;
    public static final int SHOW_TYPE_23 = 23;
    public static final int SHOW_TYPE_24 = 24;
    public static final int COUNT_ONE = 1;
    /**
     * These named send states fall in the same range as the literals 10001, 10004 and 10005 that
     * MessageBeanFactory assigns.
     */
    public static final int SEND_STATE_10002 = 10002;
    public static final int SEND_STATE_10003 = 10003;

}
