/*
 * Runs the wrapped Runnable after lowering the executing thread to Android background priority,
 * which remains afterwards.
 */
package tasks;

import android.os.Process;

public class PriorityRunnable implements Runnable {

    private final Runnable target;

    public PriorityRunnable(Runnable runnable) {
        this.target = runnable;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        target.run();
    }
}
