/*
 * Factory that builds a GiftEffectPresenter from a provided ControllerRegistry, routing get()
 * through the static newInstance.
 */
package app.gift.roleeffect;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

public final class GiftEffectPresenter_Factory implements Factory<GiftEffectPresenter> {
  private final Provider<ControllerRegistry> providerProvider;

  public GiftEffectPresenter_Factory(Provider<ControllerRegistry> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GiftEffectPresenter get() {
    // Each call queries the provider again and returns a new presenter.
    return newInstance(providerProvider.get());
  }

  public static GiftEffectPresenter_Factory create(
      Provider<ControllerRegistry> providerProvider) {
    return new GiftEffectPresenter_Factory(providerProvider);
  }

  public static GiftEffectPresenter newInstance(ControllerRegistry provider) {
    return new GiftEffectPresenter(provider);
  }
}
