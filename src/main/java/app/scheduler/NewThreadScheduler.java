package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    private static final String THREAD_NAME = "RxNewThreadScheduler";

    private static final String PRIORITY_PROPERTY = "rx2.newthread-priority";

    private static final RxThreadFactory THREAD_FACTORY;

    static {
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger(PRIORITY_PROPERTY, Thread.NORM_PRIORITY)));

        THREAD_FACTORY = new RxThreadFactory(THREAD_NAME, priority);
    }

    /**
     * Creates a NewThreadScheduler with the default thread factory.
     */
    public NewThreadScheduler() {
        this(THREAD_FACTORY);
    }


    public final ThreadFactory threadFactory;

    /**
     * Constructs a NewThreadScheduler with the given thread factory.
     * @param threadFactory the non-null ThreadFactory to use for creating worker threads
     */
    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    @NonNull
    public Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }
}
