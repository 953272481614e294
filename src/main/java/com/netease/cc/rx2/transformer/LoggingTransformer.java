/*
 * Attaches side-effect hooks to each RxJava 2 source type that write its lifecycle events to
 * Logger2 under one tag, passing every signal through unchanged. Most messages start with
 * upstream.toString(), taken once when apply runs, followed by the event name. The Completable
 * dispose and terminate hooks and the Flowable cancel, complete and terminate hooks log the bare
 * event name instead.
 */
package com.netease.cc.rx2.transformer;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import app.log4.Logger2;

import transform.UniversalTransformer;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

class LoggingTransformer<T> implements UniversalTransformer<T> {

    /**
     * Read again each time a value, subscribe or error message is logged, but copied into a
     * LogAction when apply runs. Changing it later therefore affects only the consumer messages,
     * not the action ones.
     */
    public String tag;

    public LoggingTransformer(String tag) {
        this.tag = tag;
    }

    /**
     * Generic so one factory serves doOnSubscribe (a Disposable or Subscription), the item hooks
     * (T) and doOnError (a Throwable); string concatenation prints a null r as "null".
     */
    private <R> Consumer<R> logConsumer(final String event) {
        return new Consumer<R>() {
            @Override
            public void accept(R r) throws Exception {
                Logger2.log(tag, event + ",data:" + r);
            }
        };
    }

    private LogAction logAction(String event) {
        return new LogAction(tag, event);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
                .doOnSubscribe(logConsumer(upstream + ":doOnSubscribe"))
                .doOnSuccess(logConsumer(upstream + ":doOnSuccess"))
                .doOnError(logConsumer(upstream + ":doOnError"))
                .doOnDispose(logAction(upstream + ":doOnDispose"));
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
                .doOnSubscribe(logConsumer(upstream + ":doOnSubscribe"))
                .doOnSuccess(logConsumer(upstream + ":doOnSuccess"))
                .doOnDispose(logAction(upstream + ":doOnDispose"))
                .doOnError(logConsumer(upstream + ":doOnError"))
                .doOnComplete(logAction(upstream + ":doOnComplete"));
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream
                .doOnSubscribe(logConsumer(upstream + ":doOnSubscribe"))
                .doOnDispose(logAction("OnDispose"))
                .doOnError(logConsumer(upstream + ":doOnError"))
                .doOnTerminate(logAction("doOnTerminate"));
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The hooks fire in chain order: on completion ":onTerminate" is logged before
        // ":doOnComplete" because doOnTerminate sits nearer the source.
        return upstream
                .doOnSubscribe(logConsumer(upstream + ":doOnSubscribe"))
                .doOnDispose(logAction(upstream + ":doOnDispose"))
                .doOnTerminate(logAction(upstream + ":onTerminate"))
                .doOnNext(logConsumer(upstream + ":doOnNext"))
                .doOnError(logConsumer(upstream + ":doOnError"))
                .doOnComplete(logAction(upstream + ":doOnComplete"));
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
                .doOnSubscribe(logConsumer(upstream + ":doOnSubscribe"))
                .doOnCancel(logAction("doOnCancel"))
                .doOnComplete(logAction("doOnComplete"))
                .doOnError(logConsumer(upstream + ":doOnError"))
                .doOnTerminate(logAction("doOnTerminate"));
    }

    /**
     * Action that logs a fixed message under a fixed tag, used for the hooks that carry no value.
     */
    public static class LogAction implements io.reactivex.functions.Action {
        public String tag;
        public String message;

        public LogAction(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

        @Override
        public void run() throws Exception {
            Logger2.log(tag, message);
        }
    }
}
