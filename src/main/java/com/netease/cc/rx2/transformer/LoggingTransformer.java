package com.netease.cc.rx2.transformer;

import functional.g;

import io.reactivex.h;

import app.log4.Logger2;

import transform.UniversalTransformer;

import xa0.b0_2;
import xa0.l;
import xa0.p_2;
import xa0.u;
import xa0.x_2;

/**
 * Wraps each stream kind with callbacks that log under tag. Event text is built once at assembly
 * from upstream's toString, so it names the wrapped stream instance.
 */
class LoggingTransformer<T> implements UniversalTransformer<T> {

    public String tag;

    public LoggingTransformer(String tag) {
        this.tag = tag;
    }

    /**
     * Reads the tag field at call time, so a later tag change affects these logs. A null value
     * prints as "data:null".
     */
    private <R> g<R> logConsumer(final String event) {
        return new g<R>() {
            @Override
            public void accept(R r) throws Exception {
                Logger2.log(tag, event + ",data:" + r);
            }
        };
    }

    /**
     * Unlike logConsumer, LogAction copies tag when the chain is assembled.
     */
    private LogAction logAction(String event) {
        return new LogAction(tag, event);
    }

    @Override
    public b0_2<T> a(x_2<T> upstream) {
        return upstream
                .T(logConsumer(upstream + ":doOnSubscribe"))
                .U(logConsumer(upstream + ":doOnSuccess"))
                .R(logConsumer(upstream + ":doOnError"))
                .Q(logAction(upstream + ":doOnDispose"));
    }

    @Override
    public p_2<T> b(l<T> upstream) {
        return upstream
                .T(logConsumer(upstream + ":doOnSubscribe"))
                .Q(logAction(upstream + ":doOnDispose"))
                .R(logConsumer(upstream + ":doOnError"))
                .P(logAction(upstream + ":doOnComplete"));
    }

    @Override
    public xa0.e c(xa0.a_2 upstream) {
        return upstream
                .N(logConsumer(upstream + ":doOnSubscribe"))
                .J(logAction("OnDispose"))
                .K(logConsumer(upstream + ":doOnError"))
                .O(logAction("doOnTerminate"));
    }

    @Override
    public u<T> d(h<T> upstream) {
        return upstream
                .X1(logConsumer(upstream + ":doOnSubscribe"))
                .Q1(logAction(upstream + ":doOnDispose"))
                .Y1(logAction(upstream + ":onTerminate"))
                .W1(logConsumer(upstream + ":doOnNext"))
                .U1(logConsumer(upstream + ":doOnError"))
                .P1(logAction(upstream + ":doOnComplete"));
    }

    @Override
    public dh0.b_2<T> e(io.reactivex.c_2<T> upstream) {
        return upstream
                .d2(logConsumer(upstream + ":doOnSubscribe"))
                .U1(logAction("doOnCancel"))
                .V1(logAction("doOnComplete"))
                .Z1(logConsumer(upstream + ":doOnError"))
                .e2(logAction("doOnTerminate"));
    }

    /**
     * Logs one fixed message per run; tag and message are read when run is called.
     */
    public static class LogAction implements db0.a_2 {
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
