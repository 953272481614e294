/*
 * Factory for SolneNiaFloatController, which needs no registry or providers, so one shared factory
 * object serves every caller.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.controller.SolneNiaFloatController;

import factory.Factory;

public final class SolneNiaSingletonControllerFactory implements Factory<SolneNiaFloatController> {
  /**
   * One shared factory object, yet get() still creates a new SolneNiaFloatController every call.
   */
  private static final SolneNiaSingletonControllerFactory INSTANCE = new SolneNiaSingletonControllerFactory();

  /**
   * Always returns the same factory object, which is created eagerly when the class is loaded.
   */
  public static SolneNiaSingletonControllerFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Calls the no-argument constructor, with nothing injected before or after.
   */
  public static SolneNiaFloatController newInstance() {
    return new SolneNiaFloatController();
  }

  @Override
  public SolneNiaFloatController get() {
    return newInstance();
  }
}
