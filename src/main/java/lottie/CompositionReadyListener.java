package lottie;

/**
 * 组合结果监听器。
 */
public interface CompositionReadyListener {
  /**
   * @param composition 得到的 composition
   */
  void onCompositionReady(com.airbnb.lottie.LottieComposition composition);
}
