/*
 * Sets the payment page title once the activity is created. The controller registers itself as a
 * lifecycle observer in its injected constructor.
 */
package com.netease.cc.pay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;

import app.livedata.ActivityHolder;
import com.netease.cc.dagger.scope.ActivityScope;

import javax.inject.Inject;

@ActivityScope
public class PayTopBarVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    @Inject
    public PayTopBarVController(PaymentActivity activity) {
        super(activity);
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initViews() {
        // Binds views before the title is set.
        ButterKnife.bind(this, activity);
        activity.initTitle(activity.getString(R.string.title_activity_payment));
    }
}
