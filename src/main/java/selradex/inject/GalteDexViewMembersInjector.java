/*
 * Fills the two injected fields of an already-built GalteDexController2. injectMembers pulls one
 * value from each provider per call, repository first and adapter second. GalteDexViewFactory.get
 * calls the same static setters, so both routes assign the fields the same way.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;
import provider.Provider;

/**
 * Sets galteDexRepository and galteDexAdapter directly, so both fields must stay
 * accessible.
 */
public final class GalteDexViewMembersInjector implements
    MembersInjector<GalteDexController2> {
  private final Provider<GalteDexController> normalControllerProvider;

  private final Provider<GalteDexAdapter> controllerProvider;

  public GalteDexViewMembersInjector(
      Provider<GalteDexController> normalControllerProvider,
      Provider<GalteDexAdapter> controllerProvider) {
    this.normalControllerProvider = normalControllerProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<GalteDexController2> create(
      Provider<GalteDexController> normalControllerProvider,
      Provider<GalteDexAdapter> controllerProvider) {
    return new GalteDexViewMembersInjector(normalControllerProvider, controllerProvider);
  }

  public static void injectNormalController(GalteDexController2 instance,
      GalteDexController normalController) {
    // The field named galteDexRepository holds a GalteDexController.
    instance.galteDexRepository = normalController;
  }

  public static void injectController(GalteDexController2 instance,
      GalteDexAdapter controller) {
    // A later call replaces the adapter set before.
    instance.galteDexAdapter = controller;
  }

  @Override
  public void injectMembers(GalteDexController2 instance) {
    // Each call queries both providers again, so re-injecting an instance can give it different
    // objects if the providers return new ones.
    injectNormalController(instance, normalControllerProvider.get());
    injectController(instance, controllerProvider.get());
  }
}
