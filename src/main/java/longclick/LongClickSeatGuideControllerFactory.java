/*
 * Dependency-injection factory for AHLongClickSeatGuideController. The constructor and create only
 * store the four providers. Each get() builds a new controller from the registry and then fills
 * its three injected fields, asking each provider again, so the controller's dependencies are only
 * as shared as the providers make them.
 */
package longclick;

import app.solnenia.invite.TipQueueController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.disco.SolneNiaDiscoController;
import com.netease.cc.solnenia.controller.longclickguard.AHLongClickSeatGuideController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new AHLongClickSeatGuideController with the registry, then sets its injected fields from
 * the providers, asking each provider again.
 */
public final class LongClickSeatGuideControllerFactory implements Factory<AHLongClickSeatGuideController> {
  /**
   * Supplies the registry passed to the controller's constructor; the other three providers fill
   * fields after construction.
   */
  private final Provider<ControllerRegistry> registryProvider;

  private final Provider<SolneNiaLiveViewController> solneNiaLiveViewControllerProvider;

  private final Provider<SolneNiaDiscoController> solneNiaDiscoControllerProvider;

  private final Provider<TipQueueController> seatTipControllerProvider;

  public LongClickSeatGuideControllerFactory(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaLiveViewController> solneNiaLiveViewControllerProvider, Provider<SolneNiaDiscoController> solneNiaDiscoControllerProvider, Provider<TipQueueController> seatTipControllerProvider) {
    this.registryProvider = registryProvider;
    this.solneNiaLiveViewControllerProvider = solneNiaLiveViewControllerProvider;
    this.solneNiaDiscoControllerProvider = solneNiaDiscoControllerProvider;
    this.seatTipControllerProvider = seatTipControllerProvider;
  }

  /**
   * Does the same as the constructor.
   */
  public static LongClickSeatGuideControllerFactory create(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaLiveViewController> solneNiaLiveViewControllerProvider, Provider<SolneNiaDiscoController> solneNiaDiscoControllerProvider, Provider<TipQueueController> seatTipControllerProvider) {
    return new LongClickSeatGuideControllerFactory(registryProvider, solneNiaLiveViewControllerProvider, solneNiaDiscoControllerProvider, seatTipControllerProvider);
  }

  /**
   * Runs only the constructor; the three injected fields stay unset until get() fills them.
   */
  public static AHLongClickSeatGuideController newInstance(ControllerRegistry registry) {
    return new AHLongClickSeatGuideController(registry);
  }

  @Override
  public AHLongClickSeatGuideController get() {
    // The fields are assigned after construction, so code in the controller's constructor does not
    // see them yet.
    AHLongClickSeatGuideController instance = newInstance(registryProvider.get());
    instance.solneNiaLiveViewController = solneNiaLiveViewControllerProvider.get();
    instance.solneNiaDiscoController = solneNiaDiscoControllerProvider.get();
    // The seat tip controller is stored in the field named seatTipController.
    instance.seatTipController = seatTipControllerProvider.get();
    return instance;
  }
}
