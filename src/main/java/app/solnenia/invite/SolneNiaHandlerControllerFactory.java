/*
 * Factory whose get() builds a SolneNiaInviteFansController, taking the registry from its
 * provider.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaInviteFansController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Produces SolneNiaInviteFansController from the registry alone. No fields are injected, and each
 * get() returns a new instance.
 */
public final class SolneNiaHandlerControllerFactory implements Factory<SolneNiaInviteFansController> {
  private final Provider<ControllerRegistry> contextProvider;

  public SolneNiaHandlerControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SolneNiaHandlerControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new SolneNiaHandlerControllerFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a registry; no fields need setting afterwards.
   */
  public static SolneNiaInviteFansController newInstance(ControllerRegistry context) {
    return new SolneNiaInviteFansController(context);
  }

  @Override
  public SolneNiaInviteFansController get() {
    // The provider is queried on every call and nothing is cached, so each result is a separate
    // controller.
    return newInstance(contextProvider.get());
  }
}
