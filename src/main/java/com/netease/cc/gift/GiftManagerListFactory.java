/*
 * Builds the list of gift tip controllers for dependency injection. Each get() call takes one
 * instance from each of the five providers and passes them to the module's provideManagers method,
 * which decides the list's content and order. The static create method builds the factory.
 * proxyProvideManagers is the common path that calls the module and rejects a null result. The
 * factory keeps no state beyond the module and the providers given at construction.
 */
package com.netease.cc.gift;

import java.util.List;

import app.gift3.DoubleGiftTip;
import app.gift3.GiftActivityTip;
import app.gift3.GiftTipController;
import app.gift3.LuckyHouseTip;

import com.netease.cc.gift.detailpopwin.manager.HoverPageGiftTopManager;
import com.netease.cc.gift.detailpopwin.manager.NormalGiftTopManager;

import dagger.internal.Preconditions;

import provider.Provider;

import factory.Factory;

public final class GiftManagerListFactory implements Factory<List<GiftTipController>> {
  private final GiftManagerListModule module;

  private final Provider<LuckyHouseTip> lifecycleProvider;

  private final Provider<DoubleGiftTip> utilsProvider;

  private final Provider<HoverPageGiftTopManager> detailManagerProvider;

  private final Provider<GiftActivityTip> dataProvider;

  private final Provider<NormalGiftTopManager> popupManagerProvider;

  public GiftManagerListFactory(GiftManagerListModule module,
      Provider<LuckyHouseTip> lifecycleProvider, Provider<DoubleGiftTip> utilsProvider,
      Provider<HoverPageGiftTopManager> detailManagerProvider,
      Provider<GiftActivityTip> dataProvider, Provider<NormalGiftTopManager> popupManagerProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
    this.utilsProvider = utilsProvider;
    this.detailManagerProvider = detailManagerProvider;
    this.dataProvider = dataProvider;
    this.popupManagerProvider = popupManagerProvider;
  }

  @Override
  public List<GiftTipController> get() {
    // The five providers are queried in parameter order and their results go straight to the
    // module; nothing is cached here between calls.
    return proxyProvideManagers(module, lifecycleProvider.get(), utilsProvider.get(), detailManagerProvider.get(), dataProvider.get(), popupManagerProvider.get());
  }

  public static GiftManagerListFactory create(GiftManagerListModule module,
      Provider<LuckyHouseTip> lifecycleProvider, Provider<DoubleGiftTip> utilsProvider,
      Provider<HoverPageGiftTopManager> detailManagerProvider,
      Provider<GiftActivityTip> dataProvider, Provider<NormalGiftTopManager> popupManagerProvider) {
    return new GiftManagerListFactory(module, lifecycleProvider, utilsProvider, detailManagerProvider, dataProvider, popupManagerProvider);
  }

  public static List<GiftTipController> proxyProvideManagers(GiftManagerListModule instance,
      LuckyHouseTip luckyHouseTip, DoubleGiftTip doubleGiftTip,
      HoverPageGiftTopManager hoverPageGiftTopManager, GiftActivityTip giftActivityTip,
      NormalGiftTopManager normalGiftTopManager) {
    // A null list from the module makes checkNotNull throw with this message instead of passing
    // null on; the module shown always returns a new ArrayList, so the check fails only if
    // provideManagers is altered to return null.
    return Preconditions.checkNotNull(instance.provideManagers(luckyHouseTip, doubleGiftTip, hoverPageGiftTopManager, giftActivityTip, normalGiftTopManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
