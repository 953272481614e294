/*
 * Supplies FloatWindowController objects through the Factory interface: the registry provider is
 * stored at construction and resolved only when get() runs, then passed to newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.FloatWindowController}
 */
public final class FloatWindowControllerFactory implements Factory<FloatWindowController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public FloatWindowControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static FloatWindowControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new FloatWindowControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here too.
     */
    public static FloatWindowController newInstance(ControllerRegistry registry) {
        return new FloatWindowController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public FloatWindowController get() {
        return newInstance(registryProvider.get());
    }
}
