/*
 * Holds the key name for the user car configuration.
 */
package app.config.keys;

public class CarKeys {
    public static final String USER_INFO_CAR_CONFIG = "user_info_car_config";
}
