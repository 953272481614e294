/*
 * Builds SolneNiaFascinateController instances in two stages. The registry goes to the
 * constructor, then three providers fill fields through the static methods of
 * SolneNiaMainControllerMembersInjector. Each get() asks every provider exactly once, in a fixed
 * order.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaFascinateController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Builds SolneNiaFascinateController from the registry, then fills three fields through
 * SolneNiaMainControllerMembersInjector. Provider names differ from the fields they fill: state
 * goes to fascinateHolder, queue to liveLinkHelper, and manager to linkPresenter.
 */
public final class SolneNiaMainControllerFactory implements Factory<SolneNiaFascinateController> {
  private final Provider<ControllerRegistry> contextProvider;

  private final Provider<SolneNiaLiveViewController> stateProvider;

  /**
   * Supplies the FascinateAnimController that the controller receives as its animation signal
   * owner.
   */
  private final Provider<FascinateAnimController> queueProvider;

  private final Provider<SolneNiaController> managerProvider;

  public SolneNiaMainControllerFactory(Provider<ControllerRegistry> contextProvider,
      Provider<SolneNiaLiveViewController> stateProvider,
      Provider<FascinateAnimController> queueProvider,
      Provider<SolneNiaController> managerProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
    this.queueProvider = queueProvider;
    this.managerProvider = managerProvider;
  }

  public static SolneNiaMainControllerFactory create(
      Provider<ControllerRegistry> contextProvider,
      Provider<SolneNiaLiveViewController> stateProvider,
      Provider<FascinateAnimController> queueProvider,
      Provider<SolneNiaController> managerProvider) {
    return new SolneNiaMainControllerFactory(contextProvider, stateProvider, queueProvider,
        managerProvider);
  }

  /**
   * Static path that builds a bare instance; its three fields stay unset unless the members
   * injector runs afterwards.
   */
  public static SolneNiaFascinateController newInstance(ControllerRegistry context) {
    return new SolneNiaFascinateController(context);
  }

  @Override
  public SolneNiaFascinateController get() {
    // The fields are set after construction, so the constructor runs while all three are still
    // unset.
    SolneNiaFascinateController instance = newInstance(contextProvider.get());
    SolneNiaMainControllerMembersInjector.injectState(instance, stateProvider.get());
    SolneNiaMainControllerMembersInjector.injectQueue(instance, queueProvider.get());
    // The order matches injectMembers. If a provider throws, the fields set before it stay set and
    // the instance is never returned.
    SolneNiaMainControllerMembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }
}
