/*
 * Marks a module that also exposes its configuration, which the SDK reads back.
 */
package app.sdk;

import com.netease.android.extension.modular.Module;

public interface ConfigModule<Config> extends Module<Config> {

    Config getConfig();
}
