/*
 * Supplies NewLuckyGiftController objects through the Factory interface: the registry provider is
 * stored at construction and resolved only when get() runs, then passed on to newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.NewLuckyGiftController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.NewLuckyGiftController}
 */
public final class NewLuckyGiftControllerFactory implements Factory<NewLuckyGiftController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public NewLuckyGiftControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static NewLuckyGiftControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new NewLuckyGiftControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here too.
     */
    public static NewLuckyGiftController newInstance(ControllerRegistry registry) {
        return new NewLuckyGiftController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public NewLuckyGiftController get() {
        return newInstance(registryProvider.get());
    }
}
