/*
 * A base observer for streams whose errors should not reach the caller: subclasses supply only
 * onNext, errors are logged and reported with the cause's stack trace, and completion does
 * nothing.
 */
package com.netease.cc.rx2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 无错误处理Consumer
 */

public abstract class NoErrorConsumer<T> extends DisposableObserver<T> {

    private static final String TAG = "ConsumerNoError";

    /**
     * 返回一个空方法的消费者，读源码的人请注意这是无错误处理的
     */
    public static <A> NoErrorConsumer<A> nothing() {
        // Each call builds a new observer that discards every item but still logs and reports
        // errors.
        return new NoErrorConsumer<A>() {
            @Override
            public void onNext(A a) {
                //nothing to do
            }
        };
    }

    @Override
    public void onError(Throwable t) {
        Logger.warn(TAG, t);
        String tof = RxUtils.stackTraceToString(t);
        // The reported message is empty when the throwable has no cause.
        ReportUtil.reportRxError(t.getCause() != null ? t.getCause().toString() : "", tof);
    }

    @Override
    public void onComplete() {

    }
}
