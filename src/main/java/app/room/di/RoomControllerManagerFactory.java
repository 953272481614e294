/*
 * Builds a RoomControllerManager in three steps: construct it with the host, inject the controller
 * registry through ControllerInjector, then set each of the six controller fields to a
 * DoubleCheck.lazy wrapper around its provider, using the members injector's static setters. The
 * registry is injected before any Lazy field, and no controller provider is asked for an instance
 * during get(). Every get() call creates a new manager with new Lazy wrappers, so two managers
 * share a controller only if the underlying provider itself returns a shared instance.
 */
package app.room.di;

import com.netease.cc.services.room.model.IControllerMgrHost;
import inject.members.InjectTarget;
import injection.ChannelFragmentControllers;
import injection.GameFragmentControllers;
import injection.SytaVexInfoController;
import app.roomcontroller.ControllerInjector;
import app.roomcontroller.ControllerRegistry;

public final class RoomControllerManagerFactory implements factory.Factory<RoomControllerManager> {
  private final provider.Provider<IControllerMgrHost> hostProvider;

  /**
   * Supplies the ControllerRegistry handed to ControllerInjector.injectRegistry for each built
   * manager.
   */
  private final provider.Provider<ControllerRegistry> contextProvider;

  private final provider.Provider<RoomControllerRegistry> controllerProvider;

  /**
   * Backs the manager's gameController field once wrapped in DoubleCheck.lazy.
   */
  private final provider.Provider<DefaultRoomController> defaultControllerProvider;

  private final provider.Provider<InjectTarget> solneNiaControllerProvider;

  private final provider.Provider<GameFragmentControllers> sytaVexControllerProvider;

  private final provider.Provider<ChannelFragmentControllers> teamMicControllerProvider;

  private final provider.Provider<SytaVexInfoController> sytaVexInfoControllerProvider;

  public RoomControllerManagerFactory(provider.Provider<IControllerMgrHost> hostProvider,
      provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<RoomControllerRegistry> controllerProvider,
      provider.Provider<DefaultRoomController> defaultControllerProvider,
      provider.Provider<InjectTarget> solneNiaControllerProvider,
      provider.Provider<GameFragmentControllers> sytaVexControllerProvider,
      provider.Provider<ChannelFragmentControllers> teamMicControllerProvider,
      provider.Provider<SytaVexInfoController> sytaVexInfoControllerProvider) {
    this.hostProvider = hostProvider;
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.defaultControllerProvider = defaultControllerProvider;
    this.solneNiaControllerProvider = solneNiaControllerProvider;
    this.sytaVexControllerProvider = sytaVexControllerProvider;
    this.teamMicControllerProvider = teamMicControllerProvider;
    this.sytaVexInfoControllerProvider = sytaVexInfoControllerProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and forwards them unchanged.
   */
  public static RoomControllerManagerFactory create(
      provider.Provider<IControllerMgrHost> hostProvider, provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<RoomControllerRegistry> controllerProvider,
      provider.Provider<DefaultRoomController> defaultControllerProvider,
      provider.Provider<InjectTarget> solneNiaControllerProvider,
      provider.Provider<GameFragmentControllers> sytaVexControllerProvider,
      provider.Provider<ChannelFragmentControllers> teamMicControllerProvider,
      provider.Provider<SytaVexInfoController> sytaVexInfoControllerProvider) {
    return new RoomControllerManagerFactory(hostProvider, contextProvider, controllerProvider,
        defaultControllerProvider, solneNiaControllerProvider, sytaVexControllerProvider, teamMicControllerProvider, sytaVexInfoControllerProvider);
  }

  /**
   * Returns a manager with only its host set; its registry and Lazy fields stay null, so
   * initControllers would throw a NullPointerException unless the members are injected afterwards,
   * for example through RoomControllerManagerMembersInjector.injectMembers.
   */
  public static RoomControllerManager provideRoomControllerManager(
      IControllerMgrHost host) {
    return new RoomControllerManager(host);
  }

  @Override
  public RoomControllerManager get() {
    // The host provider is queried once per get(), so each manager gets whatever host the provider
    // returns at that moment.
    RoomControllerManager instance = new RoomControllerManager(hostProvider.get());
    ControllerInjector.injectRegistry(instance, contextProvider.get());
    // Providers are passed through DoubleCheck.lazy instead of being resolved with get(), so no controller
    // instance is requested while the manager is built.
    RoomControllerManagerMembersInjector.injectCommonController(instance, dagger.internal.DoubleCheck.lazy(controllerProvider));
    RoomControllerManagerMembersInjector.injectGameController(instance, dagger.internal.DoubleCheck.lazy(defaultControllerProvider));
    RoomControllerManagerMembersInjector.injectSolneNiaController(instance, dagger.internal.DoubleCheck.lazy(solneNiaControllerProvider));
    RoomControllerManagerMembersInjector.injectSytaVexController(instance, dagger.internal.DoubleCheck.lazy(sytaVexControllerProvider));
    RoomControllerManagerMembersInjector.injectTeamMicController(instance, dagger.internal.DoubleCheck.lazy(teamMicControllerProvider));
    RoomControllerManagerMembersInjector.injectSytaVexInfoController(instance, dagger.internal.DoubleCheck.lazy(sytaVexInfoControllerProvider));
    return instance;
  }
}
