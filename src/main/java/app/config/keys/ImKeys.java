/*
 * Key names for the IM configuration package and the message configuration.
 */
package app.config.keys;

public class ImKeys {
    public static final String IM_CONFIG_PACKAGE = "com.netease.cc.im";
    public static final String MESSAGE_CONFIG = "com.netease.cc.MessageConfig";
}
