/*
 * Wires a VoiceFaceController for dependency injection in two steps: the registry goes into the
 * constructor, and the seat provider and face auth manager are field-injected afterwards. Each of
 * the three providers is held and asked only inside get.
 */
package voiceface;

import app.solnenia.invite.SolneNiaInviteController;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.audiohallvoiceface.VoiceFaceController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new VoiceFaceController with the registry, then sets its injected fields from
 * the providers, asking each provider again.
 */
public final class VoiceFaceControllerFactory implements Factory<VoiceFaceController> {
  private final Provider<ControllerRegistry> registryProvider;

  private final Provider<SolneNiaLiveViewController> seatProviderProvider;

  private final Provider<SolneNiaInviteController> faceAuthManagerProvider;

  public VoiceFaceControllerFactory(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaLiveViewController> seatProviderProvider, Provider<SolneNiaInviteController> faceAuthManagerProvider) {
    this.registryProvider = registryProvider;
    this.seatProviderProvider = seatProviderProvider;
    this.faceAuthManagerProvider = faceAuthManagerProvider;
  }

  public static VoiceFaceControllerFactory create(Provider<ControllerRegistry> registryProvider, Provider<SolneNiaLiveViewController> seatProviderProvider, Provider<SolneNiaInviteController> faceAuthManagerProvider) {
    return new VoiceFaceControllerFactory(registryProvider, seatProviderProvider, faceAuthManagerProvider);
  }

  /**
   * Runs the constructor alone; seatProvider and faceAuthManager stay unassigned here, so a caller
   * using this directly must set them itself, as get does.
   */
  public static VoiceFaceController newInstance(ControllerRegistry registry) {
    return new VoiceFaceController(registry);
  }

  @Override
  public VoiceFaceController get() {
    VoiceFaceController instance = newInstance(registryProvider.get());
    // Assigned only after construction returns, so the constructor cannot see these two values;
    // code that needs them has to run later.
    instance.seatProvider = seatProviderProvider.get();
    instance.faceAuthManager = faceAuthManagerProvider.get();
    return instance;
  }
}
