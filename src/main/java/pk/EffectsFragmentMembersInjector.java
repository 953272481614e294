/*
 * Sets the eleven public fields of an EffectsFragment that already exists. The static setters do
 * the actual writes and are shared. injectMembers calls them with values from its providers, and
 * EffectsFragmentFactory.get calls them on a fragment it has just built. A change to any setter
 * therefore affects both paths. injectMembers overwrites every field on each call.
 */
package pk;

import com.netease.cc.effects.SolneNiaCrossPkEffect;
import com.netease.cc.effects.msgeffect.MsgEffectController;
import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.GameSVGAGiftEffect;
import com.netease.cc.effects.GameGLTF3DGiftController;
import com.netease.cc.effects.giftdiy.DiyGiftEffectController;
import com.netease.cc.effects.velnero.AudioMp4GiftController;
import com.netease.cc.effects.velnero.AudioImageGiftController;
import com.netease.cc.effects.soundeffect.GiftSoundEffectController;

import app.audio.RoomStateController;

import dagger.MembersInjector;

import provider.Provider;

public final class EffectsFragmentMembersInjector implements MembersInjector<EffectsFragment> {

  /**
   * One provider per EffectsFragment field, in the fragment's declaration order; the constructor,
   * create and injectMembers all follow that order.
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
   * Only stores the providers; none is called until injectMembers runs, so building the injector
   * creates no effect objects.
   */
  public EffectsFragmentMembersInjector(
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
   * Forwards to the constructor with the same argument order and returns the result typed as
   * MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<EffectsFragment> create(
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
    return new EffectsFragmentMembersInjector(soundEffectProvider , mp4SwitchProvider , effectsModelProvider , effectsProvider , msgEffectProvider , soundEffectConfigProvider , giftDiyProvider , velneRoProvider , velneRoConfigProvider , proEffectsProvider , settingsProvider );
  }

  /**
   * Each setter is a single field write with no other effect, so calling one twice keeps only the
   * second value.
   */
  public static void setSoundEffect(EffectsFragment instance,
      GameSvgaQueueManager soundEffect) {
    instance.soundEffect = soundEffect;
  }

  /**
   * The Mp4EffectSwitch passed in is stored as given; this class neither creates it nor touches
   * its Game3DGiftController.
   */
  public static void setMp4Switch(EffectsFragment instance,
      Mp4EffectSwitch mp4Switch) {
    instance.mp4Switch = mp4Switch;
  }

  public static void setEffectsModel(EffectsFragment instance,
      GameSVGAGiftEffect effectsModel) {
    instance.effectsModel = effectsModel;
  }

  public static void setEffects(EffectsFragment instance,
      SolneNiaCrossPkEffect effects) {
    instance.effects = effects;
  }

  public static void setMsgEffect(EffectsFragment instance,
      MsgEffectController msgEffect) {
    instance.msgEffect = msgEffect;
  }

  public static void setSoundEffectConfig(EffectsFragment instance,
      GiftSoundEffectController soundEffectConfig) {
    instance.soundEffectConfig = soundEffectConfig;
  }

  public static void setGiftDiy(EffectsFragment instance,
      DiyGiftEffectController giftDiy) {
    instance.giftDiy = giftDiy;
  }

  /**
   * velneRo and velneRoConfig hold different types, AudioMp4GiftController and
   * AudioImageGiftController, so the compiler keeps them apart despite the shared prefix.
   */
  public static void setVelneRo(EffectsFragment instance,
      AudioMp4GiftController velneRo) {
    instance.velneRo = velneRo;
  }

  public static void setVelneRoConfig(EffectsFragment instance,
      AudioImageGiftController velneRoConfig) {
    instance.velneRoConfig = velneRoConfig;
  }

  /**
   * proEffects receives a GameGLTF3DGiftController, the type that ProEffectsFactory builds from a
   * registry and a GameSvgaQueueManager.
   */
  public static void setProEffects(EffectsFragment instance,
      GameGLTF3DGiftController proEffects) {
    instance.proEffects = proEffects;
  }

  /**
   * A null RoomStateController is stored as-is. No setter in this class checks its argument.
   */
  public static void setSettings(EffectsFragment instance, RoomStateController settings) {
    instance.settings = settings;
  }

  /**
   * Works on an instance created elsewhere, so the fragment belongs to the caller. Injecting it a
   * second time replaces all eleven fields with new provider results, and the earlier objects are
   * simply dropped from the fragment.
   */
  @Override
  public void injectMembers(EffectsFragment instance) {
    // Providers are asked in field declaration order, one get per field per call. If a provider
    // throws, the fields before it are already written and the later ones stay unchanged.
    setSoundEffect(instance, soundEffectProvider.get());
    setMp4Switch(instance, mp4SwitchProvider.get());
    setEffectsModel(instance, effectsModelProvider.get());
    setEffects(instance, effectsProvider.get());
    setMsgEffect(instance, msgEffectProvider.get());
    setSoundEffectConfig(instance, soundEffectConfigProvider.get());
    setGiftDiy(instance, giftDiyProvider.get());
    setVelneRo(instance, velneRoProvider.get());
    setVelneRoConfig(instance, velneRoConfigProvider.get());
    setProEffects(instance, proEffectsProvider.get());
    // RoomStateController is applied last here as well.
    setSettings(instance, settingsProvider.get());
  }
}
