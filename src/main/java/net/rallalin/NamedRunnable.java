/*
 * Runs execute with the current thread temporarily renamed to a name formatted once at
 * construction.
 */
package net.rallalin;

/**
 * A {@link Runnable} that executes on a named thread.
 */
public abstract class NamedRunnable implements Runnable {
  public final String threadName;

  public NamedRunnable(String format, Object... args) {
    this.threadName = okhttp3.internal.Util.format(format, args);
  }

  @Override public final void run() {
    String oldThreadName = Thread.currentThread().getName();
    Thread.currentThread().setName(threadName);
    try {
      execute();
    } finally {
      Thread.currentThread().setName(oldThreadName);
    }
  }

  public abstract void execute();
}
