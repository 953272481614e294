/*
 * A plugin group named "EpaySdkDb" at version 5 that contributes exactly one item, a TableInfo
 * built from DiamondConfigEntry.
 */
package epay.wrapper;

import app.config.DiamondConfigEntry;
import app.plugin.api.PluginContainer;
import app.plugin.api.PluginGroup;
import com.netease.epay.sdk.base.db.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class EpaySdkDbProvider implements PluginGroup {
    @Override
    public List<PluginContainer> getItems() {
        // A new list is built on each call, so a caller can change the result without affecting
        // later calls.
        List<PluginContainer> containers = new ArrayList<>();
        containers.add(new TableInfo(DiamondConfigEntry.class));
        return containers;
    }

    @Override
    public String getName() {
        return "EpaySdkDb";
    }

    @Override
    public int getVersion() {
        return 5;
    }
}
