/*
 * Helpers that run Runnables and Callables through RxJava, either on the main thread, on the io
 * scheduler or after a delay. Some are tied to a LifecycleProvider through bindToEnd2, so emission
 * stops when that lifecycle ends. Helpers that subscribe themselves mostly use NoErrorConsumer, so
 * failures are logged and reported instead of reaching the caller; helpers that return an
 * Observable leave subscribing to the caller. The class also parses JSON into models, cancels an
 * HTTP call when its emitter is disposed and disposes groups of Disposables. It installs a global
 * RxJava error handler that shares the log-and-report steps of NoErrorConsumer through
 * stackTraceToString.
 */
package com.netease.cc.rx2;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.rx2.transformer.PausableTransformer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.JsonModel;

import io.reactivex.disposables.Disposable;

import functional.ThrowingConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ixradex.LifecycleProvider;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

public class RxUtils {

    public static final String  TAG   = "TAG_RX2";

    private RxUtils() {
    }

    public static void runOnMainBound(LifecycleProvider lifecycleProvider, Runnable runnable) {
        // On the main looper the runnable runs inline at once and unbound; from any other thread
        // it is posted to main and bound to the lifecycle.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The lifecycle binding is composed after the hop to the main thread.
            Observable.just(runnable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lifecycleProvider.bindToEnd2())
                    .subscribe(new NoErrorConsumer<Runnable>() {
                        @Override
                        public void onNext(Runnable runnable) {
                            runnable.run();
                        }
                    });
        }
    }

    public static void runOnBackgroundBound(LifecycleProvider lifecycleProvider, Runnable runnable) {
        // This never runs inline: the runnable always goes to the io scheduler, and the binding is
        // composed before the hop.
        Observable.just(runnable)
                .compose(lifecycleProvider.bindToEnd2())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NoErrorConsumer<Runnable>() {
                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }
                });
    }

    public static <T> Observable<T> justOnBackground(T value) {
        // Emits the given value through the shared io/main transformer.
        return Observable.just(value).compose(RxTransformers.getIoMainTransformer());
    }

    public static void runOnMain(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs later and never inline; it
        // has no lifecycle binding.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        runnable.run();
                    }
                });
    }

    public static void runOnMainAfterBind(LifecycleProvider lifecycleProvider, Runnable runnable) {
        // Same chain as the off-main branch of runOnMainBound, but it posts even when already on
        // the main thread.
        Observable.just(runnable)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToEnd2())
                .subscribe(new NoErrorConsumer<Runnable>() {
                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }
                });
    }

    public static void runDelayedOnMainBound(LifecycleProvider lifecycleProvider, Runnable runnable, long timeInMs) {
        // delay waits on RxJava's computation scheduler before the hop to main, and the lifecycle
        // binding comes after that hop.
        Observable.just(runnable)
                .delay(timeInMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToEnd2())
                .subscribe(new NoErrorConsumer<Runnable>() {
                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }
                });
    }

    public static void runDelayedOnMainBoundWith(LifecycleProvider lifecycleProvider, Runnable runnable, long timeInMs) {
        // Builds the same chain as runDelayedOnMainBound.
        Observable.just(runnable)
                .delay(timeInMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToEnd2())
                .subscribe(new NoErrorConsumer<Runnable>() {
                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }
                });
    }

    public static <T> Observable<T> callableBound(LifecycleProvider lifecycleProvider, Callable<T> callable) {
        // The callable is cold: it runs only when the result is subscribed, once for each
        // subscription.
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(lifecycleProvider.bindToEnd2());
    }

    public static Disposable scheduleDelayedBound(LifecycleProvider lifecycleProvider, Runnable runnable, long timeInMs) {
        // The returned Disposable lets the caller cancel before the delay ends; with no error
        // consumer, a failure here goes to RxJava's global handler.
        return Observable.just(runnable)
                .delay(timeInMs, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(lifecycleProvider.bindToEnd2())
                .subscribe(runnable1 -> runnable1.run());

    }

    public static void runSafely(@Nullable LifecycleProvider lifecycleProvider
            , final Runnable runnable) {
        // Without a provider the runnable is posted unbound; with one it is posted and tied to
        // that lifecycle.
        if (lifecycleProvider == null) {
            runOnMain(runnable);
        } else {
            runOnMainAfterBind(lifecycleProvider, runnable);
        }
    }

    public static void runOnMainCatching(final Runnable runnable) {
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoErrorConsumer<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // Exceptions from the runnable are caught and only logged, so they never
                        // reach NoErrorConsumer.onError and are not reported.
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            Logger.warn(TAG, e);
                        }
                    }
                });
    }

    public static void registerErrorHandler() {
        // Sets a process-wide handler for errors RxJava cannot deliver, such as those from
        // subscribers without onError, and replaces any handler set before.
        RxJavaPlugins.setErrorHandler(throwable -> logError(throwable));
    }

    public static <T> Observable<T> singleOnBackground(Callable<T> callable) {
        // Same chain as singleOnIo.
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static <T> Disposable subscribeBoundWithCompletion(Callable<T> callable
            , ThrowingConsumer<T> next, LifecycleProvider lifecycleProvider) {
        // The callable runs on subscription, and the returned Disposable is the only way to stop
        // delivery to next.
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(lifecycleProvider.bindToEnd2())
                .subscribe(next);
    }

    public static void runDelayed(Runnable runnable, long cdInMs) {
        // There is no lifecycle binding and no hop to main, so the runnable runs on the
        // computation scheduler that delay emits on.
        Observable.just(runnable)
                .delay(cdInMs, TimeUnit.MILLISECONDS)
                .subscribe(new NoErrorConsumer<Runnable>() {
                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }
                });
    }

    public static <T> Disposable subscribeSingle(@NonNull Callable<T> callable, @NonNull ThrowingConsumer<T>
            consumer) {
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(consumer);
    }

    public static <T> Disposable subscribeWithError(@NonNull Callable<T> callable, @NonNull ThrowingConsumer<T>
            consumer
            , @NonNull ThrowingConsumer<Throwable> errCallback) {
        // Errors from the callable go to errCallback rather than to the global handler.
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(consumer, errCallback);
    }

    public static <T> Observable<T> singleOnIo(@NonNull Callable<T> callable) {
        // Same chain as singleOnBackground.
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static <T> Observable<T> singleBound(Callable<T> callable, LifecycleProvider lifecycleProvider) {
        return Observable.fromCallable(callable)
                .compose(RxTransformers.getIoMainTransformer())
                .compose(lifecycleProvider.bindToEnd2());
    }


    public static <T> PausableTransformer<T> transformerFor(io.reactivex.subjects.Subject<Boolean> subject) {
        // How the Boolean values pause the stream is decided inside
        // PausableTransformer.fromSubject.
        return PausableTransformer.fromSubject(subject);
    }

    public static <T> void bindHttpDisposable(ObservableEmitter<T> emitter, final RequestCall call) {
        // setDisposable disposes any Disposable set on the emitter before, and disposing this one
        // cancels the HTTP call and logs its URL.
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                call.cancel();
                Logger.debug(TAG, "cancel http:" + call.getUrl());
            }

            @Override
            public boolean isDisposed() {
                // Reports the emitter's state, not whether the call was actually cancelled.
                return emitter.isDisposed();
            }
        });
    }

    public static void disposeAll(Disposable... disposables) {
        // A null or empty argument does nothing, and null or already-disposed entries are skipped.
        if (disposables == null || disposables.length == 0) return;
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private static <T extends Serializable> ObservableSource<T> parseModelOrEmpty(Class<T> dataClass, JSONObject response) throws Exception {
        // A null response gives an empty stream instead of an error.
        if (response == null) {
            return Observable.empty();
        } else {
            return Observable.just(JsonModel.parseObject(response, dataClass));
        }
    }

    private static <T extends Serializable> T parseModelValue(Class<T> dataClass, JSONObject jsonObject) throws Exception {
        return JsonModel.parseObject(jsonObject, dataClass);
    }

    private static <T extends Serializable> T parseModelPlain(Class<T> dataClass, JSONObject jsonObject) throws Exception {
        return JsonModel.parseObject(jsonObject, dataClass);
    }

    private static <T extends Serializable> ObservableSource<T> parseModelIfSuccess(Class<T> dataClass, JSONObject json) throws Exception {
        int code = -1;
        if (json != null) {
            code = json.optInt("result", -1);
            // Only result 0 parses the "data" object; a null json fails with result -1, and any
            // other result fails with the value that was read.
            if (code == 0) {
                return Observable.just(JsonModel.parseObject(json.optJSONObject("data"), dataClass));
            }
        }
        return Observable.error(new ResultErrorException(code));
    }

    public static <T extends Serializable> Observable<T> parseModelSingle(JSONObject jsonObject, Class<T> dataClass) {
        // Parsing happens inside flatMap when the Observable is subscribed, so a parse failure
        // arrives as onError.
        return Observable.just(jsonObject)
                .flatMap(response -> parseModelOrEmpty(dataClass, response))
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static <T extends Serializable> Observable<T> parseModelFlowable(JSONObject jsonObject, Class<T> dataClass) {
        // Uses map, so each JSON object gives exactly one model.
        return Observable.just(jsonObject)
                .map(response -> parseModelValue(dataClass, response))
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static <T extends Serializable> Observable<T> parseModelBound(LifecycleProvider provider, JSONObject jsonObject, Class<T> dataClass) {
        // Same parse as parseModelFlowable, tied to the lifecycle after the transformer.
        return Observable.just(jsonObject)
                .map(json -> parseModelPlain(dataClass, json))
                .compose(RxTransformers.getIoMainTransformer())
                .compose(provider.bindToEnd2());
    }

    private static void logError(Throwable throwable) throws Exception {
        // Same log-and-report steps as NoErrorConsumer.onError: the reported message is the
        // cause's text, or empty when there is no cause.
        Logger.warn(RxUtils.TAG, throwable);
        String tof = RxUtils.stackTraceToString(throwable);
        ReportUtil.reportRxError(throwable.getCause() != null ? throwable.getCause().toString() : "", tof);
    }

    public static <T extends Serializable> Observable<T> parseModelIfOk(JSONObject json, Class<T>
            dataClass) {
        // The chain fails with ResultErrorException unless result is 0.
        return Observable.just(json)
                .flatMap(response -> parseModelIfSuccess(dataClass, response))
                .compose(RxTransformers.getIoMainTransformer());
    }

    public static String stackTraceToString(Throwable t) {
        // Only the cause's trace is collected, and every frame is also logged, so a null throwable
        // or one without a cause gives "".
        if (t == null) return "";
        String tof = "";
        if (t.getCause() != null && t.getCause().getStackTrace() != null) {
            // For example, a cause java.io.IOException with two frames gives "java.io.IOException
            // \n frame1 \n frame2 \n ".
            tof = t.getCause().toString() + " \n ";
            Logger.warn(RxUtils.TAG, t.getCause().toString());
            StackTraceElement[] ast = t.getCause().getStackTrace();
            for (StackTraceElement element : ast) {
                if (element != null) {
                    Logger.warn(RxUtils.TAG, element.toString());
                    tof += element.toString() + " \n ";
                }
            }
        }
        return tof;
    }
}
