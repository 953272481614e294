/*
 * Factory that produces a new SolneNiaInviteController on each get(), taking the registry from its
 * provider.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Only constructor injection applies, since the controller has no injected fields and so no
 * members injector is called.
 */
public final class SolneNiaInviteControllerFactory implements Factory<SolneNiaInviteController> {
  private final Provider<ControllerRegistry> contextProvider;

  public SolneNiaInviteControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SolneNiaInviteControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new SolneNiaInviteControllerFactory(contextProvider);
  }

  public static SolneNiaInviteController newInstance(ControllerRegistry context) {
    return new SolneNiaInviteController(context);
  }

  @Override
  public SolneNiaInviteController get() {
    // The provider is queried on each call.
    return newInstance(contextProvider.get());
  }
}
