/*
 * Wraps a Callable in a one-shot RxJava 2 stream that runs either on a per-queue single-thread
 * scheduler from CcSchedulerProvider or on the IO pool, and delivers results on the Android main
 * thread. The subscribe methods subscribe immediately, print any error's stack trace and return
 * the Disposable. The ThrowingRunnable forms ignore the callable's result, while the
 * ThrowingConsumer forms pass it on. The flowableOn methods return the Observable unsubscribed. A
 * non-null LifecycleProvider adds its bindToEnd2() transformer before subscription.
 */
package app.rx.scheduler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.rx2.queue.CcQueue;

import io.reactivex.disposables.Disposable;

import functional.ThrowingConsumer;
import functional.ThrowingRunnable;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import app.ixradex.LifecycleProvider;

import io.reactivex.Completable;

/**
 * RxJava2 tool for subscribe on and observe on.
 */
public class CcRxHelper {

    /**
     * Callables sent to the same CcQueue run one at a time in submission order, because its
     * scheduler wraps a single-thread executor.
     */
    public static <T> Disposable subscribeOnQueue(@NonNull CcQueue queue,
                                                  @NonNull Callable<T> callable,
                                                  @NonNull ThrowingRunnable onNext,
                                                  @NonNull LifecycleProvider lifecycleProvider) {
        return observeOnScheduler(CcSchedulerProvider.getScheduler2(queue),
                callable, onNext, lifecycleProvider);
    }

    public static <T> Disposable subscribeOnQueueWithObserver(@NonNull CcQueue queue,
                                                              @NonNull Callable<T> callable,
                                                              @NonNull ThrowingConsumer<T> onNext,
                                                              @NonNull LifecycleProvider lifecycleProvider) {
        return flowableObserveOnScheduler(CcSchedulerProvider.getScheduler2(queue),
                callable, onNext, lifecycleProvider);
    }

    private static <T> Disposable observeOnScheduler(@NonNull Scheduler scheduler,
                                                     @NonNull Callable<T> callable,
                                                     @NonNull ThrowingRunnable onNext,
                                                     @Nullable LifecycleProvider lifecycleProvider) {
        // Completable.fromCallable discards the returned value. onNext runs on the main thread
        // only after the callable returns normally, and a thrown exception goes to printStackTrace
        // instead.
        Completable single = Completable.fromCallable(callable)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
        // With null, no lifecycle binding is added, and the work lives until it finishes or the
        // returned Disposable is disposed.
        if (lifecycleProvider != null) {
            single = single.compose(lifecycleProvider.bindToEnd2());
        }
        return single.subscribe(onNext, Throwable::printStackTrace);
    }

    private static <T> Disposable flowableObserveOnScheduler(@NonNull Scheduler scheduler,
                                                             @NonNull Callable<T> callable,
                                                             @NonNull ThrowingConsumer<T> onNext,
                                                             @Nullable LifecycleProvider lifecycleProvider) {
        // Observable.fromCallable emits exactly one value. If the callable returns null, RxJava 2
        // signals a NullPointerException, so onNext is skipped and the stack trace is printed.
        Observable<T> flowable = Observable.fromCallable(callable)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
        if (lifecycleProvider != null) {
            flowable = flowable.compose(lifecycleProvider.bindToEnd2());
        }
        return flowable.subscribe(onNext, Throwable::printStackTrace);
    }

    /**
     * The IO pool may run several callables at once, unlike a queue scheduler.
     */
    public static <T> Disposable subscribeOnIo(@NonNull Callable<T> callable, @NonNull ThrowingRunnable onNext,
                                               @Nullable LifecycleProvider lifecycleProvider) {
        return observeOnScheduler(Schedulers.io(),
                callable, onNext, lifecycleProvider);
    }

    public static <T> Disposable subscribeOnIoWithObserver(@NonNull Callable<T> callable, @NonNull ThrowingConsumer<T> onNext,
                                                           @Nullable LifecycleProvider lifecycleProvider) {
        return flowableObserveOnScheduler(Schedulers.io(),
                callable, onNext, lifecycleProvider);
    }

    /**
     * Nothing runs until the caller subscribes, and no error handler is attached here, so the
     * caller's subscribe has to supply one.
     */
    public static <T> Observable<T> flowableOnQueue(@NonNull CcQueue queue, @NonNull Callable<T> callable,
                                           @Nullable LifecycleProvider lifecycleProvider) {
        return flowableOnScheduler(CcSchedulerProvider.getScheduler2(queue), callable, lifecycleProvider);
    }

    private static <T> Observable<T> flowableOnScheduler(@NonNull Scheduler scheduler, @NonNull Callable<T> callable,
                                                @Nullable LifecycleProvider lifecycleProvider) {
        Observable<T> flowable = Observable.fromCallable(callable)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
        if (lifecycleProvider != null) {
            flowable = flowable.compose(lifecycleProvider.bindToEnd2());
        }
        return flowable;
    }

    public static <T> Observable<T> flowableOnIo(@NonNull Callable<T> callable, @Nullable LifecycleProvider lifecycleProvider) {
        return flowableOnScheduler(Schedulers.io(), callable, lifecycleProvider);
    }

    /**
     * Returns the same cached scheduler the queue-based methods use, so other work scheduled on it
     * shares that queue's single thread and ordering.
     */
    public static Scheduler getQueueScheduler(CcQueue queue) {
        return CcSchedulerProvider.getScheduler2(queue);
    }
}
