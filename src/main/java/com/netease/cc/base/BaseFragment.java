/*
 * Fragment base whose overrides only add verbose lifecycle logging around super and register each
 * instance with LeakWatcher in onCreate. Log lines carry both the instance's toString and its
 * class name. The layout-id constructor lets Fragment inflate the view, because onCreateView here
 * returns super's view.
 */
package com.netease.cc.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.common.log.Logger;
import com.netease.cc.util.LeakWatcher;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    public BaseFragment() {
        super();
    }

    /**
     * Fragment's default onCreateView inflates this layout, and the override below keeps that by
     * returning super.
     */
    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    private void logLifecycle(String format) {
        // Logging toString as well as the class name tells apart several instances of the same
        // fragment class.
        Logger.verbose(TAG, "%s,%s --- %s", this, this.getClass().getSimpleName(), format);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
        // Registered after super.onCreate. A fragment recreated by the system is a new instance
        // and is watched again.
        LeakWatcher.watch(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        // Logs before delegating, so the entry appears even when inflation throws.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifecycle("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logLifecycle("onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        logLifecycle("onViewStateRestored");
    }
}
