/*
 * Sets the live-view controller field of an AudioDorviViaController after construction.
 * injectMembers pulls the value from stateProvider, and the static injectState is what the factory
 * calls with a value it has already obtained.
 */
package app.dorvivia;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.audiohall.controller.guestcard.AudioDorviViaController;

import dagger.MembersInjector;

import provider.Provider;

public final class AudioDorviViaMembersInjector implements MembersInjector<AudioDorviViaController> {
  private final Provider<SolneNiaLiveViewController> stateProvider;

  public AudioDorviViaMembersInjector(Provider<SolneNiaLiveViewController> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static MembersInjector<AudioDorviViaController> create(
      Provider<SolneNiaLiveViewController> stateProvider) {
    return new AudioDorviViaMembersInjector(stateProvider);
  }

  public static void injectState(AudioDorviViaController instance,
      SolneNiaLiveViewController state) {
    // The field is written directly, so it must stay accessible from this class, and neither
    // argument is checked for null.
    instance.liveViewController = state;
  }

  @Override
  public void injectMembers(AudioDorviViaController instance) {
    injectState(instance, stateProvider.get());
  }
}
