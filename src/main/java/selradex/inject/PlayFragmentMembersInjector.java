/*
 * Fills three fields of an existing PlayFragment: adapter, gameActivityManager and
 * bottomTipManager, each from its own provider. injectMembers queries the providers in that order,
 * one value each per call. The static setters let a caller assign any one field with an object it
 * already holds.
 */
package selradex.inject;

import com.netease.cc.selradex.bottomtip.BottomPopupWindowController;
import com.netease.cc.selradex.gameactivity.GameActivityPlugin;
import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.PlayFragment;

import dagger.MembersInjector;
import provider.Provider;

public final class PlayFragmentMembersInjector implements MembersInjector<PlayFragment> {
  private final Provider<GalteDexAdapter> controllerProvider;

  private final Provider<GameActivityPlugin> gameActivityProvider;

  private final Provider<BottomPopupWindowController> bottomTipProvider;

  public PlayFragmentMembersInjector(Provider<GalteDexAdapter> controllerProvider,
      Provider<GameActivityPlugin> gameActivityProvider,
      Provider<BottomPopupWindowController> bottomTipProvider) {
    this.controllerProvider = controllerProvider;
    this.gameActivityProvider = gameActivityProvider;
    this.bottomTipProvider = bottomTipProvider;
  }

  public static MembersInjector<PlayFragment> create(
      Provider<GalteDexAdapter> controllerProvider,
      Provider<GameActivityPlugin> gameActivityProvider,
      Provider<BottomPopupWindowController> bottomTipProvider) {
    return new PlayFragmentMembersInjector(controllerProvider, gameActivityProvider, bottomTipProvider);
  }

  public static void injectBottomTip(PlayFragment instance,
      BottomPopupWindowController bottomTip) {
    // Each setter writes its field directly, so these fields must stay visible to this package; a
    // repeated call replaces the earlier object.
    instance.bottomTipManager = bottomTip;
  }

  public static void injectGameActivity(PlayFragment instance,
      GameActivityPlugin gameActivity) {
    instance.gameActivityManager = gameActivity;
  }

  public static void injectController(PlayFragment instance,
      GalteDexAdapter controller) {
    instance.adapter = controller;
  }

  @Override
  public void injectMembers(PlayFragment instance) {
    // Three independent assignments: if one provider throws, fields set before it keep their new
    // values and later ones are not touched.
    injectController(instance, controllerProvider.get());
    injectGameActivity(instance, gameActivityProvider.get());
    injectBottomTip(instance, bottomTipProvider.get());
  }
}
