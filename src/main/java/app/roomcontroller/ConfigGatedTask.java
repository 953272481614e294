package app.roomcontroller;

import com.netease.cc.common.config.OnlineAppConfig;

import dagger.Lazy;

public abstract class ConfigGatedTask<T> extends RoomBase {

    // Resolves the injected dependency only when the online config switch is on.
    public ConfigGatedTask(Lazy<T> provider) {
        // This runs inside the base constructor, before subclass fields are assigned, so overrides
        // of isEnabled(), configKey() and defaultEnabled() must not read instance state.
        if (isEnabled()) {
            provider.get();
        }
    }

    public boolean isEnabled() {
        // The switch is read again on every call. defaultEnabled() is passed as the fallback.
        return OnlineAppConfig.getBooleanValue(configKey(), defaultEnabled());
    }

    public abstract String configKey();

    public boolean defaultEnabled() {
        return false;
    }
}
