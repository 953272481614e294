/*
 * Creates BossDemandController instances, each wrapping a ControllerRegistry. The constructor and
 * create only store the provider, and newPresenter skips it for a registry already in hand.
 */
package app.boss.demand;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

/**
 * 管理 {@link BossDemandController} 的实例化，
 * 负责将依赖的 {@link ControllerRegistry} 注入到 Controller 中。
 */
public final class PresenterFactory implements Factory<BossDemandController> {
    private final provider.Provider<ControllerRegistry> sourceProvider;

    public PresenterFactory(provider.Provider<ControllerRegistry> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PresenterFactory create(provider.Provider<ControllerRegistry> sourceProvider) {
        return new PresenterFactory(sourceProvider);
    }

    public static BossDemandController newPresenter(ControllerRegistry source) {
        return new BossDemandController(source);
    }

    @Override
    public BossDemandController get() {
        // Reads the provider on every call, so each get returns a new controller.
        return new BossDemandController(sourceProvider.get());
    }

}
