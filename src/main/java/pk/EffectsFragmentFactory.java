/*
 * Builds a fully populated EffectsFragment in one step. The factory keeps one provider per
 * fragment field. get creates a bare fragment, asks each provider once in field declaration order,
 * and stores each result through EffectsFragmentMembersInjector's static setters. Because of this,
 * the field-assignment code is shared by this factory and by field injection. Whether two get
 * calls share objects depends only on the providers passed in.
 */
package pk;

import com.netease.cc.effects.SolneNiaCrossPkEffect;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.GameSVGAGiftEffect;
import com.netease.cc.effects.GameGLTF3DGiftController;
import com.netease.cc.effects.msgeffect.MsgEffectController;
import com.netease.cc.effects.giftdiy.DiyGiftEffectController;
import com.netease.cc.effects.velnero.AudioMp4GiftController;
import com.netease.cc.effects.velnero.AudioImageGiftController;
import com.netease.cc.effects.soundeffect.GiftSoundEffectController;

import provider.Provider;

import factory.Factory;

import app.audio.RoomStateController;

public final class EffectsFragmentFactory implements Factory<EffectsFragment> {

  /**
   * The factory keeps providers rather than values, so each get call asks them again instead of
   * reusing objects from an earlier call.
   */
  private final Provider<GameSvgaQueueManager> soundEffectProvider;

  private final Provider<Mp4EffectSwitch> mp4SwitchProvider;

  private final Provider<GameSVGAGiftEffect> effectsModelProvider;

  private final Provider<SolneNiaCrossPkEffect> effectsProvider;

  private final Provider<MsgEffectController> msgEffectProvider;

  private final Provider<GiftSoundEffectController> soundEffectConfigProvider;

  private final Provider<DiyGiftEffectController> giftDiyProvider;

  private final Provider<AudioMp4GiftController> velneRoProvider;

  private final Provider<AudioImageGiftController> velneRoConfigProvider;

  private final Provider<GameGLTF3DGiftController> proEffectsProvider;

  private final Provider<RoomStateController> settingsProvider;

  /**
   * Parameters arrive in the same order as the fields and as the parameters of create. Every
   * parameter type differs, so a swapped argument fails to compile instead of landing in the wrong
   * field.
   */
  public EffectsFragmentFactory(
      Provider<GameSvgaQueueManager> soundEffectProvider ,
      Provider<Mp4EffectSwitch> mp4SwitchProvider,
      Provider<GameSVGAGiftEffect> effectsModelProvider,
      Provider<SolneNiaCrossPkEffect> effectsProvider,
      Provider<MsgEffectController> msgEffectProvider,
      Provider<GiftSoundEffectController> soundEffectConfigProvider,
      Provider<DiyGiftEffectController> giftDiyProvider,
      Provider<AudioMp4GiftController> velneRoProvider,
      Provider<AudioImageGiftController> velneRoConfigProvider,
      Provider<GameGLTF3DGiftController> proEffectsProvider,
      Provider<RoomStateController> settingsProvider) {
    this.soundEffectProvider = soundEffectProvider;
    this.mp4SwitchProvider = mp4SwitchProvider;
    this.effectsModelProvider = effectsModelProvider;
    this.effectsProvider = effectsProvider;
    this.msgEffectProvider = msgEffectProvider;
    this.soundEffectConfigProvider = soundEffectConfigProvider;
    this.giftDiyProvider = giftDiyProvider;
    this.velneRoProvider = velneRoProvider;
    this.velneRoConfigProvider = velneRoConfigProvider;
    this.proEffectsProvider = proEffectsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Only forwards to the constructor, so wiring code can build the factory without calling new.
   */
  public static EffectsFragmentFactory create(
      Provider<GameSvgaQueueManager> soundEffectProvider ,
      Provider<Mp4EffectSwitch> mp4SwitchProvider,
      Provider<GameSVGAGiftEffect> effectsModelProvider,
      Provider<SolneNiaCrossPkEffect> effectsProvider,
      Provider<MsgEffectController> msgEffectProvider,
      Provider<GiftSoundEffectController> soundEffectConfigProvider,
      Provider<DiyGiftEffectController> giftDiyProvider,
      Provider<AudioMp4GiftController> velneRoProvider,
      Provider<AudioImageGiftController> velneRoConfigProvider,
      Provider<GameGLTF3DGiftController> proEffectsProvider,
      Provider<RoomStateController> settingsProvider) {
    return new EffectsFragmentFactory(soundEffectProvider , mp4SwitchProvider , effectsModelProvider , effectsProvider , msgEffectProvider , soundEffectConfigProvider , giftDiyProvider , velneRoProvider , velneRoConfigProvider , proEffectsProvider , settingsProvider );
  }

  /**
   * Returns a fragment whose fields are all still null; use get when the fields must be filled.
   */
  public static EffectsFragment createFragment() {
    return new EffectsFragment();
  }

  @Override
  public EffectsFragment get() {
    // get makes a new fragment on every call even though the class is marked FragmentScope; this
    // factory does no caching itself.
    EffectsFragment instance = createFragment();
    // If any provider throws, get stops at that point and the half-filled fragment is never
    // returned.
    EffectsFragmentMembersInjector.setSoundEffect(instance, soundEffectProvider.get());
    EffectsFragmentMembersInjector.setMp4Switch(instance, mp4SwitchProvider.get());
    EffectsFragmentMembersInjector.setEffectsModel(instance, effectsModelProvider.get());
    EffectsFragmentMembersInjector.setEffects(instance, effectsProvider.get());
    EffectsFragmentMembersInjector.setMsgEffect(instance, msgEffectProvider.get());
    EffectsFragmentMembersInjector.setSoundEffectConfig(instance, soundEffectConfigProvider.get());
    EffectsFragmentMembersInjector.setGiftDiy(instance, giftDiyProvider.get());
    EffectsFragmentMembersInjector.setVelneRo(instance, velneRoProvider.get());
    EffectsFragmentMembersInjector.setVelneRoConfig(instance, velneRoConfigProvider.get());
    // Each setter writes only its own field and reads none, so the setters do not depend on one
    // another; any ordering effect comes from the providers' get calls.
    EffectsFragmentMembersInjector.setProEffects(instance, proEffectsProvider.get());
    // RoomStateController is assigned last, so the other effect fields are already set by the time it lands.
    EffectsFragmentMembersInjector.setSettings(instance, settingsProvider.get());
    return instance;
  }
}
