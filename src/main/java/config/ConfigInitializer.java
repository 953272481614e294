package config;

import app.ui.common.AppContext2;

import ui.display.DisplayHolder;

/**
 * Configures the UI library at start: its display errors throw only in a debug build, and it reads
 * the app's display metrics rather than the system's.
 */
public class ConfigInitializer {

    private ConfigInitializer() {
    }

    public static void init() {
        DisplayHolder.setDebugEnabled(BuildConfig.DEBUG);
        DisplayHolder.setDisplayMetrics(AppContext2.getApplication().getResources().getDisplayMetrics());
    }
}
