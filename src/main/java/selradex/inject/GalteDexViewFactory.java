/*
 * Supplies a new GalteDexController2 per get(), passing only the host to its constructor. Both
 * field assignments are delegated to GalteDexViewMembersInjector's static setters, the same ones
 * its injectMembers uses, so both paths write the fields identically.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;
import provider.Provider;

/**
 * Builds a GalteDexController2 from the host, then sets its repository and adapter fields
 * after construction.
 */
public final class GalteDexViewFactory implements Factory<GalteDexController2> {
  private final Provider<ControllerRegistry> hostProvider;

  private final Provider<GalteDexController> normalControllerProvider;

  private final Provider<GalteDexAdapter> controllerProvider;

  public GalteDexViewFactory(Provider<ControllerRegistry> hostProvider,
      Provider<GalteDexController> normalControllerProvider,
      Provider<GalteDexAdapter> controllerProvider) {
    this.hostProvider = hostProvider;
    this.normalControllerProvider = normalControllerProvider;
    this.controllerProvider = controllerProvider;
  }

  public static GalteDexViewFactory create(Provider<ControllerRegistry> hostProvider,
      Provider<GalteDexController> normalControllerProvider,
      Provider<GalteDexAdapter> controllerProvider) {
    return new GalteDexViewFactory(hostProvider, normalControllerProvider, controllerProvider);
  }

  /**
   * This path sets neither injected field; get() fills them afterwards.
   */
  public static GalteDexController2 newInstance(ControllerRegistry host) {
    return new GalteDexController2(host);
  }

  @Override
  public GalteDexController2 get() {
    // Each get() queries both providers once. The GalteDexController goes into
    // galteDexRepository, and the adapter into galteDexAdapter.
    GalteDexController2 instance = newInstance(hostProvider.get());
    // Injection runs after the constructor has returned, so the constructor cannot use either
    // field.
    GalteDexViewMembersInjector.injectNormalController(instance, normalControllerProvider.get());
    GalteDexViewMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }
}
