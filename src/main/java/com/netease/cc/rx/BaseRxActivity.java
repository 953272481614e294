/*
 * Gives activities a shared container for Rx disposables and a boolean lifecycle holder that
 * subclasses turn into a transformer through bindToEnd2. The holder is false from creation and is
 * set to true in onDestroy, right after the collected disposables are cleared. onResume and
 * onPause maintain a public flag saying whether the activity is currently resumed.
 */
package com.netease.cc.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;

import app.ixradex.LifecycleProvider;
import app.ixradex.BooleanStateHolder;

public class BaseRxActivity extends BaseActivity implements LifecycleProvider {
    /**
     * True between onResume and onPause; public, so other code can read it directly.
     */
    public boolean mIsAtTop;
    /**
     * Created lazily by addDisposable, so it stays null if nothing was ever added, which is why
     * the clear and remove methods check for null.
     */
    private CompositeDisposable compositeDisposable;
    private BooleanStateHolder lifecycleSubject = BooleanStateHolder.create(false);

    @Override
    public <T> PausableTransformer<T> bindToEnd2() {
        return RxUtils.transformerFor(lifecycleSubject.getSubject());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.setValue(false);
    }

    @Override
    public void onDestroy() {
        clearDisposables();
        lifecycleSubject.setValue(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsAtTop = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsAtTop = true;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
            // CompositeDisposable.clear disposes every held disposable but leaves the container
            // usable for later adds.
            compositeDisposable.clear();
        }
    }

    public void removeDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            return;
        }
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            compositeDisposable.remove(disposable);
        }
    }
}
