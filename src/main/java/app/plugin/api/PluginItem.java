/*
 * Contract for a named, typed item that can be checked, performed and transformed.
 */
package app.plugin.api;

public interface PluginItem {
    boolean isAvailable();

    boolean isEnabled();

    void perform(Object object, Object obj);

    Object transform(Object action);

    String getName();

    String getType();
}
