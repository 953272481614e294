/*
 * Constructs SolneNiaDatingWeddingMomentController objects from a ControllerRegistry, either taken
 * from a provider or passed in directly.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaDatingWeddingMomentController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

/**
 * Provider for SolneNiaDatingWeddingMomentController. Every get() builds a new instance with no
 * member injection.
 */
public final class DatingWeddingMomentControllerFactory implements Factory<SolneNiaDatingWeddingMomentController> {
  /**
   * Queried on every get(), so each controller receives whatever registry the provider returns at
   * that moment.
   */
  private final provider.Provider<ControllerRegistry> contextProvider;

  public DatingWeddingMomentControllerFactory(provider.Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DatingWeddingMomentControllerFactory create(
      provider.Provider<ControllerRegistry> contextProvider) {
    return new DatingWeddingMomentControllerFactory(contextProvider);
  }

  /**
   * For callers that already hold a registry. The result matches what get() returns for that same
   * registry.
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
