/*
 * A factory that produces an AppInitializer from an AndroidInjectorRegistry. get pulls a registry
 * from the provider and passes it to the AppInitializer constructor.
 */
package app.injection;

import com.netease.cc.dagger.AppInitializer;

import factory.Factory;
import provider.Provider;

public final class DaggerModuleFactory implements Factory<AppInitializer> {
  private final Provider<AndroidInjectorRegistry> providerProvider;

  public DaggerModuleFactory(Provider<AndroidInjectorRegistry> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public AppInitializer get() {
    // The provider is read on every call, and each call constructs a new AppInitializer.
    return newInstance(providerProvider.get());
  }

  public static DaggerModuleFactory create(Provider<AndroidInjectorRegistry> providerProvider) {
    return new DaggerModuleFactory(providerProvider);
  }

  public static AppInitializer newInstance(AndroidInjectorRegistry provider) {
    return new AppInitializer(provider);
  }
}
