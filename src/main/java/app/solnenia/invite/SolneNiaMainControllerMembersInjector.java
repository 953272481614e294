/*
 * Field injector for SolneNiaFascinateController. injectMembers pulls one value from each of three
 * providers and hands them to the static setters, which assign them in state, queue, manager
 * order.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaFascinateController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;

import dagger.MembersInjector;

import provider.Provider;

/**
 * The static inject methods are shared with SolneNiaMainControllerFactory, so both creation paths
 * set the same three fields.
 */
public final class SolneNiaMainControllerMembersInjector implements MembersInjector<SolneNiaFascinateController> {
  /**
   * Source for fascinateHolder; it is queried on every injectMembers call.
   */
  private final Provider<SolneNiaLiveViewController> stateProvider;

  private final Provider<FascinateAnimController> queueProvider;

  private final Provider<SolneNiaController> managerProvider;

  public SolneNiaMainControllerMembersInjector(
      Provider<SolneNiaLiveViewController> stateProvider,
      Provider<FascinateAnimController> queueProvider,
      Provider<SolneNiaController> managerProvider) {
    this.stateProvider = stateProvider;
    this.queueProvider = queueProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * The declared return type is the MembersInjector interface, so callers reach only injectMembers
   * through the result.
   */
  public static MembersInjector<SolneNiaFascinateController> create(
      Provider<SolneNiaLiveViewController> stateProvider,
      Provider<FascinateAnimController> queueProvider,
      Provider<SolneNiaController> managerProvider) {
    return new SolneNiaMainControllerMembersInjector(stateProvider, queueProvider, managerProvider);
  }

  @Override
  public void injectMembers(SolneNiaFascinateController instance) {
    // Same order as SolneNiaMainControllerFactory.get(): state, queue, manager.
    injectState(instance, stateProvider.get());
    injectQueue(instance, queueProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectState(SolneNiaFascinateController instance,
      SolneNiaLiveViewController state) {
    // This is a plain field write, so calling it again replaces the earlier reference and a null
    // is stored as it is.
    instance.fascinateHolder = state;
  }

  public static void injectQueue(SolneNiaFascinateController instance,
      FascinateAnimController queue) {
    // The queue parameter is a FascinateAnimController, which is stored in liveLinkHelper.
    instance.liveLinkHelper = queue;
  }

  public static void injectManager(SolneNiaFascinateController instance,
      SolneNiaController manager) {
    // The manager parameter, a SolneNiaController, becomes linkPresenter; nothing here checks it
    // for null.
    instance.linkPresenter = manager;
  }
}
