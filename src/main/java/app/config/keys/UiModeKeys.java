/*
 * Holds the key name for the user UI mode configuration.
 */
package app.config.keys;

public class UiModeKeys {
    public static final String UI_MODE_CONFIG = "user_ui_mode_config";
}
