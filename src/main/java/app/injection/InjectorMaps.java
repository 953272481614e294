/*
 * Pairs two maps of injector-factory providers, one keyed by Class and one by String name. A type
 * parameter tags which component type the pair serves.
 */
package app.injection;

import java.util.Map;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import provider.Provider;

/**
 * T appears only in the type, so InjectorMaps<Activity>, InjectorMaps<Fragment> and the others can
 * be told apart as separate bindings.
 */
public final class InjectorMaps<T> {

    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> classInjectorFactories;
    private final Map<String, Provider<AndroidInjector.Factory<?>>> nameInjectorFactories;

    @Inject
    public InjectorMaps(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> classInjectorFactories, Map<String, Provider<AndroidInjector.Factory<?>>> nameInjectorFactories) {
        this.classInjectorFactories = classInjectorFactories;
        this.nameInjectorFactories = nameInjectorFactories;
    }

    /**
     * Both getters return the exact map references passed to the constructor.
     */
    public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getClassInjectorFactories() {
        return classInjectorFactories;
    }

    public Map<String, Provider<AndroidInjector.Factory<?>>> getNameInjectorFactories() {
        return nameInjectorFactories;
    }
}
