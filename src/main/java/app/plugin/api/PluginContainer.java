/*
 * Contract for a named container exposing one root item and its child items.
 */
package app.plugin.api;

import java.util.List;

public interface PluginContainer {
    PluginItem getRootItem();

    String buildLabel(int uid, int pid);

    List<PluginItem> getChildItems();

    String getDescription();

    String getName();
}
