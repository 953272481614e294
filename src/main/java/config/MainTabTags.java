package config;

/**
 * Fragment tags of the main page tabs, by tab index (see MainTabConfig).
 */
public class MainTabTags {

    public static final String[] TAGS = {"tab_discover", "tab_message", "tab_mine"};
}
