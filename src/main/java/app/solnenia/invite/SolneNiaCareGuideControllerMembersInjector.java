/*
 * Field injector that writes a TipQueueController into SolneNiaCareGuideController.msgManager,
 * either through injectMembers or through the static helper.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaCareGuideController;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Sets msgManager on SolneNiaCareGuideController. The static injectHelper is also called from
 * SolneNiaCareGuideControllerFactory.get(), so both paths set the same field.
 */
public final class SolneNiaCareGuideControllerMembersInjector implements MembersInjector<SolneNiaCareGuideController> {
  private final Provider<TipQueueController> helperProvider;

  public SolneNiaCareGuideControllerMembersInjector(Provider<TipQueueController> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<SolneNiaCareGuideController> create(
      Provider<TipQueueController> helperProvider) {
    return new SolneNiaCareGuideControllerMembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(SolneNiaCareGuideController instance) {
    // Fetches a helper from the provider on each call rather than holding a single helper object.
    injectHelper(instance, helperProvider.get());
  }

  public static void injectHelper(SolneNiaCareGuideController instance,
      TipQueueController helper) {
    // This is a plain assignment, so a later call overwrites an earlier value and a null helper is
    // stored as it is.
    instance.msgManager = helper;
  }
}
