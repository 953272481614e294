/*
 * Key names for the subscription, more-settings, main component, phone binding, anti-addiction and
 * main component KV configurations. Only SUBSCRIPTION_CONFIG is in the KvDataTransfer migration
 * list.
 */
package app.config.keys;

public class MainComponentKeys {
    public static final String SUBSCRIPTION_CONFIG = "config_subscription";

    public static final String MORE_SETTING_CONFIG = "config_more_setting";

    public static final String MAIN_COMPONENT_CONFIG = "main_component_config";

    public static final String BIND_PHONE_CONFIG = "com.netease.cc.config.bindphone";

    public static final String ANTI_ADDICTION = "anti_addiction";

    public static final String MAIN_COMPONENT_KV_CONFIG = "com.netease.cc.main.MainComponentKVConfig";

}
