/*
 * Supplies SolneNiaCrossPkEffect objects. get asks its provider for a ControllerRegistry on every
 * call and passes it to provideInstance, which builds a new object each time.
 */
package pk;

import com.netease.cc.effects.SolneNiaCrossPkEffect;

import provider.Provider;

import factory.Factory;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds an SolneNiaCrossPkEffect from the registry that the provider supplies.
 */
public final class EffectsManagerFactory implements Factory<SolneNiaCrossPkEffect> {

  private final Provider<ControllerRegistry> provider;

  public EffectsManagerFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static EffectsManagerFactory create(Provider<ControllerRegistry> provider) {
    return new EffectsManagerFactory(provider);
  }

  /**
   * Static, so the object can be built from a registry already in hand without any provider.
   */
  public static SolneNiaCrossPkEffect provideInstance(ControllerRegistry controllerRegistry) {
    return new SolneNiaCrossPkEffect(controllerRegistry);
  }

  @Override
  public SolneNiaCrossPkEffect get() {
    return provideInstance(provider.get());
  }
}
