/*
 * Supplies ChatLimitController objects through the Factory interface: the registry provider is
 * stored at construction and resolved only when get() runs, then passed to newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ChatLimitController}
 */
public final class ChatLimitControllerFactory implements Factory<ChatLimitController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ChatLimitControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ChatLimitControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ChatLimitControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here too.
     */
    public static ChatLimitController newInstance(ControllerRegistry registry) {
        return new ChatLimitController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ChatLimitController get() {
        return newInstance(registryProvider.get());
    }
}
