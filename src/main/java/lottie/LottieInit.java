/*
 * Non-instantiable holder whose apply hands the option's fields a, b and c to three static calls,
 * in that order.
 */
package lottie;

import androidx.annotation.NonNull;

/**
 * 应用 Lottie 初始化配置。
 */
public class LottieInit {
  private LottieInit() {
  }

  public static void apply(@NonNull com.airbnb.lottie.d_2 lottieInitOption) {
    com.airbnb.lottie.a_2.f(lottieInitOption.a);
    com.airbnb.lottie.a_2.e(lottieInitOption.b);
    com.airbnb.lottie.a_2.g(lottieInitOption.c);
  }
}
