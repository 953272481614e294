/*
 * Base class for pay presenters that periodically rebuild their pay parameters. start subscribes
 * to the pay view model's refresh stream. On each tick the subclass's createPayMethod result is
 * pushed as a pay event. stop disposes the subscription. showToast forwards only non-null messages
 * to the same view model.
 */
package com.netease.cc.pay.pageinfo;

import io.reactivex.disposables.Disposable;

import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.core.CcPayParams;


public abstract class PayBasePresenter {

    public PayViewModel payManager;
    private Disposable timerSubscription;
    public final app.pay3.PayViewModel repository;

    public PayBasePresenter(PayViewModel payManager,app.pay3.PayViewModel repository) {
        this.payManager = payManager;
        this.repository   = repository;
    }

    public abstract CcPayParams createPayMethod();

    /**
     * Keeps the Disposable so stop can end the refresh subscription. The tick value itself is not
     * used.
     */
    public  void start() {
        timerSubscription = payManager.getRefreshObservable().subscribe(
                tick -> onTick(tick)
        );
    }

    private void onTick(Long tick) throws Exception {
        payManager.setPayEvent(createPayMethod());
    }

    public  void showToast(CharSequence parseErrorHint) {
        if (parseErrorHint != null) {
            payManager.setMessage(parseErrorHint);
        }
    }

    /**
     * Does nothing if start was never called.
     */
    public void stop() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }
}
