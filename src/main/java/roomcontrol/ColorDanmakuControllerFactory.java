/*
 * Supplies ColorDanmakuController objects through the Factory interface: the registry provider is
 * stored at construction and resolved only when get() runs, then passed on to newInstance.
 */
package roomcontrol;

import com.netease.cc.activity.channel.roomcontrollers.ColorDanmakuController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.ColorDanmakuController}
 */
public final class ColorDanmakuControllerFactory implements Factory<ColorDanmakuController> {
    /**
     * Not checked for null here, so a null provider fails only once get() calls it.
     */
    private final Provider<ControllerRegistry> registryProvider;

    public ColorDanmakuControllerFactory(Provider<ControllerRegistry> registryProvider) {
        this.registryProvider = registryProvider;
    }

    public static ColorDanmakuControllerFactory create(Provider<ControllerRegistry> registryProvider) {
        return new ColorDanmakuControllerFactory(registryProvider);
    }

    /**
     * Builds from a registry already in hand, bypassing the provider; get() goes through here too.
     */
    public static ColorDanmakuController newInstance(ControllerRegistry registry) {
        return new ColorDanmakuController(registry);
    }

    /**
     * A new controller on every call; the registry is asked for each time.
     */
    @Override
    public ColorDanmakuController get() {
        return newInstance(registryProvider.get());
    }
}
