/*
 * Fills three fields of an existing SolneNiaController from three providers. The float controller
 * goes to presenter, the invite controller to roomManager and the skin controller to
 * skinController. injectMembers fetches one object from each provider per call, in that order. The
 * static inject methods set a single field without needing an injector instance.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaController;
import com.netease.cc.solnenia.controller.SolneNiaFloatController;
import com.netease.cc.solnenia.controller.SolneNiaSkinController;

import dagger.MembersInjector;

/**
 * Dagger members injector that fills presenter, roomManager and skinController on an existing
 * SolneNiaController.
 */
public final class SolneNiaBaseControllerMembersInjector implements MembersInjector<SolneNiaController> {
  /**
   * Supplies the value written to presenter.
   */
  private final provider.Provider<SolneNiaFloatController> controllerProvider;

  /**
   * Supplies the value written to roomManager.
   */
  private final provider.Provider<SolneNiaInviteController> secondaryControllerProvider;

  /**
   * Supplies the value written to skinController.
   */
  private final provider.Provider<SolneNiaSkinController> skinControllerProvider;

  public SolneNiaBaseControllerMembersInjector(
      provider.Provider<SolneNiaFloatController> controllerProvider,
      provider.Provider<SolneNiaInviteController> secondaryControllerProvider,
      provider.Provider<SolneNiaSkinController> skinControllerProvider) {
    this.controllerProvider = controllerProvider;
    this.secondaryControllerProvider = secondaryControllerProvider;
    this.skinControllerProvider = skinControllerProvider;
  }

  public static MembersInjector<SolneNiaController> create(
      provider.Provider<SolneNiaFloatController> controllerProvider,
      provider.Provider<SolneNiaInviteController> secondaryControllerProvider,
      provider.Provider<SolneNiaSkinController> skinControllerProvider) {
    return new SolneNiaBaseControllerMembersInjector(controllerProvider, secondaryControllerProvider,
        skinControllerProvider);
  }

  /**
   * Writes the presenter field directly, overwriting any earlier value.
   */
  public static void injectPrimaryController(SolneNiaController instance,
      SolneNiaFloatController presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the roomManager field.
   */
  public static void injectSecondaryController(SolneNiaController instance,
      SolneNiaInviteController roomManager) {
    instance.roomManager = roomManager;
  }

  public static void injectSkinController(SolneNiaController instance,
      SolneNiaSkinController skinController) {
    instance.skinController = skinController;
  }

  /**
   * Each call asks every provider again, so calling it twice on one instance replaces all three
   * fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(SolneNiaController instance) {
    injectPrimaryController(instance, controllerProvider.get());
    injectSecondaryController(instance, secondaryControllerProvider.get());
    injectSkinController(instance, skinControllerProvider.get());
  }
}
