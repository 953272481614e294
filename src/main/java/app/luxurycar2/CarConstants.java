/*
 * Shared constants for the luxury car feature: sale type and level values, string keys for
 * parameters, and a gift-send event key.
 */
package app.luxurycar2;

public interface CarConstants {

    int SALE_TYPE_NONE = 0;
    int SALE_TYPE_SPECIAL = 1;

    String CAR_SALE_ID_KEY = "car_sale_id";
    String CAR_PARAM_KEY = "car_param";
    String CAR_GLB_KEY = "car_glb";

    int LEVEL_NONE = 0;
    int LEVEL_LOW = 1;
    int LEVEL_MID = 2;
    int LEVEL_HIGH = 3;

    String SEND_GIFT_EVENT_KEY = "luxury_car_send_gift";
}
