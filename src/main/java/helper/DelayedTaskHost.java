package helper;

/**
 * A screen that runs tasks after a delay and drops the pending ones.
 */
public interface DelayedTaskHost {

    void postDelayed(Runnable runnable, long delay);

    void removeDelayedTasks();
}
