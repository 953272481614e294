/*
 * Builds OutsideChatFragment objects from three stored providers. create and the constructor only
 * keep the providers, and nothing is resolved until get is called. get constructs the fragment
 * with a ControllerRegistry, then fills the two remaining fields through
 * EntranceItemMembersInjector's static setters. Each provider is asked once per get call.
 */
package app.notify2;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.selradex.galtedex.GalteDexController;
import selradex.redpoint.GamePlayRedPointControl;

/**
 * Passes ControllerRegistry through the constructor, then sets galteDexCore and
 * gamePlayRedPointController through the static setters of EntranceItemMembersInjector.
 */
public final class EntranceItemFactory implements factory.Factory<OutsideChatFragment> {
  private final provider.Provider<ControllerRegistry> modelProvider;

  private final provider.Provider<GalteDexController> entranceProvider;

  private final provider.Provider<GamePlayRedPointControl> configProvider;

  public EntranceItemFactory(
      provider.Provider<ControllerRegistry> modelProvider,
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GamePlayRedPointControl> configProvider) {
    this.modelProvider = modelProvider;
    this.entranceProvider = entranceProvider;
    this.configProvider = configProvider;
  }

  public static EntranceItemFactory create(
      provider.Provider<ControllerRegistry> modelProvider,
      provider.Provider<GalteDexController> entranceProvider,
      provider.Provider<GamePlayRedPointControl> configProvider) {
    return new EntranceItemFactory(modelProvider, entranceProvider, configProvider);
  }

  /**
   * Constructor injection only. galteDexCore and gamePlayRedPointController stay unset on the
   * returned fragment.
   */
  public static OutsideChatFragment createInstance(ControllerRegistry model) {
    return new OutsideChatFragment(model);
  }

  @Override
  public OutsideChatFragment get() {
    // The fragment must exist before the setters can write its fields. The registry goes through
    // the constructor, so it is already present before either setter runs.
    OutsideChatFragment instance = new OutsideChatFragment(modelProvider.get());
    EntranceItemMembersInjector.setEntrance(instance, entranceProvider.get());
    EntranceItemMembersInjector.setConfig(instance, configProvider.get());
    return instance;
  }
}
