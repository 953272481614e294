/*
 * Captures uncaught Java exceptions for the whole process. register installs this object as the
 * default uncaught exception handler and keeps the previous one, uncaughtException writes the
 * stack trace and then forwards to that previous handler, and unRegister restores it. Failures
 * while logging or installing are reported to SelfCheckLogger instead of being thrown.
 */
package crash.handler;

import android.content.Context;

import com.netease.epay.brick.rcollect.anr.AnrHandler;

import app.log.BaseLogger;
import app.log.LogListener;
import app.log.TagDispatcher;
import util2.SelfCheckLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JavaCrashHandler extends BaseLogger implements Thread.UncaughtExceptionHandler {
  private Thread.UncaughtExceptionHandler defaultHandler = null;

  private String getStackTraceString(Throwable throwable) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // printStackTrace writes the full trace, including causes, into the in-memory writer.
    throwable.printStackTrace(pw);
    String logMessage = sw.toString();
    return logMessage;
  }

  private void handleCrash(Thread t, Throwable e) {
    AnrHandler.getInstance().onCrash();
    try {
      String crash = getStackTraceString(e);
      write(crash, e);
    } catch (Exception save) {
      SelfCheckLogger.logThrowable(save);
    }
  }

  @Override
  public void register(Context context, TagDispatcher dispatcher, LogListener listener) {
    super.register(context, dispatcher, listener);
    final Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
    // If this object is already the default handler, it returns before storing it, since keeping
    // itself as defaultHandler would make uncaughtException call itself without end.
    boolean isSdk = this.equals(current);
    if (isSdk) {
      SelfCheckLogger.logInfo("UncaughtExceptionHandler is JavaCrashCheckRegister");
      return;
    }
    defaultHandler = current;
    try {
      Thread.setDefaultUncaughtExceptionHandler(this);
    } catch (Exception e) {
      SelfCheckLogger.logError("setDefaultUncaughtExceptionHandler failed", e);
    }
  }

  /**
   * 只有当前默认处理器仍是自身时，才恢复原来的处理器。
   */
  @Override
  public void unRegister() {
    Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
    boolean resetted = !this.equals(current);
    if (resetted) {
      SelfCheckLogger.logInfo("thread default handler has resetted");
      return;
    }
    try {
      Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    } catch (Exception e) {
      SelfCheckLogger.logThrowable(e);
    }
  }


  @Override
  public void uncaughtException(Thread t, Throwable e) {
    // The catch lets a failing write still reach the previous handler below; with no previous
    // handler the method simply returns.
    try {
      handleCrash(t, e);
    } catch (Exception inner) {
      SelfCheckLogger.logError("handleException failed", inner);
    }
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(t, e);
    }
  }
}
