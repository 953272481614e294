package solnenia.pk;

import app.roomcontroller.ControllerRegistry;
import provider.Provider;

import factory.Factory;

/**
 * Each get() builds a new ToastUtil from the registry.
 */
public final class PkModelFactory implements Factory<ToastUtil> {
    private final Provider<ControllerRegistry> viewProvider;

    public PkModelFactory(Provider<ControllerRegistry> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public ToastUtil get() {
        return new ToastUtil(viewProvider.get());
    }

    public static PkModelFactory create(Provider<ControllerRegistry> viewProvider) {
        return new PkModelFactory(viewProvider);
    }

    /**
     * Builds one directly, without a provider.
     */
    public static ToastUtil newInstance(ControllerRegistry registry) {
        return new ToastUtil(registry);
    }
}
