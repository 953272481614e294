package com.netease.cc.rx2.transformer;

import io.reactivex.h;

import transform.UniversalTransformer;

import xa0.b0_2;
import xa0.l;
import xa0.p_2;
import xa0.u;
import xa0.x_2;

/**
 * Holds no state and ignores T, which lets RxTransformers share one raw instance across all
 * element types.
 */
public class IoMainTransformer<T> implements UniversalTransformer<T> {

    /**
     * Every method applies the same two scheduler factories, a_2.d() then the android a_2.c().
     * Keep the five in step when changing one.
     */
    @Override
    public b0_2<T> a(x_2<T> upstream) {
        return upstream
                .c1(io.reactivex.schedulers.a_2.d())
                .H0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public p_2<T> b(l<T> upstream) {
        return upstream
                .r1(io.reactivex.schedulers.a_2.d())
                .P0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public xa0.e c(xa0.a_2 upstream) {
        return upstream
                .J0(io.reactivex.schedulers.a_2.d())
                .n0(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public u<T> d(h<T> upstream) {
        return upstream
                .H5(io.reactivex.schedulers.a_2.d())
                .Z3(io.reactivex.android.schedulers.a_2.c());
    }

    @Override
    public dh0.b_2<T> e(io.reactivex.c_2<T> upstream) {
        return upstream
                .j6(io.reactivex.schedulers.a_2.d())
                .j4(io.reactivex.android.schedulers.a_2.c());
    }


}
