/*
 * Contract for a named, versioned group of plugin containers.
 */
package app.plugin.api;

import java.util.List;

public interface PluginGroup {
    List<PluginContainer> getItems();

    String getName();

    int getVersion();
}
