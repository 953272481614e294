package app.room.di;

import dagger.MembersInjector;
import inject.members.InjectTarget;
import injection.ChannelFragmentControllers;
import injection.GameFragmentControllers;
import injection.SytaVexInfoController;
import app.roomcontroller.ControllerInjector;
import app.roomcontroller.ControllerRegistry;

/**
 * Fills the injected fields of an existing RoomControllerManager. The host is not here because it
 * is a constructor argument.
 */
public final class RoomControllerManagerMembersInjector implements MembersInjector<RoomControllerManager> {
  /**
   * Resolved directly with get() in injectMembers, unlike the controller providers.
   */
  private final ic0.a_2<ControllerRegistry> contextProvider;

  private final ic0.a_2<RoomControllerRegistry> controllerProvider;

  private final ic0.a_2<DefaultRoomController> defaultControllerProvider;

  private final ic0.a_2<InjectTarget> solneNiaControllerProvider;

  private final ic0.a_2<GameFragmentControllers> sytaVexControllerProvider;

  private final ic0.a_2<ChannelFragmentControllers> teamMicControllerProvider;

  private final ic0.a_2<SytaVexInfoController> sytaVexInfoControllerProvider;

  public RoomControllerManagerMembersInjector(
      ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<RoomControllerRegistry> controllerProvider,
      ic0.a_2<DefaultRoomController> defaultControllerProvider,
      ic0.a_2<InjectTarget> solneNiaControllerProvider,
      ic0.a_2<GameFragmentControllers> sytaVexControllerProvider,
      ic0.a_2<ChannelFragmentControllers> teamMicControllerProvider, ic0.a_2<SytaVexInfoController> sytaVexInfoControllerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.defaultControllerProvider = defaultControllerProvider;
    this.solneNiaControllerProvider = solneNiaControllerProvider;
    this.sytaVexControllerProvider = sytaVexControllerProvider;
    this.teamMicControllerProvider = teamMicControllerProvider;
    this.sytaVexInfoControllerProvider = sytaVexInfoControllerProvider;
  }

  public static MembersInjector<RoomControllerManager> create(
      ic0.a_2<ControllerRegistry> contextProvider,
      ic0.a_2<RoomControllerRegistry> controllerProvider,
      ic0.a_2<DefaultRoomController> defaultControllerProvider,
      ic0.a_2<InjectTarget> solneNiaControllerProvider,
      ic0.a_2<GameFragmentControllers> sytaVexControllerProvider,
      ic0.a_2<ChannelFragmentControllers> teamMicControllerProvider, ic0.a_2<SytaVexInfoController> sytaVexInfoControllerProvider) {
    return new RoomControllerManagerMembersInjector(contextProvider, controllerProvider,
        defaultControllerProvider, solneNiaControllerProvider, sytaVexControllerProvider, teamMicControllerProvider, sytaVexInfoControllerProvider);
  }

  /**
   * These static setters are also called by RoomControllerManagerFactory, so both injection paths
   * assign the fields the same way. Each one overwrites any earlier value.
   */
  public static void injectSolneNiaController(RoomControllerManager instance,
      sa0.a_2<InjectTarget> solneNiaController) {
    instance.solneNiaController = solneNiaController;
  }

  public static void injectCommonController(RoomControllerManager instance,
      sa0.a_2<RoomControllerRegistry> commonController) {
    instance.commonController = commonController;
  }

  public static void injectGameController(RoomControllerManager instance,
      sa0.a_2<DefaultRoomController> gameController) {
    instance.gameController = gameController;
  }

  public static void injectTeamMicController(RoomControllerManager instance,
      sa0.a_2<ChannelFragmentControllers> teamMicController) {
    instance.teamMicController = teamMicController;
  }

  public static void injectSytaVexController(RoomControllerManager instance,
      sa0.a_2<GameFragmentControllers> sytaVexController) {
    instance.sytaVexController = sytaVexController;
  }

  public static void injectSytaVexInfoController(RoomControllerManager instance,
      sa0.a_2<SytaVexInfoController> sytaVexInfoController) {
    instance.sytaVexInfoController = sytaVexInfoController;
  }

  /**
   * Calling this again replaces every injected field with new holders and sets the registry again.
   */
  @Override
  public void injectMembers(RoomControllerManager instance) {
    ControllerInjector.injectRegistry(instance, contextProvider.get());
    // Only holders are assigned here. Controllers are created later, when initControllers calls
    // get().
    injectCommonController(instance, dagger.internal.d_2.a(controllerProvider));
    injectGameController(instance, dagger.internal.d_2.a(defaultControllerProvider));
    injectSolneNiaController(instance, dagger.internal.d_2.a(solneNiaControllerProvider));
    injectSytaVexController(instance, dagger.internal.d_2.a(sytaVexControllerProvider));
    injectTeamMicController(instance, dagger.internal.d_2.a(teamMicControllerProvider));
    injectSytaVexInfoController(instance,dagger.internal.d_2.a(sytaVexInfoControllerProvider));
  }
}
