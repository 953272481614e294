/*
 * Produces a new GalteDexDialogController per get(). The host provider is queried for the
 * constructor, then the GalteDexController provider for the presenter field through
 * EntryControllerMembersInjector. newInstance builds an instance from a given host and leaves
 * setting the presenter to the caller.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;

import app.roomcontroller.ControllerRegistry;
import factory.Factory;
import provider.Provider;

/**
 * GalteDexDialogController receives only the host in its constructor; presenter is assigned
 * afterwards, so the constructor cannot see it.
 */
public final class EntryControllerFactory implements Factory<GalteDexDialogController> {
  private final Provider<ControllerRegistry> hostProvider;

  private final Provider<GalteDexController> normalControllerProvider;

  public EntryControllerFactory(Provider<ControllerRegistry> hostProvider,
      Provider<GalteDexController> normalControllerProvider) {
    this.hostProvider = hostProvider;
    this.normalControllerProvider = normalControllerProvider;
  }

  public static EntryControllerFactory create(Provider<ControllerRegistry> hostProvider,
      Provider<GalteDexController> normalControllerProvider) {
    return new EntryControllerFactory(hostProvider, normalControllerProvider);
  }

  public static GalteDexDialogController newInstance(ControllerRegistry host) {
    return new GalteDexDialogController(host);
  }

  @Override
  public GalteDexDialogController get() {
    GalteDexDialogController instance = newInstance(hostProvider.get());
    // Presenter injection happens only after construction has finished, so the GalteDexController
    // provider is called second.
    EntryControllerMembersInjector.injectNormalController(instance, normalControllerProvider.get());
    return instance;
  }
}
