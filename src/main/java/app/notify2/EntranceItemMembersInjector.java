/*
 * Fills the galteDexCoreController and gamePlayRedPointController fields of an OutsideChatFragment
 * that already exists. injectMembers takes one value from each provider. The static setters let
 * EntranceItemFactory make the same assignments without an injector instance.
 */
package app.notify2;

import com.netease.cc.selradex.galtedex.GalteDexController;
import dagger.MembersInjector;
import selradex.redpoint.GamePlayRedPointControl;

public final class EntranceItemMembersInjector
    implements MembersInjector<OutsideChatFragment> {
  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GamePlayRedPointControl> configProvider;

  public EntranceItemMembersInjector(
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GamePlayRedPointControl> configProvider) {
    this.entranceProvider = entranceProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<OutsideChatFragment> create(
          provider.Provider<GalteDexController> entranceProvider,
          provider.Provider<GamePlayRedPointControl> configProvider) {
    return new EntranceItemMembersInjector(entranceProvider, configProvider);
  }

  public static void setConfig(
      OutsideChatFragment instance, GamePlayRedPointControl config) {
    instance.gamePlayRedPointController = config;
  }

  public static void setEntrance(
      OutsideChatFragment instance, GalteDexController entrance) {
    // The value is written straight into the fragment's field, so a null entrance leaves that
    // field null.
    instance.galteDexCoreController = entrance;
  }

  @Override
  public void injectMembers(OutsideChatFragment instance) {
    // The setters overwrite values already on the instance, so calling injectMembers a second time
    // replaces both fields with whatever the providers return then.
    setEntrance(instance, entranceProvider.get());
    setConfig(instance, configProvider.get());
  }
}
