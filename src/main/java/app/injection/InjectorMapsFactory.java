/*
 * A factory for InjectorMaps. get pulls the class-keyed and name-keyed maps from their providers
 * and hands them to newInstance, which wraps them in a new InjectorMaps.
 */
package app.injection;

import java.util.Map;

import dagger.android.AndroidInjector;
import factory.Factory;
import provider.Provider;

/**
 * T only fixes the declared result type; nothing inside the factory depends on it.
 */
public final class InjectorMapsFactory<T> implements Factory<InjectorMaps<T>> {
  private final Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> classFactoryProvider;

  private final Provider<Map<String, Provider<AndroidInjector.Factory<?>>>> nameFactoryProvider;

  public InjectorMapsFactory(
      Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> classFactoryProvider,
      Provider<Map<String, Provider<AndroidInjector.Factory<?>>>> nameFactoryProvider) {
    this.classFactoryProvider = classFactoryProvider;
    this.nameFactoryProvider = nameFactoryProvider;
  }

  @Override
  public InjectorMaps<T> get() {
    // The providers are read on every call, so each get builds a new InjectorMaps around whatever
    // maps they return.
    return newInstance(classFactoryProvider.get(), nameFactoryProvider.get());
  }

  /**
   * A static constructor with T inferred from the call site's target type.
   */
  public static <T> InjectorMapsFactory<T> create(
      Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> classFactoryProvider,
      Provider<Map<String, Provider<AndroidInjector.Factory<?>>>> nameFactoryProvider) {
    return new InjectorMapsFactory<T>(classFactoryProvider, nameFactoryProvider);
  }

  public static <T> InjectorMaps<T> newInstance(
      Map<Class<?>, Provider<AndroidInjector.Factory<?>>> classFactory,
      Map<String, Provider<AndroidInjector.Factory<?>>> nameFactory) {
    return new InjectorMaps<T>(classFactory, nameFactory);
  }
}
