package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Provider for SolneNiaDatingWeddingMomentController. Every get() builds a new instance with no
 * member injection.
 */
public final class DatingWeddingMomentControllerFactory implements a_2<SolneNiaDatingWeddingMomentController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  public DatingWeddingMomentControllerFactory(ic0.a_2<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DatingWeddingMomentControllerFactory create(
      ic0.a_2<ControllerRegistry> contextProvider) {
    return new DatingWeddingMomentControllerFactory(contextProvider);
  }

  /**
   * Constructs directly from a given registry without going through a provider.
   */
  public static SolneNiaDatingWeddingMomentController provideDatingWeddingMomentController(
      ControllerRegistry context) {
    return new SolneNiaDatingWeddingMomentController(context);
  }

  @Override
  public SolneNiaDatingWeddingMomentController get() {
    return new SolneNiaDatingWeddingMomentController(contextProvider.get());
  }
}
