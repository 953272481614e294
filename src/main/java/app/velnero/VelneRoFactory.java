package app.velnero;

import com.netease.cc.effects.GameSvgaQueueManager;
import com.netease.cc.effects.velnero.AudioImageGiftController;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds a new AudioImageGiftController on every get(), reading both providers at call time rather
 * than at construction.
 */
public final class VelneRoFactory implements wa0.a_2<AudioImageGiftController> {
  private final ic0.a_2<ControllerRegistry> roomDataProvider;

  private final ic0.a_2<GameSvgaQueueManager> effectsProvider;

  public VelneRoFactory(ic0.a_2<ControllerRegistry> roomDataProvider,
      ic0.a_2<GameSvgaQueueManager> effectsProvider) {
    this.roomDataProvider = roomDataProvider;
    this.effectsProvider = effectsProvider;
  }

  @Override
  public AudioImageGiftController get() {
    return newInstance(roomDataProvider.get(), effectsProvider.get());
  }

  public static VelneRoFactory create(ic0.a_2<ControllerRegistry> roomDataProvider,
      ic0.a_2<GameSvgaQueueManager> effectsProvider) {
    return new VelneRoFactory(roomDataProvider, effectsProvider);
  }

  /**
   * Builds one directly from given dependencies, without providers.
   */
  public static AudioImageGiftController newInstance(ControllerRegistry roomData,
      GameSvgaQueueManager effects) {
    return new AudioImageGiftController(roomData, effects);
  }
}
