/*
 * Gives fragments a lazily created disposable container and a boolean lifecycle holder tied to the
 * view rather than the fragment. onAttach sets the holder false. onDestroyView clears the
 * disposables, sets the holder true and completes it. The next onViewCreated replaces the
 * completed holder, because a completed Rx subject cannot emit again.
 */
package com.netease.cc.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.netease.cc.base.BaseFragment;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;

import app.ixradex.LifecycleProvider;
import app.ixradex.BooleanStateHolder;

public class BaseRxFragment extends BaseFragment implements LifecycleProvider {

    private CompositeDisposable compositeDisposable;
    /**
     * Reassigned in onViewCreated after a view teardown; bindToEnd2 reads the field at call time,
     * so a transformer obtained earlier stays built on the old holder's subject.
     */
    private BooleanStateHolder lifecycleSubject = BooleanStateHolder.create(false);

    public BaseRxFragment() {
    }

    /**
     * Lets subclasses hand a layout resource id to BaseFragment; the empty constructor above
     * passes none.
     */
    public BaseRxFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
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


    @Override
    public <T> PausableTransformer<T> bindToEnd2() {
        return RxUtils.transformerFor(lifecycleSubject.getSubject());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.setValue(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder was completed by an earlier onDestroyView; start a fresh one for the new view
        if (lifecycleSubject.getSubject().hasComplete()) {
            lifecycleSubject = BooleanStateHolder.create(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so subscriptions end before the base class does its own
        // view teardown.
        clearDisposables();
        lifecycleSubject.setValue(true);
        lifecycleSubject.complete();
        super.onDestroyView();
    }

}
