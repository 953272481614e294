/*
 * Fills in the fields of a RoomControllerManager that has already been constructed: first the
 * controller registry through ControllerInjector, then the six controller fields, each set to a
 * DoubleCheck.lazy wrapper around its provider. No host provider is held because the host is a
 * constructor argument and cannot be injected afterwards. RoomControllerManagerFactory.get reuses
 * the static setters declared here, so both paths assign the same fields in the same order. The
 * wrappers defer creation until initControllers calls get(), and each wrapper hands back one
 * instance for all later get() calls.
 */
package app.room.di;

import dagger.MembersInjector;
import inject.members.InjectTarget;
import injection.ChannelFragmentControllers;
import injection.GameFragmentControllers;
import injection.SytaVexInfoController;
import app.roomcontroller.ControllerInjector;
import app.roomcontroller.ControllerRegistry;

public final class RoomControllerManagerMembersInjector implements MembersInjector<RoomControllerManager> {
  /**
   * Supplies the ControllerRegistry passed to ControllerInjector.injectRegistry before any
   * controller field is set.
   */
  private final provider.Provider<ControllerRegistry> contextProvider;

  private final provider.Provider<RoomControllerRegistry> controllerProvider;

  private final provider.Provider<DefaultRoomController> defaultControllerProvider;

  private final provider.Provider<InjectTarget> solneNiaControllerProvider;

  private final provider.Provider<GameFragmentControllers> sytaVexControllerProvider;

  private final provider.Provider<ChannelFragmentControllers> teamMicControllerProvider;

  private final provider.Provider<SytaVexInfoController> sytaVexInfoControllerProvider;

  public RoomControllerManagerMembersInjector(
      provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<RoomControllerRegistry> controllerProvider,
      provider.Provider<DefaultRoomController> defaultControllerProvider,
      provider.Provider<InjectTarget> solneNiaControllerProvider,
      provider.Provider<GameFragmentControllers> sytaVexControllerProvider,
      provider.Provider<ChannelFragmentControllers> teamMicControllerProvider, provider.Provider<SytaVexInfoController> sytaVexInfoControllerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.defaultControllerProvider = defaultControllerProvider;
    this.solneNiaControllerProvider = solneNiaControllerProvider;
    this.sytaVexControllerProvider = sytaVexControllerProvider;
    this.teamMicControllerProvider = teamMicControllerProvider;
    this.sytaVexInfoControllerProvider = sytaVexInfoControllerProvider;
  }

  /**
   * Returns a new injector per call; the injector itself keeps no per-manager state, so one
   * instance can inject many managers.
   */
  public static MembersInjector<RoomControllerManager> create(
      provider.Provider<ControllerRegistry> contextProvider,
      provider.Provider<RoomControllerRegistry> controllerProvider,
      provider.Provider<DefaultRoomController> defaultControllerProvider,
      provider.Provider<InjectTarget> solneNiaControllerProvider,
      provider.Provider<GameFragmentControllers> sytaVexControllerProvider,
      provider.Provider<ChannelFragmentControllers> teamMicControllerProvider, provider.Provider<SytaVexInfoController> sytaVexInfoControllerProvider) {
    return new RoomControllerManagerMembersInjector(contextProvider, controllerProvider,
        defaultControllerProvider, solneNiaControllerProvider, sytaVexControllerProvider, teamMicControllerProvider, sytaVexInfoControllerProvider);
  }

  /**
   * Each static setter assigns the public field directly, so calling one again replaces the
   * earlier Lazy along with any controller it had already created.
   */
  public static void injectSolneNiaController(RoomControllerManager instance,
      dagger.Lazy<InjectTarget> solneNiaController) {
    instance.solneNiaController = solneNiaController;
  }

  public static void injectCommonController(RoomControllerManager instance,
      dagger.Lazy<RoomControllerRegistry> commonController) {
    instance.commonController = commonController;
  }

  public static void injectGameController(RoomControllerManager instance,
      dagger.Lazy<DefaultRoomController> gameController) {
    instance.gameController = gameController;
  }

  public static void injectTeamMicController(RoomControllerManager instance,
      dagger.Lazy<ChannelFragmentControllers> teamMicController) {
    instance.teamMicController = teamMicController;
  }

  public static void injectSytaVexController(RoomControllerManager instance,
      dagger.Lazy<GameFragmentControllers> sytaVexController) {
    instance.sytaVexController = sytaVexController;
  }

  public static void injectSytaVexInfoController(RoomControllerManager instance,
      dagger.Lazy<SytaVexInfoController> sytaVexInfoController) {
    instance.sytaVexInfoController = sytaVexInfoController;
  }

  @Override
  public void injectMembers(RoomControllerManager instance) {
    // The registry is resolved eagerly here, while controller creation is left to the Lazy
    // wrappers below.
    ControllerInjector.injectRegistry(instance, contextProvider.get());
    // Every injectMembers call builds fresh DoubleCheck wrappers, so injecting the same manager
    // twice means controllers already created are built again on the next initControllers.
    injectCommonController(instance, dagger.internal.DoubleCheck.lazy(controllerProvider));
    injectGameController(instance, dagger.internal.DoubleCheck.lazy(defaultControllerProvider));
    injectSolneNiaController(instance, dagger.internal.DoubleCheck.lazy(solneNiaControllerProvider));
    injectSytaVexController(instance, dagger.internal.DoubleCheck.lazy(sytaVexControllerProvider));
    injectTeamMicController(instance, dagger.internal.DoubleCheck.lazy(teamMicControllerProvider));
    injectSytaVexInfoController(instance,dagger.internal.DoubleCheck.lazy(sytaVexInfoControllerProvider));
  }
}
