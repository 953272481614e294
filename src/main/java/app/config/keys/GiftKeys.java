/*
 * Key names for the gift bubble, the quick-send gift selection and entrance tip, and the luxury
 * car configuration.
 */
package app.config.keys;

public class GiftKeys {
    public static final String ROOM_GIFT_BUBBLE = "room_gift_bubble";

    public static final String QUICK_SEND_SELECTED_GIFT = "quick_send_gift_selected_gift";

    public static final String QUICK_SEND_GIFT_ENTRANCE_TIP = "quick_send_gift_entrance_tip";

    public static final String LUXURY_CAR_CONFIG = "luxury_car_config";
}
