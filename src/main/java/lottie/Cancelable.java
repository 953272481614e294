/*
 * Deprecated single-method contract for cancelling a job.
 */
package lottie;

@Deprecated
public interface Cancelable {
  /**
   * 取消此作业。
   */
  void cancel();
}
