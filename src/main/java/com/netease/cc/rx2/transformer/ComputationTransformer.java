package com.netease.cc.rx2.transformer;

import io.reactivex.h;

import transform.UniversalTransformer;

import xa0.b0_2;
import xa0.l;
import xa0.p_2;
import xa0.u;
import xa0.x_2;

/**
 * Same shape as IoMainTransformer, except the first scheduler comes from a_2.g(). It is stateless,
 * so the one shared instance in RxTransformers serves every element type.
 */
class ComputationTransformer<T> implements UniversalTransformer<T> {

    public ComputationTransformer() {}

    /**
     * Keep all five overloads on the same scheduler pair so every stream kind behaves alike.
     */
    @Override
    public b0_2<T> a(x_2<T> upstream) {
        return upstream
                .c1(io.reactivex.schedulers.a_2.g())
                .H0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public p_2<T> b(l<T> upstream) {
        return upstream
                .r1(io.reactivex.schedulers.a_2.g())
                .P0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public xa0.e c(xa0.a_2 upstream) {
        return upstream
                .J0(io.reactivex.schedulers.a_2.g())
                .n0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public u<T> d(h<T> upstream) {
        return upstream
                .H5(io.reactivex.schedulers.a_2.g())
                .Z3(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public dh0.b_2<T> e(io.reactivex.c_2<T> upstream) {
        return upstream
                .j6(io.reactivex.schedulers.a_2.g())
                .j4(io.reactivex.android.schedulers.a_2.c());
    }
}
