/*
 * DialogFragment base that logs each overridden lifecycle callback at verbose level with the
 * concrete class name. It builds its dialog as a SafeDialog from the host activity and the
 * fragment theme. It also forwards dismissal to an optional listener set through
 * setOnDismissListener2.
 */
package com.netease.cc.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.common.log.Logger;

import app.dialog2.SafeDialog;

public class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "BaseDialogFragment";

    /**
     * Fires at most once per setting, because onDismiss clears it after the call. It must be set
     * again to hear a later dismiss.
     */
    public DialogInterface.OnDismissListener onDismissListener;

    private void logLifecycle(String format) {
        Logger.verbose(TAG, "%s --- %s", this.getClass().getSimpleName(), format);
    }

    public void setOnDismissListener2(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logLifecycle("onAttach");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        logLifecycle("onCancel");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        logLifecycle("onCreateDialog");
        // getTheme returns the style given to setStyle, or DialogFragment's default when none was
        // set.
        return new SafeDialog(getActivity(), getTheme());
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
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment's own dismiss handling is done before the listener is
        // called.
        super.onDismiss(dialog);
        logLifecycle("onDismiss");
        // A null listener is skipped. After a call the field is cleared, so a second dismiss does
        // not call it again.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
            onDismissListener = null;
        }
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

    /**
     * Subclasses that override this must call super; this is the only override here marked
     * CallSuper.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");
    }
}
