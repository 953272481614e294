/*
 * Builds SolneNiaVoiceGiftController instances for dependency injection. The factory holds two
 * providers and resolves neither until get() runs, so every get() asks both providers again. get()
 * first builds the controller from a ControllerRegistry through newInstance. It then sets the
 * hallController field through the members injector's static setter.
 */
package app.brivolia;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.voicegift.SolneNiaVoiceGiftController;

import factory.Factory;

import provider.Provider;

import app.roomcontroller.ControllerRegistry;

public final class SolneNiaVoiceGiftControllerFactory implements Factory<SolneNiaVoiceGiftController> {
  private final Provider<ControllerRegistry> service;

  private final Provider<SolneNiaLiveViewController> hallController;

  public SolneNiaVoiceGiftControllerFactory(Provider<ControllerRegistry> service,
      Provider<SolneNiaLiveViewController> hallController) {
    this.service = service;
    this.hallController = hallController;
  }

  public static SolneNiaVoiceGiftControllerFactory create(Provider<ControllerRegistry> service,
      Provider<SolneNiaLiveViewController> hallController) {
    return new SolneNiaVoiceGiftControllerFactory(service, hallController);
  }

  /**
   * Constructor step only; a controller built here alone has no hallController until something
   * injects it.
   */
  public static SolneNiaVoiceGiftController newInstance(ControllerRegistry service) {
    return new SolneNiaVoiceGiftController(service);
  }

  @Override
  public SolneNiaVoiceGiftController get() {
    SolneNiaVoiceGiftController instance = newInstance(service.get());
    // Field injection has to follow construction, because the field belongs to the instance that
    // was just created.
    SolneNiaVoiceGiftControllerMembersInjector.injectHallController(instance, hallController.get());
    return instance;
  }
}
