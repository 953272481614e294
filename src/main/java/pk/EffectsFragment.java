/*
 * Fragment-scoped holder for eleven effect-related objects, the last of which is a
 * RoomStateController. Its fields are public and are filled after construction, either by
 * EffectsFragmentFactory.get or by EffectsFragmentMembersInjector.injectMembers, and both go
 * through the same static setters.
 */
package pk;

import com.netease.cc.dagger.scope.FragmentScope;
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
import roomcontroller.RoomHostData;

import javax.inject.Inject;

@FragmentScope
public class EffectsFragment implements RoomHostData {

  @Inject
  public GameSvgaQueueManager soundEffect;

  @Inject
  public Mp4EffectSwitch mp4Switch;

  @Inject
  public GameSVGAGiftEffect effectsModel;

  @Inject
  public SolneNiaCrossPkEffect effects;

  @Inject
  public MsgEffectController msgEffect;

  @Inject
  public GiftSoundEffectController soundEffectConfig;

  @Inject
  public DiyGiftEffectController giftDiy;

  @Inject
  public AudioMp4GiftController velneRo;

  @Inject
  public AudioImageGiftController velneRoConfig;

  @Inject
  public GameGLTF3DGiftController proEffects;

  @Inject
  public RoomStateController settings;

  /**
   * The constructor does nothing, so every field stays null until one of the injection paths runs;
   * nothing may read the fields during construction.
   */
  @Inject
  public EffectsFragment() {
  }
}
