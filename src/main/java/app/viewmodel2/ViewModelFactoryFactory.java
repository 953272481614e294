/*
 * Factory that builds ViewModelFactory instances from a provider of the class-to-provider map.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import factory.Factory;
import provider.Provider;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider;

    public ViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static ViewModelFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider) {
        return new ViewModelFactoryFactory(factoryProvider);
    }

    /**
     * Builds directly from a given map, without going through a provider.
     */
    public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> factory) {
        return new ViewModelFactory(factory);
    }

    @Override
    public ViewModelFactory get() {
        // Each call builds a new ViewModelFactory from whatever map the provider returns at that
        // moment.
        return new ViewModelFactory(factoryProvider.get());
    }
}
