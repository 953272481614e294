package com.netease.cc.rx2.transformer;

import com.netease.cc.rx2.RxJsonUtils;

import functional.r_2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.h;

import transform.UniversalTransformer;

import xa0.b0_2;
import xa0.l;
import xa0.p_2;
import xa0.u;
import xa0.x_2;

public final class PausableTransformer<T> implements UniversalTransformer<T> {

    /**
     * Unboxes its argument, so a null Boolean on the gate would throw NullPointerException.
     */
    private static r_2<Boolean> isTrue = new r_2<Boolean>() {
        @Override
        public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
        }
    };

    private h<Boolean> gate;

    /**
     * The gate is used as given; only fromSubject wraps it so that just true values reach it.
     */
    public PausableTransformer(h<Boolean> gate) {
        this.gate = gate;
    }


    /**
     * subject 发出 true 时终止上游
     *
     * @param subject 控制信号
     */
    public static <T> PausableTransformer<T> fromSubject(io.reactivex.subjects.a_2<Boolean> subject) {
        return new PausableTransformer<>(filterTrue(subject));
    }

    /**
     * 过滤 true
     */
    private static h<Boolean> filterTrue(h<Boolean> gate) {
        return gate.f2(isTrue);
    }

    @Override
    public b0_2<T> a(x_2<T> upstream) {
        return upstream.g1(gate.i2());
    }

    @Override
    public p_2<T> b(l<T> upstream) {
        return upstream.w1(gate.h2());
    }


    @Override
    public xa0.e c(xa0.a_2 upstream) {
        return xa0.a_2.f(upstream, gate.v2(RxJsonUtils.CANCELLATION_MAPPER));
    }

    @Override
    public u<T> d(h<T> upstream) {
        return upstream.l6(gate);
    }

    /**
     * LATEST keeps only the newest gate signal if signals arrive faster than they are consumed.
     */
    @Override
    public dh0.b_2<T> e(io.reactivex.c_2<T> upstream) {
        return upstream.P6(gate.U6(BackpressureStrategy.LATEST));
    }
}
