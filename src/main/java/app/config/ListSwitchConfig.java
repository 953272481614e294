package app.config;

import java.util.List;

/**
 * An on/off flag and a list of id strings; they default to false and null when not set.
 */
public class ListSwitchConfig {
    public boolean enabled;
    public List<String> ids;
}
