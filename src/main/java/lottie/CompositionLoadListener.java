package lottie;

import androidx.annotation.Nullable;

@Deprecated
public interface CompositionLoadListener {
  /**
   * @param composition 加载得到的 composition，可能为 null
   */
  void onCompositionLoaded(@Nullable com.airbnb.lottie.LottieComposition composition);
}
