/*
 * Constants for gift sending: send modes 0 single, 1 batch and 2 combo, sources room and panel,
 * and gift code strings.
 */
package sendgift;

public interface GiftSendConstants {

    /**
     * 赠送模式
     */
    short SEND_MODE_SINGLE = 0;//单个
    short SEND_MODE_BATCH = 1;//批量
    short SEND_MODE_COMBO = 2;//combo

    String QUICK_SEND_GIFT_KEY = "quick_send_gift";//快捷送礼key
    int SOURCE_ROOM = 1;
    int SOURCE_PANEL = 2;

    String GIFT_CODE_1 = "1";
    String GIFT_CODE_2 = "2";
    String GIFT_CODE_3 = "3";
    /**
     * Same values as GIFT_CODE_1 and GIFT_CODE_2.
     */
    String GIFT_CODE_1_ALT = "1";
    String GIFT_CODE_2_ALT = "2";
}
