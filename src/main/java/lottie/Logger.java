/*
 * Leveled logging contract; warn and error also take a Throwable with the message.
 */
package lottie;

/**
 * 日志接口
 */
public interface Logger {
  void debug(String message);

  void debug(String message, Throwable exception);

  void info(String message);

  void warn(String message, Throwable exception);

  void error(String message, Throwable exception);
}
