/*
 * Writes the two injected fields of an existing GiftShelfTopDetailManager from its providers.
 * injectMembers() sets listeners first, then presenter. The static helpers let the factory make
 * the same assignments without an injector instance, and they overwrite whatever the fields held
 * before.
 */
package app.gift.shelf;

import app.gift3.GiftBannerController;
import app.gift3.GiftTipController;

import dagger.MembersInjector;

import java.util.List;

import provider.Provider;

public final class GiftShelfTopDetailManager_MembersInjector implements MembersInjector<GiftShelfTopDetailManager> {
  private final Provider<List<GiftTipController>> listenersProvider;

  private final Provider<GiftBannerController> presenterProvider;

  public GiftShelfTopDetailManager_MembersInjector(
      Provider<List<GiftTipController>> listenersProvider,
      Provider<GiftBannerController> presenterProvider) {
    this.listenersProvider = listenersProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftShelfTopDetailManager> create(
      Provider<List<GiftTipController>> listenersProvider,
      Provider<GiftBannerController> presenterProvider) {
    return new GiftShelfTopDetailManager_MembersInjector(listenersProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GiftShelfTopDetailManager instance) {
    // Each call queries both providers again, so injecting twice can replace the list and the
    // banner controller with new objects.
    injectListeners(instance, listenersProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GiftShelfTopDetailManager instance,
      GiftBannerController presenter) {
    instance.presenter = presenter;
  }

  public static void injectListeners(GiftShelfTopDetailManager instance,
      List<GiftTipController> listeners) {
    instance.listeners = listeners;
  }
}
