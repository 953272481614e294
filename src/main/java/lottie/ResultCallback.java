package lottie;

/**
 * 结果回调接口。
 */
public interface ResultCallback<T> {
  /**
   * 结果回调。
   *
   * @param result 处理结果
   */
  void onResult(T result);
}
