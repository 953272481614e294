/*
 * Shares the activity tip text and its group view among several owners on the payment screen,
 * using a lock keyed by object identity. An owner calls tryLock with itself as the key. While a
 * key is held, only that key can change the click listener, the text or the visibility, and unlock
 * with the same key releases the lock. The views are bound at the activity's ON_CREATE, so until
 * then the setters do nothing because the fields are still null.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R2;

import app.livedata.ActivityHolder;

import javax.inject.Inject;

@ActivityScope
public class UnionActTipViController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    @BindView(R2.id.unionActivityGroup)
    public View unionRebateGroup;
    @BindView(R2.id.unionActivityTip)
    public TextView unionActivityTip;

    private Object lockKey;

    public boolean isLockedBy(Object key) {
        // Compares by reference, so an equal but distinct object is not treated as the owner.
        return lockKey == key;
    }

    @Inject
    public UnionActTipViController(PaymentActivity activity) {
        super(activity);
        // Registering here makes onCreated run when the activity reaches ON_CREATE.
        activity.getLifecycle().addObserver(this);
    }

    public boolean tryLock(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("key 不能为 null 或者为空 ");
        }
        // A second tryLock by the current holder also returns false, because the lock does not
        // re-enter.
        if (lockKey != null) {
            return false;
        }
        lockKey = key;
        return true;
    }

    public boolean unlock(Object key) {
        if (lockKey == key) {
            lockKey = null;
            return true;
        }
        return false;
    }

    public void setTipClickListener(Object key, View.OnClickListener listener) {
        if (!isUnlockedFor(key)) {
            return;
        }
        if (unionActivityTip != null) {
            unionActivityTip.setOnClickListener(listener);
        }
    }

    public void setTipText(Object key, CharSequence text) {
        if (!isUnlockedFor(key)) {
            return;
        }
        if (unionActivityTip != null) {
            unionActivityTip.setText(text);
        }
    }

    public void setRebateGroupVisible(Object key, boolean visible) {
        if (!isUnlockedFor(key)) {
            return;
        }
        if (unionRebateGroup != null) {
            unionRebateGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isUnlockedFor(Object key) {
        // While nothing holds the lock, any caller may write.
        return lockKey == null || lockKey == key;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        ButterKnife.bind(this, activity);
    }
}
