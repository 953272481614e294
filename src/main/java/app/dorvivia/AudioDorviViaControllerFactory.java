/*
 * Builds AudioDorviViaController instances for dependency injection: get() constructs one from the
 * ControllerRegistry that contextProvider returns, then sets its live-view controller through
 * AudioDorviViaMembersInjector.injectState. Construction has to come before injection because the
 * state is written into an instance that already exists.
 */
package app.dorvivia;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.audiohall.controller.guestcard.AudioDorviViaController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

public final class AudioDorviViaControllerFactory implements Factory<AudioDorviViaController> {
  private final Provider<ControllerRegistry> contextProvider;

  private final Provider<SolneNiaLiveViewController> stateProvider;

  public AudioDorviViaControllerFactory(Provider<ControllerRegistry> contextProvider,
      Provider<SolneNiaLiveViewController> stateProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
  }

  public static AudioDorviViaControllerFactory create(Provider<ControllerRegistry> contextProvider,
      Provider<SolneNiaLiveViewController> stateProvider) {
    return new AudioDorviViaControllerFactory(contextProvider, stateProvider);
  }

  public static AudioDorviViaController newInstance(ControllerRegistry context) {
    return new AudioDorviViaController(context);
  }

  @Override
  public AudioDorviViaController get() {
    // Each get() call asks both providers again and returns a new controller, while newInstance on
    // its own skips the state injection.
    AudioDorviViaController instance = newInstance(contextProvider.get());
    AudioDorviViaMembersInjector.injectState(instance, stateProvider.get());
    return instance;
  }
}
