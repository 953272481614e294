/*
 * Offers two ways to set the presenter: the static injectNormalController, which
 * EntryControllerFactory calls with a value it already fetched, and injectMembers for an instance
 * built elsewhere.
 */
package selradex.inject;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexDialogController;

import dagger.MembersInjector;
import provider.Provider;

/**
 * Puts the GalteDexController into the dialog controller's presenter field.
 */
public final class EntryControllerMembersInjector implements
    MembersInjector<GalteDexDialogController> {
  private final Provider<GalteDexController> normalControllerProvider;

  public EntryControllerMembersInjector(
      Provider<GalteDexController> normalControllerProvider) {
    this.normalControllerProvider = normalControllerProvider;
  }

  public static MembersInjector<GalteDexDialogController> create(
      Provider<GalteDexController> normalControllerProvider) {
    return new EntryControllerMembersInjector(normalControllerProvider);
  }

  public static void injectNormalController(GalteDexDialogController instance,
      GalteDexController normalController) {
    instance.presenter = normalController;
  }

  @Override
  public void injectMembers(GalteDexDialogController instance) {
    // Queries the provider on every call, so injecting twice replaces the presenter with whatever
    // the provider returns then.
    injectNormalController(instance, normalControllerProvider.get());
  }
}
