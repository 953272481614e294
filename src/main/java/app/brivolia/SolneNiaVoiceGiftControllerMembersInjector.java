/*
 * Sets the hallController field on a SolneNiaVoiceGiftController that already exists.
 * injectMembers reads the provider on each call and hands the value to the static
 * injectHallController. The factory also calls injectHallController directly, passing a controller
 * it has already resolved.
 */
package app.brivolia;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftController;

import dagger.MembersInjector;

import provider.Provider;

public final class SolneNiaVoiceGiftControllerMembersInjector implements MembersInjector<SolneNiaVoiceGiftController> {
  private final Provider<SolneNiaLiveViewController> hallControllerProvider;

  public SolneNiaVoiceGiftControllerMembersInjector(
      Provider<SolneNiaLiveViewController> hallControllerProvider) {
    this.hallControllerProvider = hallControllerProvider;
  }

  public static MembersInjector<SolneNiaVoiceGiftController> create(
      Provider<SolneNiaLiveViewController> hallControllerProvider) {
    return new SolneNiaVoiceGiftControllerMembersInjector(hallControllerProvider);
  }

  @Override
  public void injectMembers(SolneNiaVoiceGiftController instance) {
    injectHallController(instance, hallControllerProvider.get());
  }

  public static void injectHallController(SolneNiaVoiceGiftController instance,
          SolneNiaLiveViewController hallController) {
    // A plain field write with no check, so a null argument leaves the field null; the field must
    // be accessible from this package.
    instance.hallController = hallController;
  }
}
