/*
 * Contract for finding the ListSwitchConfig that matches a biz string.
 */
package app.config;

public interface ConfigLookup {
    ListSwitchConfig find(String biz);
}
