/*
 * Factory for GiftClickLinkController. get pulls a registry from the wrapped provider and passes
 * it to newInstance. Callers that already hold a registry can call newInstance directly.
 */
package gift.jumpgift;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.gift.jumpgift.GiftClickLinkController;

/**
 * Each get() builds a new GiftClickLinkController on the registry the provider returns.
 */
public final class GiftClickLinkControllerFactory implements factory.Factory<GiftClickLinkController> {
  private final provider.Provider<ControllerRegistry> registryProvider;

  public GiftClickLinkControllerFactory(provider.Provider<ControllerRegistry> registryProvider) {
    this.registryProvider = registryProvider;
  }

  public static GiftClickLinkControllerFactory create(
      provider.Provider<ControllerRegistry> registryProvider) {
    return new GiftClickLinkControllerFactory(registryProvider);
  }

  public static GiftClickLinkController newInstance(ControllerRegistry registry) {
    return new GiftClickLinkController(registry);
  }

  @Override
  public GiftClickLinkController get() {
    // The provider is asked on every call, so each controller uses whatever registry it returns at
    // that moment.
    return newInstance(registryProvider.get());
  }
}
