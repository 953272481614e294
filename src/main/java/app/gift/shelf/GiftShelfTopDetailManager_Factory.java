/*
 * Builds GiftShelfTopDetailManager instances. The no-argument constructor runs first, then the tip
 * controller list and the banner controller are taken from their providers and written into the
 * public fields through the members injector's static helpers.
 */
package app.gift.shelf;

import app.gift3.GiftBannerController;
import app.gift3.GiftTipController;

import java.util.List;

import provider.Provider;

import factory.Factory;

public final class GiftShelfTopDetailManager_Factory implements Factory<GiftShelfTopDetailManager> {
  private final Provider<List<GiftTipController>> listenersProvider;

  private final Provider<GiftBannerController> presenterProvider;

  public GiftShelfTopDetailManager_Factory(Provider<List<GiftTipController>> listenersProvider,
      Provider<GiftBannerController> presenterProvider) {
    this.listenersProvider = listenersProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public GiftShelfTopDetailManager get() {
    GiftShelfTopDetailManager instance = newInstance();
    // Until both lines run, the instance has null listeners and presenter; get() returns only
    // after both fields are set.
    GiftShelfTopDetailManager_MembersInjector.injectListeners(instance, listenersProvider.get());
    GiftShelfTopDetailManager_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static GiftShelfTopDetailManager_Factory create(
      Provider<List<GiftTipController>> listenersProvider,
      Provider<GiftBannerController> presenterProvider) {
    return new GiftShelfTopDetailManager_Factory(listenersProvider, presenterProvider);
  }

  /**
   * Skips field injection, so a caller using it directly must set listeners and presenter itself,
   * for example through the members injector.
   */
  public static GiftShelfTopDetailManager newInstance() {
    return new GiftShelfTopDetailManager();
  }
}
